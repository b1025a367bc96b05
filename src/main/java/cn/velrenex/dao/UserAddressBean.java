/*
 * Parcelable address record, so it can travel inside an Intent or Bundle. writeToParcel writes six
 * strings and then the int is_default, and the Parcel constructor reads them back in exactly that
 * order. CREATOR gives Android that constructor and an array factory. Other code can only read the
 * fields.
 */
package cn.velrenex.dao;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 收货地址
 */
public class UserAddressBean implements Parcelable {

    private String id;
    private String user_name;
    private String user_mobile;
    private String user_region;
    private String user_addr;
    private String user_postcode;
    /**
     * An int, not a boolean, so the Parcel path writes it with writeInt and reads it with readInt.
     */
    private int is_default;

    public UserAddressBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.user_name);
        dest.writeString(this.user_mobile);
        dest.writeString(this.user_region);
        dest.writeString(this.user_addr);
        dest.writeString(this.user_postcode);
        dest.writeInt(this.is_default);
    }

    /**
     * Field order here must mirror writeToParcel one for one. A field added at a different
     * position in one of them shifts every later value; for example, user_postcode would end up in
     * user_region.
     */
    protected UserAddressBean(Parcel in) {
        this.id = in.readString();
        this.user_name = in.readString();
        this.user_mobile = in.readString();
        this.user_region = in.readString();
        this.user_addr = in.readString();
        this.user_postcode = in.readString();
        this.is_default = in.readInt();
    }

    public static final Creator<UserAddressBean> CREATOR = new Creator<UserAddressBean>() {
        @Override
        public UserAddressBean createFromParcel(Parcel source) {
            return new UserAddressBean(source);
        }

        @Override
        public UserAddressBean[] newArray(int size) {
            return new UserAddressBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_mobile() {
        return user_mobile;
    }

    public String getUser_region() {
        return user_region;
    }

    public String getUser_addr() {
        return user_addr;
    }

    public String getUser_postcode() {
        return user_postcode;
    }

    public int getIs_default() {
        return is_default;
    }
}
