/*
 * A Parcelable that holds a ref_opt_id/ref_opt_name pair and a list of
 * JianChaJieGuoSelectBean_Item entries. writeToParcel writes the two strings and then the list,
 * and the Parcel constructor reads them back in the same order. The list is rebuilt through the
 * item class's CREATOR, so both classes must keep their parcel formats in step.
 */
package cn.velrenex.dao;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class JianChaJieGuoSelectBean implements Parcelable {

    private String ref_opt_id;
    private String ref_opt_name;

    /**
     * setOpts stores the caller's list reference rather than a copy, so later changes to that list
     * show through getOpts.
     */
    private List<JianChaJieGuoSelectBean_Item> opts;

    public List<JianChaJieGuoSelectBean_Item> getOpts() {
        return opts;
    }

    public void setOpts(List<JianChaJieGuoSelectBean_Item> opts) {
        this.opts = opts;
    }

    public String getRef_opt_id() {
        return ref_opt_id;
    }

    public void setRef_opt_id(String ref_opt_id) {
        this.ref_opt_id = ref_opt_id;
    }

    public String getRef_opt_name() {
        return ref_opt_name;
    }

    public void setRef_opt_name(String ref_opt_name) {
        this.ref_opt_name = ref_opt_name;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is not used. The two strings must come before the list, matching the reads in the
     * Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ref_opt_id);
        dest.writeString(this.ref_opt_name);
        // writeTypedList writes a marker for a null list, so a null opts reads back as null rather
        // than as an empty list.
        dest.writeTypedList(opts);
    }

    public JianChaJieGuoSelectBean() {
    }

    protected JianChaJieGuoSelectBean(Parcel in) {
        this.ref_opt_id = in.readString();
        this.ref_opt_name = in.readString();
        // Uses the item CREATOR to match writeTypedList above. Each item is rebuilt with its own
        // four-string format.
        this.opts = in.createTypedArrayList(JianChaJieGuoSelectBean_Item.CREATOR);
    }

    public static final Creator<JianChaJieGuoSelectBean> CREATOR = new Creator<JianChaJieGuoSelectBean>() {
        @Override
        public JianChaJieGuoSelectBean createFromParcel(Parcel source) {
            return new JianChaJieGuoSelectBean(source);
        }

        @Override
        public JianChaJieGuoSelectBean[] newArray(int size) {
            return new JianChaJieGuoSelectBean[size];
        }
    };

}
