/*
 * Carries a goods item's id, type, info, name, share url, image and show flag as a Parcelable. Its
 * fields are public and are written and read in one fixed order.
 */
package cn.velrenex.dao;

import android.os.Parcel;
import android.os.Parcelable;

public class SobotGoodsBean implements Parcelable {

    public String id;
    public String type;//goods提供列表过来
    public String info;//描述信息
    public String name;//名字
    public String url;//分享链接
    public String img;//缩略图
    public boolean isShow;//是否将商品显示在列表中


    public SobotGoodsBean() {}


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.type);
        dest.writeString(this.info);
        dest.writeString(this.name);
        dest.writeString(this.url);
        dest.writeString(this.img);
        // The boolean goes into the parcel as a byte, 1 or 0. The constructor treats any non-zero
        // byte as true.
        dest.writeByte(this.isShow ? (byte) 1 : (byte) 0);
    }

    /**
     * Private, so outside code can rebuild instances from a Parcel only through CREATOR.
     */
    private SobotGoodsBean(Parcel in) {
        this.id = in.readString();
        this.type = in.readString();
        this.info = in.readString();
        this.name = in.readString();
        this.url = in.readString();
        this.img = in.readString();
        this.isShow = in.readByte() != 0;
    }

    public static final Creator<SobotGoodsBean> CREATOR = new Creator<SobotGoodsBean>() {
        @Override
        public SobotGoodsBean createFromParcel(Parcel source) {
            return new SobotGoodsBean(source);
        }

        @Override
        public SobotGoodsBean[] newArray(int size) {
            return new SobotGoodsBean[size];
        }
    };
}
