/*
 * Doctor profile made of six public strings, all starting as empty strings, and made Parcelable.
 * writeToParcel and the protected constructor used by CREATOR move the strings in the same fixed
 * order.
 */
package cn.velrenex.dao.chat;

import android.os.Parcel;
import android.os.Parcelable;

public class DoctorInfoNew implements Parcelable {
    public String doct_hospital = "";
    public String doct_id = "";
    public String doct_img = "";
    public String doct_info = "";
    public String doct_name = "";
    public String doct_pro = "";

    public DoctorInfoNew() {
    }

    /**
     * Fields take whatever was read, so a null written by the sender comes back as null, not the
     * empty default.
     */
    protected DoctorInfoNew(Parcel in) {
        this.doct_hospital = in.readString();
        this.doct_id = in.readString();
        this.doct_img = in.readString();
        this.doct_info = in.readString();
        this.doct_name = in.readString();
        this.doct_pro = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor exactly.
        dest.writeString(this.doct_hospital);
        dest.writeString(this.doct_id);
        dest.writeString(this.doct_img);
        dest.writeString(this.doct_info);
        dest.writeString(this.doct_name);
        dest.writeString(this.doct_pro);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DoctorInfoNew> CREATOR = new Creator<DoctorInfoNew>() {
        @Override
        public DoctorInfoNew createFromParcel(Parcel source) {
            return new DoctorInfoNew(source);
        }

        @Override
        public DoctorInfoNew[] newArray(int size) {
            return new DoctorInfoNew[size];
        }
    };
}
