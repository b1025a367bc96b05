/*
 * Bean for one question entry: an int qa_id plus eight strings for chat id, question text, user,
 * times, name and avatar. Accessors only read and write fields. writeToParcel puts qa_id first,
 * then the eight strings. The protected Parcel constructor, reached through CREATOR, reads them
 * back in that same order.
 */
package cn.velrenex.dao;

import android.os.Parcel;
import android.os.Parcelable;

public class YiZhenWenTiBean implements Parcelable {


    private String loginname;
    /**
     * The only int field. It defaults to 0 and is sent with writeInt.
     */
    private int qa_id;
    private String qa_datetime;
    private String qa_info;
    private String uid;
    private String name;
    private String avatar;
    private String qa_time;
    private String chat_id;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getLoginname() {
        return loginname;
    }

    public void setLoginname(String loginname) {
        this.loginname = loginname;
    }

    public int getQa_id() {
        return qa_id;
    }

    public void setQa_id(int qa_id) {
        this.qa_id = qa_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getQa_datetime() {
        return qa_datetime;
    }

    public void setQa_datetime(String qa_datetime) {
        this.qa_datetime = qa_datetime;
    }

    public String getQa_info() {
        return qa_info;
    }

    public void setQa_info(String qa_info) {
        this.qa_info = qa_info;
    }

    public String getQa_time() {
        return qa_time;
    }

    public void setQa_time(String qa_time) {
        this.qa_time = qa_time;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getChat_id() {
        return chat_id;
    }

    public void setChat_id(String chat_id) {
        this.chat_id = chat_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel order starts with qa_id and differs from the field declaration order. The
        // Parcel constructor below must match this list, not the declarations.
        dest.writeInt(this.qa_id);
        dest.writeString(this.chat_id);
        dest.writeString(this.qa_info);
        dest.writeString(this.uid);
        dest.writeString(this.qa_datetime);
        dest.writeString(this.name);
        dest.writeString(this.loginname);
        dest.writeString(this.avatar);
        dest.writeString(this.qa_time);
    }

    public YiZhenWenTiBean() {
    }

    /**
     * Each read takes the next value. A read of the wrong kind, such as readString for qa_id,
     * would misalign every later field.
     */
    protected YiZhenWenTiBean(Parcel in) {
        this.qa_id = in.readInt();
        this.chat_id = in.readString();
        this.qa_info = in.readString();
        this.uid = in.readString();
        this.qa_datetime = in.readString();
        this.name = in.readString();
        this.loginname = in.readString();
        this.avatar = in.readString();
        this.qa_time = in.readString();
    }

    /**
     * Android locates this field by its name to rebuild instances. newArray returns an array of
     * nulls of the requested size.
     */
    public static final Creator<YiZhenWenTiBean> CREATOR = new Creator<YiZhenWenTiBean>() {
        @Override
        public YiZhenWenTiBean createFromParcel(Parcel source) {
            return new YiZhenWenTiBean(source);
        }

        @Override
        public YiZhenWenTiBean[] newArray(int size) {
            return new YiZhenWenTiBean[size];
        }
    };
}
