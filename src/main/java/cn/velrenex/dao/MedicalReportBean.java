/*
 * A Parcelable holder for one report: ids for the chat, doctor, user and report, the related
 * names, title, question, analyse, reatement_idea with its id, a report_url, and a creation time.
 * The time is kept as a long in create_time and separately as create_time_str, and nothing here
 * derives one from the other. Apart from parcelling there is only get/set code. writeToParcel and
 * the private Parcel constructor, reached only through CREATOR, move all fourteen fields in
 * declaration order.
 */
package cn.velrenex.dao;

import android.os.Parcel;
import android.os.Parcelable;

public class MedicalReportBean implements Parcelable {

    private String analyse;
    private String chat_id;
    /**
     * The only long field, written third in the parcel order.
     */
    private long create_time;
    /**
     * Set and parcelled independently of create_time, so changing one through its setter leaves
     * the other as it was.
     */
    private String create_time_str;
    private String doct_id;
    private String doct_name;
    /**
     * A single id with no fallback field, unlike the paired ids of HospitalBean.
     */
    private String id;
    private String question;
    private String reatement_idea;
    private String reatement_idea_id;
    private String report_url;
    private String title;
    private String user_id;
    private String user_name;

    public String getCreate_time_str() {
        return create_time_str;
    }

    /**
     * Stores the text as given. Nothing here formats it from create_time.
     */
    public void setCreate_time_str(String create_time_str) {
        this.create_time_str = create_time_str;
    }


    public String getReport_url() {
        return report_url;
    }

    public void setReport_url(String report_url) {
        this.report_url = report_url;
    }

    public String getAnalyse() {
        return analyse;
    }

    public void setAnalyse(String analyse) {
        this.analyse = analyse;
    }

    public String getChat_id() {
        return chat_id;
    }

    public void setChat_id(String chat_id) {
        this.chat_id = chat_id;
    }

    public long getCreate_time() {
        return create_time;
    }

    /**
     * Changes only the numeric time. create_time_str keeps its old text.
     */
    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public String getDoct_id() {
        return doct_id;
    }

    public void setDoct_id(String doct_id) {
        this.doct_id = doct_id;
    }

    public String getDoct_name() {
        return doct_name;
    }

    public void setDoct_name(String doct_name) {
        this.doct_name = doct_name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getReatement_idea() {
        return reatement_idea;
    }

    public void setReatement_idea(String reatement_idea) {
        this.reatement_idea = reatement_idea;
    }

    public String getReatement_idea_id() {
        return reatement_idea_id;
    }

    public void setReatement_idea_id(String reatement_idea_id) {
        this.reatement_idea_id = reatement_idea_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    /**
     * Returns 0 because the report holds only strings and a long, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is not used. The order of the writes below is the format that the private constructor
     * reads, so any new field must go into both at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.analyse);
        dest.writeString(this.chat_id);
        // writeLong here must line up with readLong in the constructor. Moving either one shifts
        // every later string into the wrong field.
        dest.writeLong(this.create_time);
        dest.writeString(this.create_time_str);
        dest.writeString(this.doct_id);
        dest.writeString(this.doct_name);
        dest.writeString(this.id);
        dest.writeString(this.question);
        dest.writeString(this.reatement_idea);
        dest.writeString(this.reatement_idea_id);
        dest.writeString(this.report_url);
        dest.writeString(this.title);
        dest.writeString(this.user_id);
        dest.writeString(this.user_name);
    }

    /**
     * Leaves every field null or 0 until the setters fill them in.
     */
    public MedicalReportBean() {
    }

    /**
     * Private, so code outside this class can build a report from a Parcel only through
     * CREATOR.createFromParcel.
     */
    private MedicalReportBean(Parcel in) {
        this.analyse = in.readString();
        this.chat_id = in.readString();
        this.create_time = in.readLong();
        this.create_time_str = in.readString();
        this.doct_id = in.readString();
        this.doct_name = in.readString();
        this.id = in.readString();
        this.question = in.readString();
        this.reatement_idea = in.readString();
        this.reatement_idea_id = in.readString();
        this.report_url = in.readString();
        this.title = in.readString();
        this.user_id = in.readString();
        this.user_name = in.readString();
    }

    /**
     * Android looks up this field by the name CREATOR. newArray returns an array of nulls of the
     * requested size.
     */
    public static final Creator<MedicalReportBean> CREATOR = new Creator<MedicalReportBean>() {
        @Override
        public MedicalReportBean createFromParcel(Parcel source) {
            return new MedicalReportBean(source);
        }

        @Override
        public MedicalReportBean[] newArray(int size) {
            return new MedicalReportBean[size];
        }
    };
}
