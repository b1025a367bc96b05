/*
 * Getters and setters only store and return fields, with no checks. writeToParcel flattens the six
 * strings and then the groups list into a Parcel. Android rebuilds an instance by calling
 * CREATOR.createFromParcel, which hands the same Parcel to the private constructor so it reads the
 * values back in that order.
 */
package cn.velrenex.dao;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Doctor details that travel between Android components through a Parcel as six strings and the
 * list of doctor groups.
 */
public class WifiShowBean implements Parcelable {

    private String avatar;
    private String doct_hospital;
    private String doct_id;
    private String doct_name;
    private String doct_pro;
    private String macid;
    /**
     * Stored by reference, so setGroups and getGroups share the caller's list. Elements go through
     * writeList, so each must be a type Parcel can write, such as a Parcelable.
     */
    private List<DoctorGroupBean> groups;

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

    public String getDoct_id() {
        return doct_id;
    }

    public void setDoct_id(String doct_id) {
        this.doct_id = doct_id;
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


    public List<DoctorGroupBean> getGroups() {
        return groups;
    }

    public void setGroups(List<DoctorGroupBean> groups) {
        this.groups = groups;
    }

    public String getMacid() {
        return macid;
    }

    public void setMacid(String macid) {
        this.macid = macid;
    }


    @Override
    public int describeContents() {
        // 0 says the flattened data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This field order is the wire format. A new field must be written here and read in the
        // constructor at the same position, or every later value shifts.
        dest.writeString(this.avatar);
        dest.writeString(this.doct_hospital);
        dest.writeString(this.doct_id);
        dest.writeString(this.doct_name);
        dest.writeString(this.doct_pro);
        dest.writeString(this.macid);
        // writeList also accepts a null list, and readArrayList then yields null rather than an
        // empty list.
        dest.writeList(this.groups);
    }

    public WifiShowBean() {
    }

    /**
     * Only CREATOR calls this. Each read takes the next value in the order writeToParcel wrote
     * them.
     */
    private WifiShowBean(Parcel in) {
        this.avatar = in.readString();
        this.doct_hospital = in.readString();
        this.doct_id = in.readString();
        this.doct_name = in.readString();
        this.doct_pro = in.readString();
        this.macid = in.readString();
        // The DoctorGroupBean class loader lets Parcel find and create the list's element classes
        // when they are read back.
        this.groups = in.readArrayList(DoctorGroupBean.class.getClassLoader());
    }

    public static final Creator<WifiShowBean> CREATOR = new Creator<WifiShowBean>() {
        @Override
        public WifiShowBean createFromParcel(Parcel source) {
            return new WifiShowBean(source);
        }

        @Override
        public WifiShowBean[] newArray(int size) {
            return new WifiShowBean[size];
        }
    };
}
