/*
 * Coupon holder that can be passed between Android components as a Parcelable. writeToParcel
 * flattens the seven fields, and the protected Parcel constructor, reached through CREATOR, reads
 * them back. A Parcel carries no field names, so both methods must handle the same types in
 * exactly the same order. Adding a field means adding it at the same position in both.
 */
package cn.velrenex.dao;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 优惠券
 */
public class CouponBean implements Parcelable {

    private String id;
    private String coupon_name;
    private int coupon_price;
    private String coupon_type_name;
    private String coupon_desc;
    private String end_date;
    private int use_state; // 0可用，1、2不可用

    public CouponBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is id, name, price, type name, description, end date, state. The constructor
        // below must read in this same sequence.
        dest.writeString(this.id);
        dest.writeString(this.coupon_name);
        dest.writeInt(this.coupon_price);
        dest.writeString(this.coupon_type_name);
        dest.writeString(this.coupon_desc);
        dest.writeString(this.end_date);
        dest.writeInt(this.use_state);
    }

    /**
     * Reads the fields in the order writeToParcel wrote them. One missing or swapped read shifts
     * every later value, and an int read where a string was written misreads the data.
     */
    protected CouponBean(Parcel in) {
        this.id = in.readString();
        this.coupon_name = in.readString();
        this.coupon_price = in.readInt();
        this.coupon_type_name = in.readString();
        this.coupon_desc = in.readString();
        this.end_date = in.readString();
        this.use_state = in.readInt();
    }

    /**
     * Android finds this static CREATOR by name to rebuild instances. createFromParcel delegates
     * to the protected constructor, and newArray builds typed arrays of the given size.
     */
    public static final Creator<CouponBean> CREATOR = new Creator<CouponBean>() {
        @Override
        public CouponBean createFromParcel(Parcel source) {
            return new CouponBean(source);
        }

        @Override
        public CouponBean[] newArray(int size) {
            return new CouponBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getCoupon_name() {
        return coupon_name;
    }

    public int getCoupon_price() {
        return coupon_price;
    }

    public String getCoupon_type_name() {
        return coupon_type_name;
    }

    public String getCoupon_desc() {
        return coupon_desc;
    }

    public String getEnd_date() {
        return end_date;
    }

    public int getUse_state() {
        return use_state;
    }
}
