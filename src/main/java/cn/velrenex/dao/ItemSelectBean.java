/*
 * Parcelable id, title and content strings. writeToParcel writes them in that order, and the
 * Parcel constructor, reached via CREATOR, reads them back in the same order. id and title have
 * getters and setters, while content has a setter but no getter, so once set it leaves the object
 * only through a Parcel.
 */
package cn.velrenex.dao;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 选择项
 */
public class ItemSelectBean implements Parcelable {

    private String id;
    private String title;
    private String content;

    public ItemSelectBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.content);
    }

    /**
     * The read order must match writeToParcel exactly, because the Parcel holds no field names.
     * All three values are strings, so a swap would not fail but would mix up the values.
     */
    protected ItemSelectBean(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.content = in.readString();
    }

    public static final Creator<ItemSelectBean> CREATOR = new Creator<ItemSelectBean>() {
        @Override
        public ItemSelectBean createFromParcel(Parcel source) {
            return new ItemSelectBean(source);
        }

        @Override
        public ItemSelectBean[] newArray(int size) {
            return new ItemSelectBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
