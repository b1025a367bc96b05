/*
 * A Parcelable holder for one option's object id, name, image, type, validity flag, category id
 * and url, plus public name and link fields. writeToParcel and the Parcel constructor move all
 * nine fields in one fixed order, and CREATOR rebuilds instances from that stream. The no-argument
 * constructor leaves every field at its default.
 */
package cn.velrenex.dao;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 病程选项
 */
public class BingChengXuanXiangBean implements Parcelable {

    public String name;
    public String link;
    private String obj_id;
    private String obj_name;
    private String obj_img;
    private String type;
    private int is_valid;
    private String category_id;
    private String url;

    public BingChengXuanXiangBean() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor must read in exactly this order, field for field; a new field
        // needs the same position in both methods, or every later value shifts.
        dest.writeString(this.obj_id);
        dest.writeString(this.obj_name);
        dest.writeString(this.obj_img);
        dest.writeString(this.type);
        dest.writeInt(this.is_valid);
        dest.writeString(this.category_id);
        dest.writeString(this.url);
        dest.writeString(this.name);
        dest.writeString(this.link);
    }

    protected BingChengXuanXiangBean(Parcel in) {
        this.obj_id = in.readString();
        this.obj_name = in.readString();
        this.obj_img = in.readString();
        this.type = in.readString();
        // is_valid is the only int in the stream, so it must stay fifth on both sides.
        this.is_valid = in.readInt();
        this.category_id = in.readString();
        this.url = in.readString();
        this.name = in.readString();
        this.link = in.readString();
    }

    public static final Creator<BingChengXuanXiangBean> CREATOR = new Creator<BingChengXuanXiangBean>() {
        @Override
        public BingChengXuanXiangBean createFromParcel(Parcel source) {
            return new BingChengXuanXiangBean(source);
        }

        @Override
        public BingChengXuanXiangBean[] newArray(int size) {
            // Returns an array of nulls for the framework to fill.
            return new BingChengXuanXiangBean[size];
        }
    };

    public String getObj_id() {
        return obj_id;
    }

    public String getObj_name() {
        return obj_name;
    }

    public String getObj_img() {
        return obj_img;
    }

    public String getType() {
        return type;
    }

    public int getIs_valid() {
        return is_valid;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getUrl() {
        return url;
    }
}
