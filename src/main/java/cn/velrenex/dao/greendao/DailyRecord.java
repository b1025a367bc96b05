/*
 * A daily record that Android can pass between components as a Parcelable. Every field except id
 * has an initializer ("" for strings, 0 or 0L for numbers), so any constructor starts from those
 * defaults before it assigns anything. writeToParcel and the Parcel constructor form a pair: they
 * must write and read all 18 fields in the same order, using the same writeString/readString or
 * writeValue/readValue pairing, and CREATOR routes Android's rebuild back into that constructor.
 */
package cn.velrenex.dao.greendao;

import android.os.Parcel;
import android.os.Parcelable;

public class DailyRecord implements Parcelable{
    /**
     * Android requires a public static CREATOR for Parcelable. createFromParcel delegates to the
     * Parcel constructor, and newArray returns an array of the given size filled with nulls.
     */
    public static final Creator<DailyRecord> CREATOR = new Creator<DailyRecord>() {
        @Override
        public DailyRecord createFromParcel(Parcel in) {
            return new DailyRecord(in);
        }

        @Override
        public DailyRecord[] newArray(int size) {
            return new DailyRecord[size];
        }
    };


    /**
     * id is the only field without an initializer, so the no-arg constructor leaves it null.
     */
    private Long id;
    /**
     * 体温id
     * 高苡能id
     * 检查单类型id
     * 类型为：
     * 1-打针时间（4，第一针）
     * 2-打针时间（5，第二针）
     * 3-呕吐(6)
     * 4-备孕症状(7)
     * 5-打针时间(4)其他打针日期
     */
    private String record_id = "";
    /**
     * 跟服务控同步后的id
     */
    private String server_id = "";

    private String user_id = "";
    /**
     * 体温值
     * 如果修改，必须同时修改，COLOR的值，用红色的线画一格
     */
    private String val = "";
    /**
     * 体温值修改的时间戳，最后修改时间
     */
    private String record_date = "";
    /**
     * 年份
     */
    private String year_mouth = "";
    /*
    * val的id值
    * 跟苡能表的id一致
    * val_id 和record_id其中一个是空值，有可能都是空值
    * */
    private String val_id = "";
    /*
    * 高苡能表没有这个字段
    * 记录类型：
    * 1---体温记录
    * 6--- 检查单记录表
    * 9--- 流产状态标
    * */
    private Integer type = 0;
    /**
     * 括号中出现下面类型：
     * <p>
     * 上一排：
     * medacount=1     白课长2
     * medacount=2     白课长3（出血状态）
     * medacount=0     白无课短
     * <p>
     * -----------------------
     * <p>
     * 下一排：
     * Ccolor等于-1    绿课长
     * Ccolor等于0      绿课短
     * Ccolor等于6      红课短
     * <p>
     * ----------------------
     * color==1          红圈
     * <p>
     * color==2        蓝盾
     * <p>
     * index==0    括号在最上面
     * index==1    括号在最下面
     */
    private Integer index = 0;

    /**
     * 图片数组
     * png,png
     * 网络图片的名称
     * 双排的图片传入双排的图片
     */
    private String imgs = "";
    /**
     * 时间戳转换后的日期时间14042510
     * 例如20140412时用于数据结构中分类
     * Gjnydate
     */
    private String date = "";

    /**
     * ret表里的操作模式
     * 1-新增或者多次
     * 2-编辑
     * 3-删除
     */
    private Integer operation = 0;
    /**
     * sj表里的操作模式（时间戳）long型
     */
    private Long sj_date = 0L;
    /**
     * 是否有黄褐斑黄体酮
     */

    private Integer lh = 0;
    /**
     * 本地检查单图片
     * png,png
     * 本地检查单照片，sd卡
     */
    private String local_imgs = "";
    /**
     * 检查单上录入的值
     */
    private String paper_value = "";

    /**
     * Defaults to 0 and travels through the full constructor and the parcel like the other fields;
     * nothing in this class reads it.
     */
    private Integer hide = 0;

