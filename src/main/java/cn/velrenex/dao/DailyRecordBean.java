/*
 * Carries one daily record entry and makes it Parcelable. The entry has an image string, a long
 * time value, a value, an id, a name and a nested DailyRecordExtra. The nested extra is parcelled
 * as its own Parcelable, so its layout is defined by DailyRecordExtra.
 */
package cn.velrenex.dao;

import android.os.Parcel;
import android.os.Parcelable;

public class DailyRecordBean implements Parcelable {
    private String imgs;
    /**
     * sj_date is the only numeric field and is parcelled with writeLong/readLong.
     */
    private long sj_date;
    private String val;
    private String _id;
    private String name;
    private DailyRecordExtra extra;

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public long getSj_date() {
        return sj_date;
    }

    public void setSj_date(long sj_date) {
        this.sj_date = sj_date;
    }

    public String getVal() {
        return val;
    }

    public void setVal(String val) {
        this.val = val;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public DailyRecordExtra getExtra() {
        return extra;
    }

    public void setExtra(DailyRecordExtra extra) {
        this.extra = extra;
    }

    /*--------------Parcelable-----------start*/
    public DailyRecordBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imgs);
        dest.writeLong(this.sj_date);
        dest.writeString(this.val);
        dest.writeString(this._id);
        dest.writeString(this.name);
        // writeParcelable writes the extra's class name before its data, or a null marker when
        // extra is null, so a missing extra comes back as null.
        dest.writeParcelable(this.extra, 0);
    }

    /**
     * Reads the six values in the same order writeToParcel wrote them; reordering either side
     * corrupts every value that follows.
     */
    private DailyRecordBean(Parcel in) {
        this.imgs = in.readString();
        this.sj_date = in.readLong();
        this.val = in.readString();
        this._id = in.readString();
        this.name = in.readString();
        // DailyRecordExtra's class loader is passed so the class name written by writeParcelable
        // can be resolved while unparceling.
        this.extra = in.readParcelable(DailyRecordExtra.class.getClassLoader());
    }

    public static final Creator<DailyRecordBean> CREATOR = new Creator<DailyRecordBean>() {
        public DailyRecordBean createFromParcel(Parcel source) {
            return new DailyRecordBean(source);
        }

        public DailyRecordBean[] newArray(int size) {
            return new DailyRecordBean[size];
        }
    };
    /*--------------Parcelable-----------end*/
}
