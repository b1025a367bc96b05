/*
 * Leaf entry of the config tree, made Parcelable so it can be flattened into an Android Parcel and
 * rebuilt through CREATOR.
 */
package cn.velrenex.dao;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class TubeConfigItemBean implements Parcelable {
    public String btn;
    public String title;
    public String help;
    public String pre;
    public String type;
    public String limitype;
    public List<String> limit;
    public String tagid;
    public String tag;


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in declaration order, with limit going through writeList. The private
     * Parcel constructor must read them back in exactly this order, or values land in the wrong
     * fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.btn);
        dest.writeString(this.title);
        dest.writeString(this.help);
        dest.writeString(this.pre);
        dest.writeString(this.type);
        dest.writeString(this.limitype);
        dest.writeList(this.limit);
        dest.writeString(this.tagid);
        dest.writeString(this.tag);
    }

    /**
     * An explicit no-argument constructor is needed because declaring the Parcel constructor
     * removes the default one.
     */
    public TubeConfigItemBean() {
    }

    private TubeConfigItemBean(Parcel in) {
        this.btn = in.readString();
        this.title = in.readString();
        this.help = in.readString();
        this.pre = in.readString();
        this.type = in.readString();
        this.limitype = in.readString();
        // The list is created before readList fills it, so after unparcelling limit is a non-null
        // list, empty if nothing was read into it.
        this.limit = new ArrayList<String>();
        in.readList(this.limit, TubeConfigItemBean.class.getClassLoader());
        this.tagid = in.readString();
        this.tag = in.readString();
    }

    public static final Creator<TubeConfigItemBean> CREATOR = new Creator<TubeConfigItemBean>() {
        @Override
        public TubeConfigItemBean createFromParcel(Parcel source) {
            return new TubeConfigItemBean(source);
        }

        @Override
        public TubeConfigItemBean[] newArray(int size) {
            return new TubeConfigItemBean[size];
        }
    };
}
