/*
 * Carries one advice content item made of six String fields and makes it Parcelable. writeToParcel
 * writes the six strings, and the private Parcel constructor, reached through CREATOR, reads them
 * back in the same order.
 */
package cn.velrenex.dao;

import android.os.Parcel;
import android.os.Parcelable;

public class HaoyunAdviseContent implements Parcelable {
    private String create_at;
    private String rel_path;
    private String sug_info;
    private String sug_like;
    private String sug_title;
    private String sug_type;

    public String getCreate_at() {
        return create_at;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public String getRel_path() {
        return rel_path;
    }

    public void setRel_path(String rel_path) {
        this.rel_path = rel_path;
    }

    public String getSug_info() {
        return sug_info;
    }

    public void setSug_info(String sug_info) {
        this.sug_info = sug_info;
    }

    public String getSug_like() {
        return sug_like;
    }

    public void setSug_like(String sug_like) {
        this.sug_like = sug_like;
    }

    public String getSug_title() {
        return sug_title;
    }

    public void setSug_title(String sug_title) {
        this.sug_title = sug_title;
    }

    public String getSug_type() {
        return sug_type;
    }

    public void setSug_type(String sug_type) {
        this.sug_type = sug_type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order matters because the data is positional: the private constructor reads create_at
        // through sug_type in exactly this sequence. Adding a field means adding a write here and
        // a read there at matching positions.
        dest.writeString(this.create_at);
        dest.writeString(this.rel_path);
        dest.writeString(this.sug_info);
        dest.writeString(this.sug_like);
        dest.writeString(this.sug_title);
        dest.writeString(this.sug_type);
    }

    public HaoyunAdviseContent() {
    }

    /**
     * Private, so CREATOR is the only way to rebuild from a parcel. A null string that was written
     * reads back as null.
     */
    private HaoyunAdviseContent(Parcel in) {
        this.create_at = in.readString();
        this.rel_path = in.readString();
        this.sug_info = in.readString();
        this.sug_like = in.readString();
        this.sug_title = in.readString();
        this.sug_type = in.readString();
    }

    /**
     * The Parcel framework looks up this field by name; newArray returns an array of nulls of the
     * requested size.
     */
    public static final Parcelable.Creator<HaoyunAdviseContent> CREATOR = new Parcelable.Creator<HaoyunAdviseContent>() {
        @Override
        public HaoyunAdviseContent createFromParcel(Parcel source) {
            return new HaoyunAdviseContent(source);
        }

        @Override
        public HaoyunAdviseContent[] newArray(int size) {
            return new HaoyunAdviseContent[size];
        }
    };
}
