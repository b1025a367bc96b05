/*
 * Holds one chat-list record as plain mutable fields covering group, user, doctor, last-reply and
 * status details, with no logic beyond reading and writing them. Times, qa_hour and every
 * identifier except id are kept as strings, so any parsing or formatting is left to callers. An
 * instance can be built empty, with only an id, or with every field at once, and then changed
 * through the setters, none of which validate, copy or reject null.
 */
package chatdao;

public class ChatSZList {

    /**
     * Boxed Long, so null is a valid id; the one-argument constructor sets only this field.
     */
    private Long id;
    /** 集团ID */
    private String group_id;
    /** 集团 */
    private String group_name;
    /**
     * Like every String field here it may be null, since nothing in this class checks or defaults
     * it.
     */
    private String mark_name;
    /** 提问内容 */
    private String follow_info;
    /** 结论 */
    private String follow_result;
    /** 是否绑定 */
    private Integer is_bind;
    /**
     * Boxed Boolean, so besides true and false it can be null and the getter returns that null as
     * is; unboxing it into a boolean without a null check throws NullPointerException.
     */
    private Boolean flag;
    /** 医院 */
    private String hospital_id;
    /** 会话ID */
    private String chat_id;
    /** 最后回复类型 */
    private String last_reply_type;
    /** 最后回复内容 */
    private String last_reply_content;
    /** 最后回复时间 */
    private String last_reply_time;
    /** 用户ID */
    private String user_id;
    /** 用户姓名 */
    private String user_name;
    /** 用户头像 */
    private String user_img;
    /** 用户手机号 */
    private String user_mobile;
    /** 医生ID */
    private String doct_id;
    /** 医生姓名 */
    private String doct_name;
    /** 医生头像 */
    private String doct_img;
    /** 创建时间 */
    private String create_time;
    /** 类型 */
    private String follow_type;
    /** 延长时间*/
    private String qa_hour;
    /** 开始客服时间 */
    private String qa_start_time;
    /** 状态 */
    private Integer qa_status;
    /** 未读数 */
    private Integer unread_num;

    /**
     * Leaves every field null, so each value has to be filled in through the setters.
     */
    public ChatSZList() {
    }

    /**
     * Sets only the id; all other fields stay null.
     */
    public ChatSZList(Long id) {
        this.id = id;
    }

    /**
     * Arguments are assigned in field order by position, so swapping two arguments of the same
     * type, for example user_id and user_name, stores them in the wrong fields without any error.
     */
    public ChatSZList(Long id, String group_id, String group_name, String mark_name, String follow_info, String follow_result, Integer is_bind, Boolean flag, String hospital_id, String chat_id, String last_reply_type, String last_reply_content, String last_reply_time, String user_id, String user_name, String user_img, String user_mobile, String doct_id, String doct_name, String doct_img, String create_time, String follow_type, String qa_hour, String qa_start_time, Integer qa_status, Integer unread_num) {
        this.id = id;
        this.group_id = group_id;
        this.group_name = group_name;
        this.mark_name = mark_name;
        this.follow_info = follow_info;
        this.follow_result = follow_result;
        this.is_bind = is_bind;
        this.flag = flag;
        this.hospital_id = hospital_id;
        this.chat_id = chat_id;
        this.last_reply_type = last_reply_type;
        this.last_reply_content = last_reply_content;
        this.last_reply_time = last_reply_time;
        this.user_id = user_id;
        this.user_name = user_name;
        this.user_img = user_img;
        this.user_mobile = user_mobile;
        this.doct_id = doct_id;
        this.doct_name = doct_name;
        this.doct_img = doct_img;
        this.create_time = create_time;
        this.follow_type = follow_type;
        this.qa_hour = qa_hour;
        this.qa_start_time = qa_start_time;
        this.qa_status = qa_status;
        this.unread_num = unread_num;
    }

    /**
     * This getter and every other accessor below reads or writes its field directly, with no
     * validation, copying or null handling.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getMark_name() {
        return mark_name;
    }

    public void setMark_name(String mark_name) {
        this.mark_name = mark_name;
    }

    public String getFollow_info() {
        return follow_info;
    }

    public void setFollow_info(String follow_info) {
        this.follow_info = follow_info;
    }

    public String getFollow_result() {
        return follow_result;
    }

    public void setFollow_result(String follow_result) {
        this.follow_result = follow_result;
    }

    /**
     * is_bind is an Integer rather than a Boolean, so any int value or null can be stored and
     * returned here.
     */
    public Integer getIs_bind() {
        return is_bind;
    }

    public void setIs_bind(Integer is_bind) {
        this.is_bind = is_bind;
    }

    public Boolean getFlag() {
        return flag;
    }

    public void setFlag(Boolean flag) {
        this.flag = flag;
    }

    public String getHospital_id() {
        return hospital_id;
    }

    public void setHospital_id(String hospital_id) {
        this.hospital_id = hospital_id;
    }

    public String getChat_id() {
        return chat_id;
    }

    public void setChat_id(String chat_id) {
        this.chat_id = chat_id;
    }

    public String getLast_reply_type() {
        return last_reply_type;
    }

    public void setLast_reply_type(String last_reply_type) {
        this.last_reply_type = last_reply_type;
    }

    public String getLast_reply_content() {
        return last_reply_content;
    }

    public void setLast_reply_content(String last_reply_content) {
        this.last_reply_content = last_reply_content;
    }

    public String getLast_reply_time() {
        return last_reply_time;
    }

    public void setLast_reply_time(String last_reply_time) {
        this.last_reply_time = last_reply_time;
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

    public String getUser_img() {
        return user_img;
    }

    public void setUser_img(String user_img) {
        this.user_img = user_img;
    }

    public String getUser_mobile() {
        return user_mobile;
    }

    public void setUser_mobile(String user_mobile) {
        this.user_mobile = user_mobile;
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

    public String getDoct_img() {
        return doct_img;
    }

    public void setDoct_img(String doct_img) {
        this.doct_img = doct_img;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getFollow_type() {
        return follow_type;
    }

    public void setFollow_type(String follow_type) {
        this.follow_type = follow_type;
    }

    /**
     * qa_hour is held as a String, so any arithmetic on it needs parsing first, and a non-numeric
     * value is accepted here unchanged.
     */
    public String getQa_hour() {
        return qa_hour;
    }

    public void setQa_hour(String qa_hour) {
        this.qa_hour = qa_hour;
    }

    public String getQa_start_time() {
        return qa_start_time;
    }

    public void setQa_start_time(String qa_start_time) {
        this.qa_start_time = qa_start_time;
    }

    public Integer getQa_status() {
        return qa_status;
    }

    public void setQa_status(Integer qa_status) {
        this.qa_status = qa_status;
    }

    /**
     * Returns the stored count as is, possibly null; nothing in this class keeps it non-negative.
     */
    public Integer getUnread_num() {
        return unread_num;
    }

    public void setUnread_num(Integer unread_num) {
        this.unread_num = unread_num;
    }
}