    /**
     * Assigns every argument as given with no null checks, so passing null replaces the "" or 0
     * default. In this argument list sj_date comes right after year_mouth, but in the parcel order
     * it comes after operation, so match arguments by name, not by their order in the other list.
     */
    public DailyRecord(Long id, String record_id, String server_id,
            String user_id, String val, String record_date, String year_mouth,
            Long sj_date, String val_id, Integer type, Integer index,
            String imgs, String date, Integer operation, Integer lh,
            String local_imgs, String paper_value, Integer hide) {
        this.id = id;
        this.record_id = record_id;
        this.server_id = server_id;
        this.user_id = user_id;
        this.val = val;
        this.record_date = record_date;
        this.year_mouth = year_mouth;
        this.sj_date = sj_date;
        this.val_id = val_id;
        this.type = type;
        this.index = index;
        this.imgs = imgs;
        this.date = date;
        this.operation = operation;
        this.lh = lh;
        this.local_imgs = local_imgs;
        this.paper_value = paper_value;
        this.hide = hide;
    }

    /**
     * Only the field initializers apply: strings are "", Integers are 0, sj_date is 0L and id is
     * null.
     */
    public DailyRecord() {
    }

    /**
     * Sets only id; the field initializers still run first, so every other field keeps its "" or 0
     * default.
     */
    public DailyRecord(Long id) {
        this.id = id;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: id, seven strings from
     * record_id to val_id, type, index, imgs, date, operation, sj_date, lh, local_imgs,
     * paper_value, hide. A single mismatch shifts every later field, and a readValue whose type
     * does not match fails at the cast. Boxed fields use readValue so that a null written with
     * writeValue comes back as null, not 0.
     */
    protected DailyRecord(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        record_id = in.readString();
        server_id = in.readString();
        user_id = in.readString();
        val = in.readString();
        record_date = in.readString();
        year_mouth = in.readString();
        val_id = in.readString();
        type = (Integer) in.readValue(Integer.class.getClassLoader());
        index = (Integer) in.readValue(Integer.class.getClassLoader());
        imgs = in.readString();
        date = in.readString();
        operation = (Integer) in.readValue(Integer.class.getClassLoader());
        sj_date = (Long) in.readValue(Long.class.getClassLoader());
        lh = (Integer) in.readValue(Integer.class.getClassLoader());
        local_imgs = in.readString();
        paper_value = in.readString();
        hide = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getRecord_id() {
        return this.record_id;
    }

    public void setRecord_id(String record_id) {
        this.record_id = record_id;
    }

    public String getServer_id() {
        return this.server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public String getUser_id() {
        return this.user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getVal() {
        return this.val;
    }

    public void setVal(String val) {
        this.val = val;
    }

    public String getRecord_date() {
        return this.record_date;
    }

    public void setRecord_date(String record_date) {
        this.record_date = record_date;
    }

    public String getYear_mouth() {
        return this.year_mouth;
    }

    public void setYear_mouth(String year_mouth) {
        this.year_mouth = year_mouth;
    }

    public Long getSj_date() {
        return this.sj_date;
    }

    public void setSj_date(Long sj_date) {
        this.sj_date = sj_date;
    }


    public String getVal_id() {
        return val_id;
    }

    public void setVal_id(String val_id) {
        this.val_id = val_id;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Integer getOperation() {
        return operation;
    }

    public void setOperation(Integer operation) {
        this.operation = operation;
    }

    public Integer getLh() {
        return lh;
    }

    public void setLh(Integer lh) {
        this.lh = lh;
    }

    public String getLocal_imgs() {
        return local_imgs;
    }

    public void setLocal_imgs(String local_imgs) {
        this.local_imgs = local_imgs;
    }

    public String getPaper_value() {
        return paper_value;
    }

    public void setPaper_value(String paper_value) {
        this.paper_value = paper_value;
    }

    public Integer getHide() {
        return hide;
    }

    public void setHide(Integer hide) {
        this.hide = hide;
    }

    /**
     * 0 declares that the parcel contents hold no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags are ignored. Any field added here must be written at the same position it is read
     * in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue is used for the boxed numbers so that a null id or null Integer survives the
        // round trip.
        dest.writeValue(id);
        dest.writeString(record_id);
        dest.writeString(server_id);
        dest.writeString(user_id);
        dest.writeString(val);
        dest.writeString(record_date);
        dest.writeString(year_mouth);
        dest.writeString(val_id);
        dest.writeValue(type);
        dest.writeValue(index);
        dest.writeString(imgs);
        dest.writeString(date);
        dest.writeValue(operation);
        // sj_date is written here, after operation, matching the read position in the Parcel
        // constructor rather than its place in the full constructor's arguments.
        dest.writeValue(sj_date);
        dest.writeValue(lh);
        dest.writeString(local_imgs);
        dest.writeString(paper_value);
        dest.writeValue(hide);
    }
}
