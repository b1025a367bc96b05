/*
 * Parcelable group record with an id, avatar, name, counts, follow state and descriptive text,
 * built through one of four constructors or through setters. writeToParcel and the private Parcel
 * constructor move 14 fields in one shared order. isMyFirst and isMoreFirst are left out, so they
 * come back false after a round trip. Intent_TAG is a static string shared by every instance.
 */
package cn.velrenex.dao;

import android.os.Parcel;
import android.os.Parcelable;

public class QuanZiBean implements Parcelable {

    /**
     * Static and not final, so a single value is shared across all instances and any code may
     * reassign it.
     */
    public static String Intent_TAG = "QuanZi";

    /**
     * 圈子ID
     */
    private String _id;
    /**
     * 头像
     */
    private String avatar;
    /**
     * 怀孕人数
     */
    private int huaiyun_count;

    /**
     * 0代表没有关注  1代表已经关注
     */
    private int is_concern;
    /**
     * 备孕 ,刚怀 .怀孕中

     */
    private String type;
    /**
     * 名称
     */
    private String name;
    /**
     * 地区
     */
    private String info;
    /**
     * 分类
     */
    private String key;
    /**
     * 有疑问（问题数量）
     */
    private int qa_count;

    /**
     * 备注
     */
    private String rule;

    /**
     * 团队
     */
    private String team;
    /**
     * 简介
     */
    private String title;

    /**
     * 地址
     */
    private String addr;
    /**
     * 机构名称
     */
    private String hospital_name;

    public String getHospital_name() {
        return hospital_name;
    }

    public void setHospital_name(String hospital_name) {
        this.hospital_name = hospital_name;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getHuaiyun_count() {
        return huaiyun_count;
    }

    public void setHuaiyun_count(int huaiyun_count) {
        this.huaiyun_count = huaiyun_count;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getIs_concern() {
        return is_concern;
    }

    public void setIs_concern(int is_concern) {
        this.is_concern = is_concern;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getQa_count() {
        return qa_count;
    }

    public void setQa_count(int qa_count) {
        this.qa_count = qa_count;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public String getTeam() {
        return team;
    }

    public void setTeam(String team) {
        this.team = team;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }



    /**
     * These two flags exist only in memory. They are not parceled, so they reset to false on the
     * receiving side.
     */
    public boolean isMyFirst = false;
    public boolean isMoreFirst = false;


    public QuanZiBean(){

    }
    /**
     * Minimal form with an id and a name only. Every other field stays null or 0, so is_concern
     * reads as not followed.
     */
    public  QuanZiBean(String circle_id, String name){
        this._id = circle_id;
        this.name = name;
    }

    public  QuanZiBean(String circle_id, String name, String circle_logo){
        this._id = circle_id;
        this.name = name;
        this.avatar = circle_logo;
    }

    /**
     * Maps parameters to fields by position: circle_logo goes to avatar, extra to title and
     * circle_type to type. addr, info, key, the counts and the remaining fields stay unset.
     */
    public QuanZiBean(String circle_id, String circle_logo,int is_concern, String name,
                      String extra, String circle_type){
        this._id = circle_id;
        this.avatar = circle_logo;
        this.is_concern = is_concern;
        this.name = name;
        this.title = extra;
        this.type = circle_type;
    }




    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Strings and ints interleave, starting _id, avatar, name, title, is_concern, type. The reads
     * must use the same order and the same type at each position, or later fields pick up the
     * wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this._id);
        dest.writeString(this.avatar);
        dest.writeString(this.name);
        dest.writeString(this.title);
        dest.writeInt(this.is_concern);
        dest.writeString(this.type);
        dest.writeString(this.addr);
        dest.writeInt(this.huaiyun_count);
        dest.writeString(this.info);
        dest.writeString(this.key);
        dest.writeInt(this.qa_count);
        dest.writeString(this.rule);
        dest.writeString(this.team);
        dest.writeString(this.hospital_name);
    }

    /**
     * Field initializers run before this body, so isMyFirst and isMoreFirst start as false here.
     */
    private QuanZiBean(Parcel in) {
        this._id = in.readString();
        this.avatar = in.readString();
        this.name = in.readString();
        this.title = in.readString();
        this.is_concern = in.readInt();
        this.type = in.readString();
        this.addr = in.readString();
        this.huaiyun_count = in.readInt();
        this.info = in.readString();
        this.key = in.readString();
        this.qa_count = in.readInt();
        this.rule = in.readString();
        this.team = in.readString();
        this.hospital_name = in.readString();
    }

    /**
     * Android finds this static CREATOR to rebuild instances. newArray returns an array whose
     * slots start null.
     */
    public static final Creator<QuanZiBean> CREATOR = new Creator<QuanZiBean>() {
        @Override
        public QuanZiBean createFromParcel(Parcel source) {
            return new QuanZiBean(source);
        }

        @Override
        public QuanZiBean[] newArray(int size) {
            return new QuanZiBean[size];
        }
    };
}
