/*
 * Holds one option node: an id, descriptive texts, weight, value bounds, value name and key, a
 * node type and bookkeeping fields, and lets it travel as a Parcelable. Nearly every field is a
 * String, including numeric-looking ones such as weight and the bounds; only node_type is an int.
 * writeToParcel writes fourteen values. The private Parcel constructor, reached through CREATOR,
 * reads them back in the same order.
 */
package cn.velrenex.dao;

import android.os.Parcel;
import android.os.Parcelable;

public class SuggoptsBean  implements Parcelable{

    /**
     * node_rel_desc : 年龄
     * node_slef_desc :
     * node_weight : 1
     * node_max_val : 40
     * node_min_val : 40
     * node_val_name : 35岁到41岁之间
     * node_key : age
     * node_key_name : 年龄
     * node_number : 3
     */

    private String _id;
    private String node_rel_desc;
    private String node_slef_desc;
    /**
     * Weight, bounds and node_number are text. Parse them before comparing them as numbers,
     * because as strings "9" sorts after "10".
     */
    private String node_weight;
    private String node_max_val;
    private String node_min_val;
    private String node_val_name;
    private String node_val;
    private String node_key;
    private String node_key_name;
    /**
     * The only int field, so it is the one value moved with writeInt and readInt, at the eleventh
     * position of the parcel.
     */
    private int node_type;//1:是我的，其他表示不是
    private String node_number;
    private String __v;
    private String create_at;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getNode_rel_desc() {
        return node_rel_desc;
    }

    public void setNode_rel_desc(String node_rel_desc) {
        this.node_rel_desc = node_rel_desc;
    }

    public String getNode_slef_desc() {
        return node_slef_desc;
    }

    public void setNode_slef_desc(String node_slef_desc) {
        this.node_slef_desc = node_slef_desc;
    }

    public String getNode_weight() {
        return node_weight;
    }

    public void setNode_weight(String node_weight) {
        this.node_weight = node_weight;
    }

    public String getNode_max_val() {
        return node_max_val;
    }

    public void setNode_max_val(String node_max_val) {
        this.node_max_val = node_max_val;
    }

    public String getNode_min_val() {
        return node_min_val;
    }

    public void setNode_min_val(String node_min_val) {
        this.node_min_val = node_min_val;
    }

    public String getNode_val_name() {
        return node_val_name;
    }

    public void setNode_val_name(String node_val_name) {
        this.node_val_name = node_val_name;
    }

    public String getNode_val() {
        return node_val;
    }

    public void setNode_val(String node_val) {
        this.node_val = node_val;
    }

    public String getNode_key() {
        return node_key;
    }

    public void setNode_key(String node_key) {
        this.node_key = node_key;
    }

    public String getNode_key_name() {
        return node_key_name;
    }

    public void setNode_key_name(String node_key_name) {
        this.node_key_name = node_key_name;
    }

    public String getNode_number() {
        return node_number;
    }

    public void setNode_number(String node_number) {
        this.node_number = node_number;
    }

    public String get__v() {
        return __v;
    }

    public void set__v(String __v) {
        this.__v = __v;
    }

    public String getCreate_at() {
        return create_at;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }


    /**
     * This is the public static CREATOR field that the Parcelable contract requires; getCREATOR
     * below only exposes it.
     */
    public static final Creator<SuggoptsBean> CREATOR = new Creator<SuggoptsBean>() {
        @Override
        public SuggoptsBean createFromParcel(Parcel in) {
            return new SuggoptsBean(in);
        }

        @Override
        public SuggoptsBean[] newArray(int size) {
            return new SuggoptsBean[size];
        }
    };

    /**
     * Returns the same instance the static CREATOR field holds and adds no other behaviour.
     */
    public static Creator<SuggoptsBean> getCREATOR() {
        return CREATOR;
    }

    public int getNode_type() {
        return node_type;
    }

    public void setNode_type(int node_type) {
        this.node_type = node_type;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is _id, the six descriptive and value-bound strings, node_val, node_key,
     * node_key_name, the node_type int, node_number, __v and create_at. The constructor below must
     * read in exactly this order, or values land in the wrong fields. flags is unused.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this._id);
        dest.writeString(this.node_rel_desc);
        dest.writeString(this.node_slef_desc);
        dest.writeString(this.node_weight);
        dest.writeString(this.node_max_val);
        dest.writeString(this.node_min_val);
        dest.writeString(this.node_val_name);
        dest.writeString(this.node_val);
        dest.writeString(this.node_key);
        dest.writeString(this.node_key_name);
        dest.writeInt(this.node_type);
        dest.writeString(this.node_number);
        dest.writeString(this.__v);
        dest.writeString(this.create_at);
    }

    /**
     * Leaves all strings null and node_type at 0, so an unfilled instance does not count as type
     * 1.
     */
    public SuggoptsBean() {
    }

    /**
     * Private; unparcelling reaches it only through CREATOR, which passes the Parcel here.
     */
    private SuggoptsBean(Parcel in) {
        this._id = in.readString();
        this.node_rel_desc = in.readString();
        this.node_slef_desc = in.readString();
        this.node_weight = in.readString();
        this.node_max_val = in.readString();
        this.node_min_val = in.readString();
        this.node_val_name = in.readString();
        this.node_val = in.readString();
        this.node_key = in.readString();
        this.node_key_name = in.readString();
        this.node_type = in.readInt();
        this.node_number = in.readString();
        this.__v = in.readString();
        this.create_at = in.readString();
    }
}
