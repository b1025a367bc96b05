/*
 * Parcelable holder for one entry's details: doctor name, hospital and surgery text, type, ids,
 * url, prices and an int count. Private fields are reached through getters and setters whose names
 * mirror the field names exactly, for example get_id for _id. writeToParcel and the protected
 * Parcel constructor must stay in step field for field. CREATOR lets the platform rebuild
 * instances.
 */
package cn.velrenex.dao;

import android.os.Parcel;
import android.os.Parcelable;

public class BespeakPlusBean implements Parcelable {

    private String doct_name;
    private String avatar;
    private String doct_hospital;
    private String doct_surgery_info;
    private String doct_pro;
    private String type;
    private String _id;
    private String url;
    private String doct_id;
    /**
     * Both price and base_price are Strings, so any comparison or total has to parse them first.
     */
    private String price;
    private String base_price;
    /**
     * The only int field. It defaults to 0 and is written with writeInt between base_price and
     * order_id.
     */
    private int count;
    private String order_id;

    /**
     * The accessor names copy the field names as they are, underscores included, so reflective or
     * JSON tooling that maps by name sees _id.
     */
    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBase_price() {
        return base_price;
    }

    public void setBase_price(String base_price) {
        this.base_price = base_price;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getDoct_hospital() {
        return doct_hospital;
    }

    public void setDoct_hospital(String doct_hospital) {
        this.doct_hospital = doct_hospital;
    }

    public String getDoct_id() {
        return doct_id;
    }

    public void setDoct_id(String doct_id) {
        this.doct_id = doct_id;
    }

    public String getDoct_name() {
        return doct_name;
    }

    public void setDoct_name(String doct_name) {
        this.doct_name = doct_name;
    }

    public String getDoct_pro() {
        return doct_pro;
    }

    public void setDoct_pro(String doct_pro) {
        this.doct_pro = doct_pro;
    }

    public String getDoct_surgery_info() {
        return doct_surgery_info;
    }

    public void setDoct_surgery_info(String doct_surgery_info) {
        this.doct_surgery_info = doct_surgery_info;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * No-argument constructor for an empty instance that is then filled through the setters.
     */
    public BespeakPlusBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.doct_name);
        dest.writeString(this.avatar);
        dest.writeString(this.doct_hospital);
        dest.writeString(this.doct_surgery_info);
        dest.writeString(this.doct_pro);
        dest.writeString(this.type);
        dest.writeString(this._id);
        dest.writeString(this.url);
        dest.writeString(this.doct_id);
        dest.writeString(this.price);
        dest.writeString(this.base_price);
        dest.writeInt(this.count);
        dest.writeString(this.order_id);
    }

    /**
     * Reads the thirteen values back in writeToParcel's order. It is protected so that callers
     * outside the class use CREATOR.
     */
    protected BespeakPlusBean(Parcel in) {
        this.doct_name = in.readString();
        this.avatar = in.readString();
        this.doct_hospital = in.readString();
        this.doct_surgery_info = in.readString();
        this.doct_pro = in.readString();
        this.type = in.readString();
        this._id = in.readString();
        this.url = in.readString();
        this.doct_id = in.readString();
        this.price = in.readString();
        this.base_price = in.readString();
        this.count = in.readInt();
        this.order_id = in.readString();
    }

    /**
     * The platform looks up this static field, which must be named CREATOR, to unparcel
     * BespeakPlusBean instances.
     */
    public static final Creator<BespeakPlusBean> CREATOR = new Creator<BespeakPlusBean>() {
        @Override
        public BespeakPlusBean createFromParcel(Parcel source) {
            return new BespeakPlusBean(source);
        }

        @Override
        public BespeakPlusBean[] newArray(int size) {
            // Returns an array with every slot null; the platform fills it in when it unparcels a
            // BespeakPlusBean array.
            return new BespeakPlusBean[size];
        }
    };
}
