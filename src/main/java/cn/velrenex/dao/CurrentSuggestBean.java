/*
 * Holds one suggestion item and moves it between Android components as a Parcelable. The item has
 * ids, a title and text, two like counters, a type, a creation string and a path array.
 * writeToParcel and the private Parcel constructor, which is reached through CREATOR, must stay in
 * lockstep: the constructor reads each value in exactly the order it was written.
 */
package cn.velrenex.dao;

import android.os.Parcel;
import android.os.Parcelable;

public class CurrentSuggestBean implements Parcelable {
    private String _id;
    private String sug_title;
    private String sug_info;
    /**
     * sug_like and is_like are the only ints and are parcelled with writeInt/readInt; every other
     * parcelled field goes through the string or string-array calls.
     */
    private int sug_like;
    private String sug_type;
    private String __v;
    private String create_at;
    private String sug_id;
    private int is_like;

    private String title;
    private String last_title;
    private String[] rel_path;

    /**
     * Android's unparceling looks this static CREATOR up by name. createFromParcel delegates to
     * the private Parcel constructor, and newArray only allocates an array of nulls.
     */
    public static final Creator<CurrentSuggestBean> CREATOR = new Creator<CurrentSuggestBean>() {
        public CurrentSuggestBean createFromParcel(Parcel source) {
            return new CurrentSuggestBean(source);
        }

        public CurrentSuggestBean[] newArray(int size) {
            return new CurrentSuggestBean[size];
        }
    };

    /**
     * Returns the same shared CREATOR instance, not a new one.
     */
    public static Creator<CurrentSuggestBean> getCREATOR() {
        return CREATOR;
    }

    /**
     * Leaves every String and array null and both ints 0, for code that fills the bean through
     * setters.
     */
    public CurrentSuggestBean() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLast_title() {
        return last_title;
    }

    public void setLast_title(String last_title) {
        this.last_title = last_title;
    }

    public String getSug_id() {
        return sug_id;
    }

    public void setSug_id(String sug_id) {
        this.sug_id = sug_id;
    }

    public int getIs_like() {
        return is_like;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }

    public String getSug_type() {
        return sug_type;
    }

    public void setSug_type(String sug_type) {
        this.sug_type = sug_type;
    }

    public String get__v() {
        return __v;
    }

    public void set__v(String __v) {
        this.__v = __v;
    }

    public String getCreate_at() {
        return create_at;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public String[] getRel_path() {
        return rel_path;
    }

    public void setRel_path(String[] rel_path) {
        this.rel_path = rel_path;
    }

    public String getSug_title() {
        return sug_title;
    }

    public void setSug_title(String sug_title) {
        this.sug_title = sug_title;
    }

    public String getSug_info() {
        return sug_info;
    }

    public void setSug_info(String sug_info) {
        this.sug_info = sug_info;
    }

    public int getSug_like() {
        return sug_like;
    }

    public void setSug_like(int sug_like) {
        this.sug_like = sug_like;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this._id);
        dest.writeString(this.sug_title);
        dest.writeString(this.sug_info);
        dest.writeInt(this.sug_like);
        dest.writeString(this.sug_type);
        dest.writeString(this.__v);
        dest.writeString(this.create_at);
        dest.writeString(this.sug_id);
        dest.writeInt(this.is_like);
        dest.writeStringArray(this.rel_path);
    }

    /**
     * Reads the values back by position. If the order differs from writeToParcel, every later
     * value shifts: reading a String where sug_like's int was written would misread all the fields
     * after it.
     */
    private CurrentSuggestBean(Parcel in) {
        this._id = in.readString();
        this.sug_title = in.readString();
        this.sug_info = in.readString();
        this.sug_like = in.readInt();
        this.sug_type = in.readString();
        this.__v = in.readString();
        this.create_at = in.readString();
        this.sug_id = in.readString();
        this.is_like = in.readInt();
        // createStringArray gives back null when a null array was written, so a null rel_path and
        // an empty rel_path stay distinct.
        this.rel_path = in.createStringArray();
    }
}
