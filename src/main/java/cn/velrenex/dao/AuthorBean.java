/*
 * Parcelable holder for a commenting user's display data: names, ids, several badge image URLs, a
 * hide flag and a nested UserPropBean. writeToParcel and the private Parcel constructor must agree
 * on every field in order and type. CREATOR is the only way outside code can reach that
 * constructor.
 */
package cn.velrenex.dao;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 评论用户bean
 */

public class AuthorBean implements Parcelable{

    public String loginname;
    public String avatar;
    public String uid;
    public String type;
    public String dress_img;
    public String dress_name;
    public String manager_img;
    public String louzhu_img;
    public int louzhu;
    public int diary_count;
    public String diary_level_img;
    public String official;
    public String official_img;
    public String tubebaby_img;
    public String user_level_img;//用户的等级图标
    public boolean hide_info;
    public String phase_str;
    public UserPropBean prop; //用户道具

    public AuthorBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.loginname);
        dest.writeString(this.avatar);
        dest.writeString(this.uid);
        dest.writeString(this.type);
        dest.writeString(this.dress_img);
        dest.writeString(this.dress_name);
        dest.writeString(this.manager_img);
        dest.writeString(this.louzhu_img);
        dest.writeString(this.diary_level_img);
        dest.writeString(this.official);
        dest.writeString(this.official_img);
        dest.writeString(this.tubebaby_img);
        dest.writeString(this.user_level_img);
        // The boolean is encoded as one byte, 1 for true and 0 for false. The reader treats any
        // non-zero byte as true.
        dest.writeByte(this.hide_info ? (byte) 1 : (byte) 0);
        // Writes prop with flags 0 so that the reader can recreate it as a UserPropBean. A null
        // prop is written as null and read back as null.
        dest.writeParcelable(this.prop, 0);
    }

    /**
     * Private, so instances come from a Parcel only through CREATOR; reads happen in the same
     * order writeToParcel writes.
     */
    private AuthorBean(Parcel in) {
        this.loginname = in.readString();
        this.avatar = in.readString();
        this.uid = in.readString();
        this.type = in.readString();
        this.dress_img = in.readString();
        this.dress_name = in.readString();
        this.manager_img = in.readString();
        this.louzhu_img = in.readString();
        this.diary_level_img = in.readString();
        this.official = in.readString();
        this.official_img = in.readString();
        this.tubebaby_img = in.readString();
        this.user_level_img = in.readString();
        this.hide_info = in.readByte() != 0;
        // Passes UserPropBean's class loader so the platform can find that class when it recreates
        // prop.
        this.prop = in.readParcelable(UserPropBean.class.getClassLoader());
    }

    /**
     * The platform uses this static field, and it must be named CREATOR, to turn a Parcel back
     * into an AuthorBean.
     */
    public static final Creator<AuthorBean> CREATOR = new Creator<AuthorBean>() {
        @Override
        public AuthorBean createFromParcel(Parcel source) {
            return new AuthorBean(source);
        }

        @Override
        public AuthorBean[] newArray(int size) {
            return new AuthorBean[size];
        }
    };
}
