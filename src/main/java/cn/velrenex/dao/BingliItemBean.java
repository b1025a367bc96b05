/*
 * Parcelable holder for four Strings: key, val, name and nameval. writeToParcel and the protected
 * Parcel constructor must use the same order, and CREATOR exposes the constructor to the platform.
 */
package cn.velrenex.dao;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 定制病例 bean
 */

public class BingliItemBean implements Parcelable{
    public String nameval;
    public String val;
    public String key;
    public String name;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.key);
        dest.writeString(this.val);
        dest.writeString(this.name);
        dest.writeString(this.nameval);
    }

    public BingliItemBean() {
    }

    protected BingliItemBean(Parcel in) {
        this.key = in.readString();
        this.val = in.readString();
        this.name = in.readString();
        this.nameval = in.readString();
    }

    public static final Creator<BingliItemBean> CREATOR = new Creator<BingliItemBean>() {
        @Override
        public BingliItemBean createFromParcel(Parcel source) {
            return new BingliItemBean(source);
        }

        @Override
        public BingliItemBean[] newArray(int size) {
            return new BingliItemBean[size];
        }
    };

    /**
     * Returns 0 because the object holds no file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
