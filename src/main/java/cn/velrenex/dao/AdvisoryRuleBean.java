/*
 * Parcelable holder for a set of rule values: counts and time limits as ints, money amounts as
 * Strings, plus a creator id and a creation time. writeToParcel and the protected Parcel
 * constructor form a matched pair that must stay field-for-field in step. CREATOR lets the Android
 * platform rebuild instances from a Parcel, for example out of an Intent extra or a Bundle.
 */
package cn.velrenex.dao;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 医生设置的规则bean
 */

public class AdvisoryRuleBean implements Parcelable{

    private String create_time;
    private String doctor_id;
    private int first_free;
    private int follow_day_count;
    /**
     * The money fields are kept as Strings, so parsing and arithmetic on them are left to callers.
     * The counts and limits are plain ints that default to 0.
     */
    private String follow_money;
    private int follow_time_limit;

    private String other_money;
    private int qa_count;

    private int qa_day_count;
    private String qa_money;
    private int qa_time_limit;

    public int getFollow_time_limit() {
        return follow_time_limit;
    }

    public void setFollow_time_limit(int follow_time_limit) {
        this.follow_time_limit = follow_time_limit;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getDoctor_id() {
        return doctor_id;
    }

    public void setDoctor_id(String doctor_id) {
        this.doctor_id = doctor_id;
    }

    public int getFirst_free() {
        return first_free;
    }

    public void setFirst_free(int first_free) {
        this.first_free = first_free;
    }

    public int getFollow_day_count() {
        return follow_day_count;
    }

    public void setFollow_day_count(int follow_day_count) {
        this.follow_day_count = follow_day_count;
    }

    public String getFollow_money() {
        return follow_money;
    }

    public void setFollow_money(String follow_money) {
        this.follow_money = follow_money;
    }

    public String getOther_money() {
        return other_money;
    }

    public void setOther_money(String other_money) {
        this.other_money = other_money;
    }

    public int getQa_count() {
        return qa_count;
    }

    public void setQa_count(int qa_count) {
        this.qa_count = qa_count;
    }

    public int getQa_day_count() {
        return qa_day_count;
    }

    public void setQa_day_count(int qa_day_count) {
        this.qa_day_count = qa_day_count;
    }

    public String getQa_money() {
        return qa_money;
    }

    public void setQa_money(String qa_money) {
        this.qa_money = qa_money;
    }

    public int getQa_time_limit() {
        return qa_time_limit;
    }

    public void setQa_time_limit(int qa_time_limit) {
        this.qa_time_limit = qa_time_limit;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.create_time);
        dest.writeString(this.doctor_id);
        dest.writeInt(this.first_free);
        dest.writeInt(this.follow_day_count);
        dest.writeString(this.follow_money);
        dest.writeInt(this.follow_time_limit);
        dest.writeString(this.other_money);
        dest.writeInt(this.qa_count);
        dest.writeInt(this.qa_day_count);
        dest.writeString(this.qa_money);
        dest.writeInt(this.qa_time_limit);
    }

    /**
     * No-argument constructor for making an empty instance and filling it through the setters.
     */
    public AdvisoryRuleBean() {
    }

    /**
     * Rebuilds an instance by reading values in the same order writeToParcel wrote them. It is
     * protected so that outside code goes through CREATOR.
     */
    protected AdvisoryRuleBean(Parcel in) {
        this.create_time = in.readString();
        this.doctor_id = in.readString();
        this.first_free = in.readInt();
        this.follow_day_count = in.readInt();
        this.follow_money = in.readString();
        this.follow_time_limit = in.readInt();
        this.other_money = in.readString();
        this.qa_count = in.readInt();
        this.qa_day_count = in.readInt();
        this.qa_money = in.readString();
        this.qa_time_limit = in.readInt();
    }

    /**
     * The platform looks up this static field by the name CREATOR to unparcel the type, so both
     * the name and the static modifier are required.
     */
    public static final Parcelable.Creator<AdvisoryRuleBean> CREATOR = new Parcelable.Creator<AdvisoryRuleBean>() {
        @Override
        public AdvisoryRuleBean createFromParcel(Parcel source) {
            return new AdvisoryRuleBean(source);
        }

        @Override
        public AdvisoryRuleBean[] newArray(int size) {
            // Returns an array of the requested length with every slot null; the platform fills it
            // in when it unparcels arrays of this type.
            return new AdvisoryRuleBean[size];
        }
    };
}
