/*
 * Carries a stage's text, detail, progress value, the isPlase flag and the previous stage as a
 * Parcelable, so it can be written to an Android Parcel and rebuilt through CREATOR.
 */
package cn.velrenex.dao;

import android.os.Parcel;
import android.os.Parcelable;

public class TubeBean implements Parcelable {
    public String plashContent;// 阶段文字
    public String plashDetail;// 阶段详情
    public int plash;// 顶部进度条
    public boolean isPlase;//是否使用顶部进度条，流程类型的不适用
    public String prePlash;// 上一阶段

    public TubeBean() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here must match the read order in the Parcel constructor exactly. The
     * boolean is written as byte 1 or 0 and read back as true for any non-zero byte.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.plashContent);
        dest.writeString(this.plashDetail);
        dest.writeInt(this.plash);
        dest.writeByte(this.isPlase ? (byte) 1 : (byte) 0);
        dest.writeString(this.prePlash);
    }

    protected TubeBean(Parcel in) {
        this.plashContent = in.readString();
        this.plashDetail = in.readString();
        this.plash = in.readInt();
        this.isPlase = in.readByte() != 0;
        this.prePlash = in.readString();
    }

    public static final Creator<TubeBean> CREATOR = new Creator<TubeBean>() {
        @Override
        public TubeBean createFromParcel(Parcel source) {
            return new TubeBean(source);
        }

        @Override
        public TubeBean[] newArray(int size) {
            return new TubeBean[size];
        }
    };
}
