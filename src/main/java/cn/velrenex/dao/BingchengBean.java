/*
 * Parcelable holder for one option record: ids, type, name, dates, hospital, alert settings,
 * result text, result images and an int state. writeToParcel and the private Parcel constructor
 * form a matched pair, and CREATOR gives the platform access to that constructor. The order in
 * which fields are written differs from the order they are declared in, and only the write and
 * read order matters.
 */
package cn.velrenex.dao;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 病程选择 bean 单个服用一个选项
 */

public class BingchengBean implements Parcelable{
    public String  _id;
    public String opt_id;
    public String opt_type;
    public String opt_name;
    public String opt_info;
    public String hospital;
    public String opt_date;
    public String opt_end_date;
    public String opt_alert;
    public String opt_other;
    public String surgery_opt;
    public boolean opt_alert_enable;
    public String result_info;
    public String parent_type; // 父类型
    public int opt_state; // 病程记录的状态  0表示未知,1表示未开始（未到时间）,2表示正在进行中,3表示等待检查结果 4是待就诊
    /**
     * An array that may be null. Writing and reading it as a string array keeps null as null.
     */
    public String []result_imgs;

    public BingchengBean() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this._id);
        dest.writeString(this.opt_id);
        dest.writeString(this.opt_type);
        dest.writeString(this.opt_name);
        dest.writeString(this.opt_info);
        dest.writeString(this.hospital);
        dest.writeString(this.opt_date);
        dest.writeString(this.opt_end_date);
        dest.writeString(this.opt_alert);
        dest.writeString(this.opt_other);
        dest.writeString(this.surgery_opt);
        dest.writeString(this.parent_type);
        dest.writeInt(this.opt_state);
        // writeStringArray stores the length ahead of the elements, so createStringArray in the
        // reader gets back the same number of entries, or null.
        dest.writeStringArray(this.result_imgs);
        // One byte for the boolean, 1 for true and 0 for false; the reader treats any non-zero
        // byte as true.
        dest.writeByte(this.opt_alert_enable ? (byte) 1 : (byte) 0);
        dest.writeString(this.result_info);
    }

    /**
     * Private: rebuilds an instance only for CREATOR, reading in exactly the order writeToParcel
     * wrote.
     */
    private BingchengBean(Parcel in) {
        this._id = in.readString();
        this.opt_id = in.readString();
        this.opt_type = in.readString();
        this.opt_name = in.readString();
        this.opt_info = in.readString();
        this.hospital = in.readString();
        this.opt_date = in.readString();
        this.opt_end_date = in.readString();
        this.opt_alert = in.readString();
        this.opt_other = in.readString();
        this.surgery_opt = in.readString();
        this.parent_type = in.readString();
        this.opt_state = in.readInt();
        this.result_imgs=in.createStringArray();
        this.opt_alert_enable = in.readByte() != 0;
        this.result_info = in.readString();
    }

    /**
     * The platform looks up this static field, which must be named CREATOR, to turn a Parcel into
     * a BingchengBean.
     */
    public static final Creator<BingchengBean> CREATOR = new Creator<BingchengBean>() {
        @Override
        public BingchengBean createFromParcel(Parcel source) {
            return new BingchengBean(source);
        }

        @Override
        public BingchengBean[] newArray(int size) {
            return new BingchengBean[size];
        }
    };
}
