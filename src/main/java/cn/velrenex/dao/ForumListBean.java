/*
 * Holds one room list entry (host, doctors, times, counts and images) as fields with getters and
 * setters, and lets it cross Android component boundaries as a Parcelable. writeToParcel flattens
 * the fields in a fixed sequence, and the Parcel constructor, reached through CREATOR, reads them
 * back in that same sequence, so the two must change together. The doctors list is nested as
 * NewDoctorBean parcelables, so that type's own CREATOR decides how each element is rebuilt.
 */
package cn.velrenex.dao;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ForumListBean implements Parcelable {
    private String id;
    private String room_name;
    private String room_notice;
    private String doct_desc;
    private String active_desc;
    private int max_user_count;
    private String desc_img;
    private String show_img;
    private String tags;
    private String start_time;
    private String end_time;
    private String time_desc;
    private int state;
    private int recommend;
    private UserBean host;
    private int weight;
    /**
     * Written with writeTypedList, so every element must be a NewDoctorBean whose writeToParcel
     * matches NewDoctorBean.CREATOR.
     */
    private List<NewDoctorBean> doctors;
    private int online_user_count;
    private String chat_id;
    private String create_time;
    /**
     * Public and read or written directly, since it has no getter or setter.
     */
    public String zhibo_type;
    private String url;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getActive_desc() {
        return active_desc;
    }

    public void setActive_desc(String active_desc) {
        this.active_desc = active_desc;
    }

    public String getChat_id() {
        return chat_id;
    }

    public void setChat_id(String chat_id) {
        this.chat_id = chat_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getDesc_img() {
        return desc_img;
    }

    public void setDesc_img(String desc_img) {
        this.desc_img = desc_img;
    }

    public String getDoct_desc() {
        return doct_desc;
    }

    public void setDoct_desc(String doct_desc) {
        this.doct_desc = doct_desc;
    }

    public List<NewDoctorBean> getDoctors() {
        return doctors;
    }

    public void setDoctors(List<NewDoctorBean> doctors) {
        this.doctors = doctors;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public UserBean getHost() {
        return host;
    }

    public void setHost(UserBean host) {
        this.host = host;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getMax_user_count() {
        return max_user_count;
    }

    public void setMax_user_count(int max_user_count) {
        this.max_user_count = max_user_count;
    }

    public int getOnline_user_count() {
        return online_user_count;
    }

    public void setOnline_user_count(int online_user_count) {
        this.online_user_count = online_user_count;
    }

    public int getRecommend() {
        return recommend;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public String getRoom_name() {
        return room_name;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public String getRoom_notice() {
        return room_notice;
    }

    public void setRoom_notice(String room_notice) {
        this.room_notice = room_notice;
    }

    public String getShow_img() {
        return show_img;
    }

    public void setShow_img(String show_img) {
        this.show_img = show_img;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getTime_desc() {
        return time_desc;
    }

    public void setTime_desc(String time_desc) {
        this.time_desc = time_desc;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Leaves every String and the list null and every int 0; callers fill the fields through the
     * setters.
     */
    public ForumListBean() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor, so the parcel needs no special
        // content flag.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Values are written by position with no field tags, so inserting, removing or reordering
        // a write without the matching read shifts every later field. For example, swapping the
        // state and recommend writes would make a restored entry report its recommend value as its
        // state.
        dest.writeString(this.id);
        dest.writeString(this.room_name);
        dest.writeString(this.room_notice);
        dest.writeString(this.doct_desc);
        dest.writeString(this.active_desc);
        dest.writeInt(this.max_user_count);
        dest.writeString(this.desc_img);
        dest.writeString(this.show_img);
        dest.writeString(this.tags);
        dest.writeString(this.start_time);
        dest.writeString(this.end_time);
        dest.writeString(this.time_desc);
        dest.writeInt(this.state);
        dest.writeInt(this.recommend);
        // weight is written after recommend and before the doctors list, not where it is declared,
        // and the reader follows this written order.
        dest.writeInt(this.weight);
        // writeTypedList records the element count first, or -1 for a null list, then each
        // element; createTypedArrayList on the reading side turns that back into a new ArrayList
        // or null.
        dest.writeTypedList(this.doctors);
        dest.writeInt(this.online_user_count);
        dest.writeString(this.chat_id);
        dest.writeString(this.create_time);
        dest.writeString(this.url);
    }

    /**
     * Protected, so outside code rebuilds entries through CREATOR. Each read must match, in type
     * and position, the write made at the same step.
     */
    protected ForumListBean(Parcel in) {
        this.id = in.readString();
        this.room_name = in.readString();
        this.room_notice = in.readString();
        this.doct_desc = in.readString();
        this.active_desc = in.readString();
        this.max_user_count = in.readInt();
        this.desc_img = in.readString();
        this.show_img = in.readString();
        this.tags = in.readString();
        this.start_time = in.readString();
        this.end_time = in.readString();
        this.time_desc = in.readString();
        this.state = in.readInt();
        this.recommend = in.readInt();
        this.weight = in.readInt();
        // Each element is built by NewDoctorBean.CREATOR, so the restored list holds new objects,
        // not the instances that were written.
        this.doctors = in.createTypedArrayList(NewDoctorBean.CREATOR);
        this.online_user_count = in.readInt();
        this.chat_id = in.readString();
        this.create_time = in.readString();
        this.url = in.readString();
    }

    /**
     * The Parcel framework finds this public static field by name. createFromParcel delegates to
     * the protected constructor, and newArray only allocates an array of nulls of the requested
     * size.
     */
    public static final Creator<ForumListBean> CREATOR = new Creator<ForumListBean>() {
        @Override
        public ForumListBean createFromParcel(Parcel source) {
            return new ForumListBean(source);
        }

        @Override
        public ForumListBean[] newArray(int size) {
            return new ForumListBean[size];
        }
    };
}
