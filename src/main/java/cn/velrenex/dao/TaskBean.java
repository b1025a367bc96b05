/*
 * Carries one task's text, counts and score as strings plus one int flag, and implements
 * Parcelable so Android can flatten it into a Parcel and rebuild it. writeToParcel and the Parcel
 * constructor must handle the same nine fields in the same order, since a Parcel is read back by
 * position, not by name.
 */
package cn.velrenex.dao;

import android.os.Parcel;
import android.os.Parcelable;

public class TaskBean implements Parcelable {

    /**
     * type : goods_1_of_all
     * max_count : 1
     * msg : 您已成功下单商品0次
     * my_count : 0
     * score : 50
     */

    private String type;
    private String max_count;
    private String msg;
    private String my_count;
    private String score;
    /**
     * The only int field, so it alone uses writeInt and readInt, and both sides must keep it in
     * the sixth slot.
     */
    private int new_task;

    public String getRenwuday() {
        return renwuday;
    }

    public void setRenwuday(String renwuday) {
        this.renwuday = renwuday;
    }

    private String renwuday;


    /**
     * No-arg constructor for building a bean directly; CREATOR uses the Parcel constructor
     * instead.
     */
    public TaskBean() {
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getBtn_name() {
        return btn_name;
    }

    public void setBtn_name(String btn_name) {
        this.btn_name = btn_name;
    }

    private String content;
    private String btn_name;

    public static Creator<TaskBean> getCREATOR() {
        return CREATOR;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMax_count() {
        return max_count;
    }

    public void setMax_count(String max_count) {
        this.max_count = max_count;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMy_count() {
        return my_count;
    }

    public void setMy_count(String my_count) {
        this.my_count = my_count;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public int getNew_task() {
        return new_task;
    }

    public void setNew_task(int new_task) {
        this.new_task = new_task;
    }

    /**
     * Returns 0 because no field is a file descriptor, the only content flag Parcelable defines.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.max_count);
        dest.writeString(this.msg);
        dest.writeString(this.my_count);
        dest.writeString(this.score);
        dest.writeInt(this.new_task);
        dest.writeString(this.content);
        dest.writeString(this.btn_name);
        // renwuday is written last although it is declared earlier, so the read side must also
        // take it last.
        dest.writeString(this.renwuday);
    }

    /**
     * Reads in exactly the write order; moving one line here or in writeToParcel shifts every
     * later value into the wrong field.
     */
    TaskBean(Parcel in) {
        this.type = in.readString();
        this.max_count = in.readString();
        this.msg = in.readString();
        this.my_count = in.readString();
        this.score = in.readString();
        this.new_task = in.readInt();
        this.content = in.readString();
        this.btn_name = in.readString();
        this.renwuday = in.readString();
    }

    public static final Creator<TaskBean> CREATOR = new Creator<TaskBean>() {
        @Override
        public TaskBean createFromParcel(Parcel source) {
            return new TaskBean(source);
        }

        @Override
        public TaskBean[] newArray(int size) {
            // Allocates an empty array of the requested size for Parcel to fill when reading
            // TaskBean arrays.
            return new TaskBean[size];
        }
    };
}
