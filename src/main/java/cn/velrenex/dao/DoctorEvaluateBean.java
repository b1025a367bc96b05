/*
 * Mutable bean for one evaluation post. It holds the ids of the author, the serviced doctor and
 * the hospital, a title and content, tags and type, a score, counters and flags, and timestamps
 * kept as strings. It has no logic: each private field is reached only through its own getter and
 * setter.
 */
package cn.velrenex.dao;

public class DoctorEvaluateBean {

    /**
     * __v is an int here, while CurrentSuggestBean keeps its __v as a String.
     */
    private int __v;
    private String _id;
    private String author_id;
    private int collect_count;
    private String content;
    /**
     * create_at, diary_date, last_reply_at and update_at are plain strings; nothing in this bean
     * parses them.
     */
    private String create_at;
    private String diary_date;
    private String evaluate_tags;
    /**
     * good, is_valid and top are booleans, read through isGood, isIs_valid and isTop. is_open is
     * an int and uses getIs_open.
     */
    private boolean good;
    private int is_open;
    private boolean is_valid;
    private String last_reply_at;
    private int reply_count;
    private String service_doctor_id;
    private String evaluate_type;
    private String service_hospital_id;
    /**
     * service_score is a plain int with no range check, so the setter accepts any value.
     */
    private int service_score;
    private String title;
    private boolean top;
    private String update_at;
    /**
     * visit_count, reply_count and collect_count start at 0 until they are set.
     */
    private int visit_count;

    public int get__v() {
        return __v;
    }

    public void set__v(int __v) {
        this.__v = __v;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getAuthor_id() {
        return author_id;
    }

    public void setAuthor_id(String author_id) {
        this.author_id = author_id;
    }

    public int getCollect_count() {
        return collect_count;
    }

    public void setCollect_count(int collect_count) {
        this.collect_count = collect_count;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreate_at() {
        return create_at;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public String getDiary_date() {
        return diary_date;
    }

    public void setDiary_date(String diary_date) {
        this.diary_date = diary_date;
    }

    public String getEvaluate_tags() {
        return evaluate_tags;
    }

    public void setEvaluate_tags(String evaluate_tags) {
        this.evaluate_tags = evaluate_tags;
    }

    public boolean isGood() {
        return good;
    }

    public void setGood(boolean good) {
        this.good = good;
    }

    public int getIs_open() {
        return is_open;
    }

    public void setIs_open(int is_open) {
        this.is_open = is_open;
    }

    /**
     * The getter name is the is- prefix plus the field name, which gives isIs_valid for is_valid.
     */
    public boolean isIs_valid() {
        return is_valid;
    }

    public void setIs_valid(boolean is_valid) {
        this.is_valid = is_valid;
    }

    public String getLast_reply_at() {
        return last_reply_at;
    }

    public void setLast_reply_at(String last_reply_at) {
        this.last_reply_at = last_reply_at;
    }

    public int getReply_count() {
        return reply_count;
    }

    public void setReply_count(int reply_count) {
        this.reply_count = reply_count;
    }

    public String getService_doctor_id() {
        return service_doctor_id;
    }

    public void setService_doctor_id(String service_doctor_id) {
        this.service_doctor_id = service_doctor_id;
    }

    public String getService_hospital_id() {
        return service_hospital_id;
    }

    public void setService_hospital_id(String service_hospital_id) {
        this.service_hospital_id = service_hospital_id;
    }

    public int getService_score() {
        return service_score;
    }

    public void setService_score(int service_score) {
        this.service_score = service_score;
    }

    public String getEvaluate_type() {
        return evaluate_type;
    }

    public void setEvaluate_type(String evaluate_type) {
        this.evaluate_type = evaluate_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public String getUpdate_at() {
        return update_at;
    }

    public void setUpdate_at(String update_at) {
        this.update_at = update_at;
    }

    public int getVisit_count() {
        return visit_count;
    }

    public void setVisit_count(int visit_count) {
        this.visit_count = visit_count;
    }

}
