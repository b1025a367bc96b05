/*
 * Holds a list of ReservationCityBean entries and makes the feed Parcelable so that it can move
 * through an Android Parcel. Only data is written and read back, so fields inherited from BaseFeed
 * are not carried across.
 */
package cn.velrenex.feed;

import android.os.Parcel;
import android.os.Parcelable;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.ReservationCityBean;

import java.util.List;

public class ReservationCityFeed extends BaseFeed implements Parcelable {

    public List<ReservationCityBean> data;

    /**
     * Returning 0 declares that the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the Parcel constructor, which reads back exactly this one typed
        // list.
        dest.writeTypedList(this.data);
    }

    public ReservationCityFeed() {
    }

    protected ReservationCityFeed(Parcel in) {
        // Rebuilds each element through the bean's CREATOR; a list that was written as null comes
        // back as null.
        this.data = in.createTypedArrayList(ReservationCityBean.CREATOR);
    }

    /**
     * Required by Parcelable; createFromParcel hands off to the protected constructor.
     */
    public static final Creator<ReservationCityFeed> CREATOR = new Creator<ReservationCityFeed>() {
        @Override
        public ReservationCityFeed createFromParcel(Parcel source) {
            return new ReservationCityFeed(source);
        }

        @Override
        public ReservationCityFeed[] newArray(int size) {
            return new ReservationCityFeed[size];
        }
    };
}
