/*
 * Parcelable record holding an image string, a long date value sj_date, a value string and an id.
 * writeToParcel and the private Parcel constructor both use the order imgs, sj_date, val, _id, so
 * changing one means changing the other.
 */
package cn.velrenex.dao;

import android.os.Parcel;
import android.os.Parcelable;

public class PaperRecordBean implements Parcelable {
    public String imgs;
    public long sj_date;
    public String val;
    public String _id;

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
    }


    public PaperRecordBean() {}

    /**
     * Sets only imgs. sj_date stays 0 and the other strings stay null.
     */
    public PaperRecordBean(String imgs) {
        this.imgs = imgs;
    }


    private PaperRecordBean(Parcel in) {
        this.imgs = in.readString();
        this.sj_date = in.readLong();
        this.val = in.readString();
        this._id = in.readString();
    }



    public static final Creator<PaperRecordBean> CREATOR = new Creator<PaperRecordBean>() {
        @Override
        public PaperRecordBean createFromParcel(Parcel source) {
            return new PaperRecordBean(source);
        }

        @Override
        public PaperRecordBean[] newArray(int size) {
            return new PaperRecordBean[size];
        }
    };
}
