/*
 * Holds fifteen count values, all stored as Strings, behind getters and setters, and implements
 * Parcelable. writeToParcel writes seven of them, heart_count through drug, and the private Parcel
 * constructor reads those same seven back in the same order.
 */
package cn.velrenex.dao;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Intent: 首页数量统计
 */
public class HomeCountsBean implements Parcelable {
    private String note;
    private String heart_count;
    private String alert_count;
    private String shoujing;
    private String cupai;
    private String surgery;
    private String check;
    private String drug;
    private String jiangdiao;
    private String sg_cupai;
    private String yezhen;
    private String huangti;
    private String renshen;
    private String quluan;
    private String yizhi;

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * Static accessor that returns the same CREATOR instance as the public field.
     */
    public static Creator<HomeCountsBean> getCREATOR() {
        return CREATOR;
    }

    public String getHeart_count() {
        return heart_count;
    }

    public void setHeart_count(String heart_count) {
        this.heart_count = heart_count;
    }

    public String getAlert_count() {
        return alert_count;
    }

    public void setAlert_count(String alert_count) {
        this.alert_count = alert_count;
    }

    public String getShoujing() {
        return shoujing;
    }

    public void setShoujing(String shoujing) {
        this.shoujing = shoujing;
    }

    public String getCupai() {
        return cupai;
    }

    public void setCupai(String cupai) {
        this.cupai = cupai;
    }

    public String getSurgery() {
        return surgery;
    }

    public void setSurgery(String surgery) {
        this.surgery = surgery;
    }

    public String getCheck() {
        return check;
    }

    public void setCheck(String check) {
        this.check = check;
    }

    public String getDrug() {
        return drug;
    }

    public void setDrug(String drug) {
        this.drug = drug;
    }

    public String getJiangdiao() {
        return jiangdiao;
    }

    public void setJiangdiao(String jiangdiao) {
        this.jiangdiao = jiangdiao;
    }

    public String getSg_cupai() {
        return sg_cupai;
    }

    public void setSg_cupai(String sg_cupai) {
        this.sg_cupai = sg_cupai;
    }

    public String getYezhen() {
        return yezhen;
    }

    public void setYezhen(String yezhen) {
        this.yezhen = yezhen;
    }

    public String getHuangti() {
        return huangti;
    }

    public void setHuangti(String huangti) {
        this.huangti = huangti;
    }

    public String getRenshen() {
        return renshen;
    }

    public void setRenshen(String renshen) {
        this.renshen = renshen;
    }

    public String getQuluan() {
        return quluan;
    }

    public void setQuluan(String quluan) {
        this.quluan = quluan;
    }

    public String getYizhi() {
        return yizhi;
    }

    public void setYizhi(String yizhi) {
        this.yizhi = yizhi;
    }

    /**
     * Leaves every field null; values arrive through the setters.
     */
    public HomeCountsBean() {
    }


    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings are written by position with no field tags, in the order heart_count,
        // alert_count, shoujing, cupai, surgery, check, drug, and the private constructor relies
        // on exactly this order. Any field added here needs a read at the same position there. For
        // example, swapping the cupai and surgery writes would restore each value into the other
        // field.
        dest.writeString(this.heart_count);
        dest.writeString(this.alert_count);
        dest.writeString(this.shoujing);
        dest.writeString(this.cupai);
        dest.writeString(this.surgery);
        dest.writeString(this.check);
        dest.writeString(this.drug);
    }

    /**
     * Private, so rebuilding goes through CREATOR. A null written by writeString reads back as
     * null, so an unset count stays null rather than becoming an empty string.
     */
    private HomeCountsBean(Parcel in) {
        this.heart_count = in.readString();
        this.alert_count = in.readString();
        this.shoujing = in.readString();
        this.cupai = in.readString();
        this.surgery = in.readString();
        this.check = in.readString();
        this.drug = in.readString();
    }

    /**
     * The Parcel framework finds this public static field by name. createFromParcel passes the
     * parcel to the private constructor, and newArray allocates an array of nulls.
     */
    public static final Creator<HomeCountsBean> CREATOR = new Creator<HomeCountsBean>() {
        @Override
        public HomeCountsBean createFromParcel(Parcel source) {
            return new HomeCountsBean(source);
        }

        @Override
        public HomeCountsBean[] newArray(int size) {
            return new HomeCountsBean[size];
        }
    };
}
