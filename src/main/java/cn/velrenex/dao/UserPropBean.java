/*
 * Holds two strings, pendant and background, as a Parcelable that can be written to an Android
 * Parcel and rebuilt through CREATOR.
 */
package cn.velrenex.dao;

import android.os.Parcel;
import android.os.Parcelable;

public class UserPropBean implements Parcelable {

    private String pendant;
    private String background;

    public String getPendant() {
        return pendant;
    }

    public void setPendant(String pendant) {
        this.pendant = pendant;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes background before pendant, the reverse of declaration order. The private constructor
     * reads in that same order, and the two must stay matched or the values swap.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.background);
        dest.writeString(this.pendant);
    }

    /**
     * Needed because declaring the Parcel constructor removes the default one.
     */
    public UserPropBean() {
    }

    private UserPropBean(Parcel in) {
        this.background = in.readString();
        this.pendant = in.readString();
    }


    public static final Creator<UserPropBean> CREATOR = new Creator<UserPropBean>() {
        @Override
        public UserPropBean createFromParcel(Parcel source) {
            return new UserPropBean(source);
        }

        @Override
        public UserPropBean[] newArray(int size) {
            return new UserPropBean[size];
        }
    };
}
