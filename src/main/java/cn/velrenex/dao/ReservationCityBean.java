/*
 * Parcelable id and name pair with public fields. writeToParcel writes id and then name, and the
 * Parcel constructor reads them back in that same order. CREATOR is what Android uses to rebuild
 * single instances and arrays.
 */
package cn.velrenex.dao;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 可预约的城市
 */
public class ReservationCityBean implements Parcelable {
    public String id;
    public String name;

    public ReservationCityBean() {
    }

    protected ReservationCityBean(Parcel in) {
        // Reads must follow the write order in writeToParcel; swapping them would put the name
        // into id.
        this.id = in.readString();
        this.name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
    }

    public static final Creator<ReservationCityBean> CREATOR = new Creator<ReservationCityBean>() {
        @Override
        public ReservationCityBean createFromParcel(Parcel source) {
            return new ReservationCityBean(source);
        }

        @Override
        public ReservationCityBean[] newArray(int size) {
            return new ReservationCityBean[size];
        }
    };
}
