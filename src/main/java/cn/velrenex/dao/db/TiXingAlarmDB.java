/*
 * Alarm entry that is both a LitePal row, through DataSupport, and Parcelable, so the same object
 * can be saved and also carried as an Intent extra. Only alarm_id and title are parcelled. Any
 * state DataSupport keeps is not written, so an unparcelled copy carries just those two values.
 */
package cn.velrenex.dao.db;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.DataSupport;

/**
 * 提醒：AlarmReceiver 从 "data" extra 中取出它来发通知。
 */
public class TiXingAlarmDB extends DataSupport implements Parcelable {
    private String alarm_id;// 提醒id
    private String title;// 标题

    public TiXingAlarmDB() {
    }

    protected TiXingAlarmDB(Parcel in) {
        // Read order must match writeToParcel: alarm_id first, then title.
        alarm_id = in.readString();
        title = in.readString();
    }

    public static final Creator<TiXingAlarmDB> CREATOR = new Creator<TiXingAlarmDB>() {
        @Override
        public TiXingAlarmDB createFromParcel(Parcel in) {
            return new TiXingAlarmDB(in);
        }

        @Override
        public TiXingAlarmDB[] newArray(int size) {
            return new TiXingAlarmDB[size];
        }
    };

    public String getAlarm_id() {
        return alarm_id;
    }

    public void setAlarm_id(String alarm_id) {
        this.alarm_id = alarm_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(alarm_id);
        dest.writeString(title);
    }
}
