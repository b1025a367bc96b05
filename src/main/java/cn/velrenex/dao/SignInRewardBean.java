/*
 * Describes a sign-in reward: its name, title, dialog text and image, how and where to take it,
 * and the message, link and page type used after taking it. It is Parcelable, so a reward can be
 * handed between Android components. writeToParcel and the Parcel constructor must agree field by
 * field, in both order and type. Getters and setters do no checks, so any string field may be
 * null.
 */
package cn.velrenex.dao;

import android.os.Parcel;
import android.os.Parcelable;

public class SignInRewardBean implements Parcelable {
    private String name;
    private String title;//奖品名字
    private String brief;//会显示在弹框里
    private String take_way;//提示框 文本
    private String take_url_name;//提示框 文本
    private String take_url;
    private String show_img;//会显示在弹框里
    private String desc;//描述：应该用不到

    /**
     * This is the only non-string field, so it is written with writeInt and read with readInt, at
     * the ninth position of the parcel.
     */
    private int has_take_success_url;//是否有操作提示
    private String take_success_msg;
    private String take_success_url_name;
    private String take_success_url;
    /**
     * Held as a String, so the 0 and 1 of the comment arrive as "0" and "1" and must be compared
     * with equals, not ==.
     */
    private String take_success_type;// 0是普通页面，1是详情页面

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes eight strings, then the has_take_success_url int, then four strings. The Parcel
     * constructor reads the same thirteen values in the same order. flags is ignored.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.title);
        dest.writeString(this.brief);
        dest.writeString(this.take_way);
        dest.writeString(this.take_url_name);
        dest.writeString(this.take_url);
        dest.writeString(this.show_img);
        dest.writeString(this.desc);
        dest.writeInt(this.has_take_success_url);
        dest.writeString(this.take_success_msg);
        dest.writeString(this.take_success_url_name);
        dest.writeString(this.take_success_url);
        dest.writeString(this.take_success_type);
    }

    /**
     * Leaves every string null and has_take_success_url at 0.
     */
    public SignInRewardBean() {
    }

    /**
     * Reached through CREATOR. Reading in any other order than writeToParcel's would put, for
     * example, the title value into name.
     */
    protected SignInRewardBean(Parcel in) {
        this.name = in.readString();
        this.title = in.readString();
        this.brief = in.readString();
        this.take_way = in.readString();
        this.take_url_name = in.readString();
        this.take_url = in.readString();
        this.show_img = in.readString();
        this.desc = in.readString();
        this.has_take_success_url = in.readInt();
        this.take_success_msg = in.readString();
        this.take_success_url_name = in.readString();
        this.take_success_url = in.readString();
        this.take_success_type = in.readString();
    }

    /**
     * Must stay a public static field named CREATOR, which the Parcelable contract looks up when
     * unparcelling.
     */
    public static final Creator<SignInRewardBean> CREATOR = new Creator<SignInRewardBean>() {
        @Override
        public SignInRewardBean createFromParcel(Parcel source) {
            return new SignInRewardBean(source);
        }

        @Override
        public SignInRewardBean[] newArray(int size) {
            return new SignInRewardBean[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getTake_way() {
        return take_way;
    }

    public void setTake_way(String take_way) {
        this.take_way = take_way;
    }

    public String getTake_url_name() {
        return take_url_name;
    }

    public void setTake_url_name(String take_url_name) {
        this.take_url_name = take_url_name;
    }

    public String getTake_url() {
        return take_url;
    }

    public void setTake_url(String take_url) {
        this.take_url = take_url;
    }

    public String getShow_img() {
        return show_img;
    }

    public void setShow_img(String show_img) {
        this.show_img = show_img;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getHas_take_success_url() {
        return has_take_success_url;
    }

    public void setHas_take_success_url(int has_take_success_url) {
        this.has_take_success_url = has_take_success_url;
    }

    public String getTake_success_msg() {
        return take_success_msg;
    }

    public void setTake_success_msg(String take_success_msg) {
        this.take_success_msg = take_success_msg;
    }

    public String getTake_success_url_name() {
        return take_success_url_name;
    }

    public void setTake_success_url_name(String take_success_url_name) {
        this.take_success_url_name = take_success_url_name;
    }

    public String getTake_success_url() {
        return take_success_url;
    }

    public void setTake_success_url(String take_success_url) {
        this.take_success_url = take_success_url;
    }

    public String getTake_success_type() {
        return take_success_type;
    }

    public void setTake_success_type(String take_success_type) {
        this.take_success_type = take_success_type;
    }
}
