/*
 * Describes one doctor: avatar, id, name, title, hospital, slogan, an article count and an
 * is_concern int. It can be built empty, from a NewDoctorBean, or from a Parcel through CREATOR.
 * writeToParcel and the Parcel constructor share one value order.
 */
package cn.velrenex.dao;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 医生说
 */

public class DoctorSayBean implements Parcelable {
    private String avatar;//头像
    private String doct_id;//医生id
    private String doct_name;//医生名字
    private String doct_pro;//医生职称
    private String doct_hospital;//医生所在医院
    private String slogan;//医生座右铭
    private int art_count;//文章数量
    private int is_concern;

    /**
     * Copies only the avatar, id, name, title and hospital from the NewDoctorBean; slogan stays
     * null and art_count and is_concern stay 0. A null argument throws NullPointerException at the
     * first field access.
     */
    public DoctorSayBean(NewDoctorBean newDoctorBean) {
        this.avatar = newDoctorBean.doct_avatar;
        this.doct_id = newDoctorBean.doct_id;
        this.doct_name = newDoctorBean.doct_name;
        this.doct_pro = newDoctorBean.doct_pro;
        this.doct_hospital = newDoctorBean.doct_hospital;
    }

    public int getIs_concern() {
        return is_concern;
    }

    public void setIs_concern(int is_concern) {
        this.is_concern = is_concern;
    }

    public DoctorSayBean() {
    }

    public int getArt_count() {
        return art_count;
    }

    public void setArt_count(int art_count) {
        this.art_count = art_count;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDoct_hospital() {
        return doct_hospital;
    }

    public void setDoct_hospital(String doct_hospital) {
        this.doct_hospital = doct_hospital;
    }

    public String getDoct_name() {
        return doct_name;
    }

    public void setDoct_name(String doct_name) {
        this.doct_name = doct_name;
    }

    public String getDoct_pro() {
        return doct_pro;
    }

    public void setDoct_pro(String doct_pro) {
        this.doct_pro = doct_pro;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public String getDoct_id() {
        return doct_id;
    }

    public void setDoct_id(String doct_id) {
        this.doct_id = doct_id;
    }

    /**
     * Unparceling finds this CREATOR by name and hands the Parcel to the protected constructor.
     */
    public static final Creator<DoctorSayBean> CREATOR = new Creator<DoctorSayBean>() {
        public DoctorSayBean createFromParcel(Parcel source) {
            return new DoctorSayBean(source);
        }

        public DoctorSayBean[] newArray(int size) {
            return new DoctorSayBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.art_count);
        dest.writeString(this.avatar);
        dest.writeString(this.doct_hospital);
        dest.writeString(this.doct_id);
        dest.writeString(this.doct_name);
        dest.writeString(this.doct_pro);
        dest.writeString(this.slogan);
    }

    /**
     * Reads the int before the strings, mirroring writeToParcel; reading a string first would
     * misplace every value after it.
     */
    protected DoctorSayBean(Parcel in) {
        this.art_count = in.readInt();
        this.avatar = in.readString();
        this.doct_hospital = in.readString();
        this.doct_id = in.readString();
        this.doct_name = in.readString();
        this.doct_pro = in.readString();
        this.slogan = in.readString();
    }

}
