/*
 * A Parcelable option entry with four strings: opt_value_name, opt_value_id, opt_name and opt_id.
 * Every field starts as an empty string, so a bean made by the no-argument constructor returns
 * non-null values until a setter stores null. writeToParcel and the Parcel constructor move the
 * fields in declaration order, and JianChaJieGuoSelectBean relies on this class's CREATOR to
 * rebuild its opts list.
 */
package cn.velrenex.dao;

import android.os.Parcel;
import android.os.Parcelable;

public class JianChaJieGuoSelectBean_Item implements Parcelable {
    /**
     * Initialisers run before either constructor body. The Parcel constructor then overwrites all
     * four fields with what was written, which is null if the sender had set null.
     */
    private String opt_value_name = "";
    private String opt_value_id = "";
    private String opt_name = "";

    private String opt_id = "";

    public String getOpt_id() {
        return opt_id;
    }

    public void setOpt_id(String opt_id) {
        this.opt_id = opt_id;
    }

    public String getOpt_name() {
        return opt_name;
    }

    public void setOpt_name(String opt_name) {
        this.opt_name = opt_name;
    }

    public String getOpt_value_id() {
        return opt_value_id;
    }

    public void setOpt_value_id(String opt_value_id) {
        this.opt_value_id = opt_value_id;
    }

    public String getOpt_value_name() {
        return opt_value_name;
    }

    public void setOpt_value_name(String opt_value_name) {
        this.opt_value_name = opt_value_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here (value name, value id, opt name, opt id) is the wire format. The reads in
        // the Parcel constructor must follow it exactly, or the values land in the wrong fields.
        dest.writeString(this.opt_value_name);
        dest.writeString(this.opt_value_id);
        dest.writeString(this.opt_name);
        dest.writeString(this.opt_id);
    }

    public JianChaJieGuoSelectBean_Item() {
    }

    /**
     * Reads the four strings in the same sequence that writeToParcel wrote them.
     */
    protected JianChaJieGuoSelectBean_Item(Parcel in) {
        this.opt_value_name = in.readString();
        this.opt_value_id = in.readString();
        this.opt_name = in.readString();
        this.opt_id = in.readString();
    }

    /**
     * JianChaJieGuoSelectBean passes this CREATOR to createTypedArrayList when it reads its opts
     * list.
     */
    public static final Creator<JianChaJieGuoSelectBean_Item> CREATOR = new Creator<JianChaJieGuoSelectBean_Item>() {
        @Override
        public JianChaJieGuoSelectBean_Item createFromParcel(Parcel source) {
            return new JianChaJieGuoSelectBean_Item(source);
        }

        @Override
        public JianChaJieGuoSelectBean_Item[] newArray(int size) {
            return new JianChaJieGuoSelectBean_Item[size];
        }
    };
}
