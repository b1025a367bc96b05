/*
 * Parcelable suggestion with name, desc and text strings and a list of SuggoptsBean options. The
 * three strings are written and read in the same order. The list is then written with
 * writeTypedList and rebuilt with SuggoptsBean.CREATOR, so SuggoptsBean must itself be Parcelable.
 */
package cn.velrenex.dao;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 好孕建议
 */
public class SuggestBean implements Parcelable {

    private String name;
    private String desc;
    private String text;
    private List<SuggoptsBean> opts;

    public SuggestBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.desc);
        dest.writeString(this.text);
        // Must stay last, matching createTypedArrayList as the last read in the Parcel
        // constructor.
        dest.writeTypedList(this.opts);
    }

    protected SuggestBean(Parcel in) {
        this.name = in.readString();
        this.desc = in.readString();
        this.text = in.readString();
        // An opts list that was null when written comes back as null, not as an empty list.
        this.opts = in.createTypedArrayList(SuggoptsBean.CREATOR);
    }

    public static final Creator<SuggestBean> CREATOR = new Creator<SuggestBean>() {
        @Override
        public SuggestBean createFromParcel(Parcel source) {
            return new SuggestBean(source);
        }

        @Override
        public SuggestBean[] newArray(int size) {
            return new SuggestBean[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getText() {
        return text;
    }

    public List<SuggoptsBean> getOpts() {
        return opts;
    }
}
