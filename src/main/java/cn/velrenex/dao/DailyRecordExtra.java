/*
 * Three strings that travel as a Parcelable. writeToParcel writes record_style, duration and power
 * in that order, and the Parcel constructor, used by CREATOR, reads them back in the same order.
 * Only record_style has a setter, so duration and power keep whatever value they were read or set
 * with.
 */
package cn.velrenex.dao;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 日常记录的附加信息
 */
public class DailyRecordExtra implements Parcelable {

    private String record_style;
    private String duration;
    private String power;

    public DailyRecordExtra() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.record_style);
        dest.writeString(this.duration);
        dest.writeString(this.power);
    }

    /**
     * The read order must match writeToParcel. Because all three values are strings, swapping two
     * reads would not fail; it would silently swap the values.
     */
    protected DailyRecordExtra(Parcel in) {
        this.record_style = in.readString();
        this.duration = in.readString();
        this.power = in.readString();
    }

    public static final Creator<DailyRecordExtra> CREATOR = new Creator<DailyRecordExtra>() {
        @Override
        public DailyRecordExtra createFromParcel(Parcel source) {
            return new DailyRecordExtra(source);
        }

        @Override
        public DailyRecordExtra[] newArray(int size) {
            return new DailyRecordExtra[size];
        }
    };

    public String getRecord_style() {
        return record_style;
    }

    public void setRecord_style(String record_style) {
        this.record_style = record_style;
    }

    public String getDuration() {
        return duration;
    }

    public String getPower() {
        return power;
    }
}
