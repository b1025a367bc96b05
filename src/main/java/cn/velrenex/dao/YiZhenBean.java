/*
 * Bean for one doctor record: profile strings, counts and state kept as strings, a friendly date,
 * a start time and the int has_qa. Accessors are plain field reads and writes. writeToParcel and
 * the protected Parcel constructor form a pair that must stay in step. CREATOR, which getCREATOR
 * also returns, is how Android rebuilds the object from a Parcel.
 */
package cn.velrenex.dao;

import android.os.Parcel;
import android.os.Parcelable;

public class YiZhenBean implements Parcelable {

    private String avatar;
    private String doct_hospital;
    private String doct_id;
    private String doct_info;
    private String doct_name;
    private String doct_pro;
    private String free_id;
    /**
     * left_count and qa_count are strings, so a caller doing arithmetic must parse them and handle
     * null or non-numeric text itself.
     */
    private String left_count;
    private String qa_count;
    private String state;
    private String friendly_date;
    /**
     * The only primitive field. It is 0 until set and travels as an int, not a string.
     */
    private int has_qa;
    private String start_time;


    public int getHas_qa() {
        return has_qa;
    }

    public void setHas_qa(int has_qa) {
        this.has_qa = has_qa;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    /**
     * Returns the same static CREATOR field that Android looks up by name, for code that wants it
     * through a method.
     */
    public static Creator<YiZhenBean> getCREATOR() {
        return CREATOR;
    }

    public String getFriendly_date() {
        return friendly_date;
    }

    public void setFriendly_date(String friendly_date) {
        this.friendly_date = friendly_date;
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

    public String getDoct_id() {
        return doct_id;
    }

    public void setDoct_id(String doct_id) {
        this.doct_id = doct_id;
    }

    public String getDoct_info() {
        return doct_info;
    }

    public void setDoct_info(String doct_info) {
        this.doct_info = doct_info;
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

    public String getFree_id() {
        return free_id;
    }

    public void setFree_id(String free_id) {
        this.free_id = free_id;
    }

    public String getLeft_count() {
        return left_count;
    }

    public void setLeft_count(String left_count) {
        this.left_count = left_count;
    }

    public String getQa_count() {
        return qa_count;
    }

    public void setQa_count(String qa_count) {
        this.qa_count = qa_count;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    @Override
    public int describeContents() {
        // 0: no file descriptors are written.
        return 0;
    }

    /**
     * Eleven strings, then has_qa and start_time, are written in a fixed order. It differs from the declaration order: free_id
     * comes after state. The Parcel constructor relies on this exact order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.avatar);
        dest.writeString(this.doct_hospital);
        dest.writeString(this.doct_id);
        dest.writeString(this.doct_info);
        dest.writeString(this.doct_name);
        dest.writeString(this.doct_pro);
        dest.writeString(this.left_count);
        dest.writeString(this.qa_count);
        dest.writeString(this.state);
        dest.writeString(this.free_id);
        dest.writeString(this.friendly_date);
        // writeInt puts a raw int between two strings, so the reader must call readInt at exactly
        // this step.
        dest.writeInt(this.has_qa);
        dest.writeString(this.start_time);
    }

    public YiZhenBean() {
    }

    /**
     * Protected so a subclass can reuse it. Reads mirror writeToParcel one for one, and nothing
     * checks types between strings. Swapping the reads of state and free_id would silently
     * exchange their values.
     */
    protected YiZhenBean(Parcel in) {
        this.avatar = in.readString();
        this.doct_hospital = in.readString();
        this.doct_id = in.readString();
        this.doct_info = in.readString();
        this.doct_name = in.readString();
        this.doct_pro = in.readString();
        this.left_count = in.readString();
        this.qa_count = in.readString();
        this.state = in.readString();
        this.free_id = in.readString();
        this.friendly_date = in.readString();
        this.has_qa = in.readInt();
        this.start_time = in.readString();
    }

    /**
     * Must be public, static, final and named CREATOR for Android to find it. newArray only
     * allocates an array of nulls.
     */
    public static final Parcelable.Creator<YiZhenBean> CREATOR = new Parcelable.Creator<YiZhenBean>() {
        @Override
        public YiZhenBean createFromParcel(Parcel source) {
            return new YiZhenBean(source);
        }

        @Override
        public YiZhenBean[] newArray(int size) {
            return new YiZhenBean[size];
        }
    };
}
