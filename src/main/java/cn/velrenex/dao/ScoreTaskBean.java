/*
 * Carries one score task's type, limit and progress counts, score, texts, new-task flag and button
 * name, and lets it move between Android components as a Parcelable. Instances are filled through
 * the setters, or rebuilt by the Parcel constructor that CREATOR calls. writeToParcel and that
 * constructor must handle the eight fields in the same order and with the same types. If they
 * differ, every later value is read into the wrong field.
 */
package cn.velrenex.dao;

import android.os.Parcel;
import android.os.Parcelable;

public class ScoreTaskBean implements Parcelable{

    private String type;
    private int max_count;//最大数量
    private String msg;
    private int my_count;//已经完成的数量
    private int score;//积分
    private String content;
    private int new_task;//是否新任务,1表示新
    private String btn_name;

    /**
     * The Parcelable contract needs this public static field named CREATOR; renaming or removing
     * it makes unparcelling fail.
     */
    public static final Creator<ScoreTaskBean> CREATOR = new Creator<ScoreTaskBean>() {
        @Override
        public ScoreTaskBean createFromParcel(Parcel in) {
            return new ScoreTaskBean(in);
        }

        @Override
        public ScoreTaskBean[] newArray(int size) {
            return new ScoreTaskBean[size];
        }
    };

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getMax_count() {
        return max_count;
    }

    public void setMax_count(int max_count) {
        this.max_count = max_count;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getMy_count() {
        return my_count;
    }

    public void setMy_count(int my_count) {
        this.my_count = my_count;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getNew_task() {
        return new_task;
    }

    public void setNew_task(int new_task) {
        this.new_task = new_task;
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

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is string, int, string, int, int, string, int, string. A new field has to go at
     * the same position here and in the Parcel constructor. flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeInt(max_count);
        dest.writeString(msg);
        dest.writeInt(my_count);
        dest.writeInt(score);
        dest.writeString(content);
        dest.writeInt(new_task);
        dest.writeString(btn_name);
    }
    /**
     * Leaves the ints at 0 and the strings null until the setters run.
     */
    public ScoreTaskBean(){

    }

    /**
     * Reads the values back in the same order that writeToParcel wrote them.
     */
    protected ScoreTaskBean(Parcel in) {
        type = in.readString();
        max_count = in.readInt();
        msg = in.readString();
        my_count = in.readInt();
        score = in.readInt();
        content = in.readString();
        new_task = in.readInt();
        btn_name = in.readString();
    }
}
