/*
 * Holds one consultation entry as a plain bean: twenty-six fields filled positionally by the full
 * constructor, plus evaluate_status, which only its setter reaches. Every field is boxed or a
 * String, so any may be null, and getters return exactly what was last set with no checks or
 * conversion.
 */
package chatdao;

/**
 * One consultation in the list, stored in table "CHAT_LIST" through ChatListDao.
 */
public class ChatList {

    /**
     * Row key; a Long so it can be null before the row exists.
     */
    private Long id;
    /** 医生ID */
    private String doct_id;
    /** 医生头像 */
    private String doct_img;
    /** 医生姓名 */
    private String doct_name;
    /** 提问内容 */
    private String qa_info;
    /** 提问时间 */
    private String qa_datetime;
    /**
     * Held as text with no comment of its own; nothing here reads or checks it.
     */
    private String free_id;
    /** 会话ID */
    private String chat_id;
    /** 未读数 */
    private Integer unread;
    /** 状态 */
    private Integer qa_status;
    /**
     * Boxed Boolean, so it has three states: true, false and null; using it directly in an if
     * unboxes it and throws when null.
     */
    private Boolean flag;
    /** 用户ID */
    private String uid;
    /** 用户头像 */
    private String user_img;
    /** 剩余条数 */
    private String left_count;
    /** 最后回复时间 */
    private String last_reply_time;
    /**
     * This and the next five fields are plain text with no comments; qa_money in particular is a
     * String, so any arithmetic needs parsing first.
     */
    private String mobile;
    private String agree;
    private String has_alert;
    private String pre_speak;
    private String qa_type;
    private String qa_money;
    /** 创建时间 */
    private String creat_time;
    /** 最后回复内容 */
    private String last_reply_content;
    /** 最后回复类型 */
    private String last_reply_type;
    /** 开始时间 */
    private String qa_start_time;
    /**
     * Time limit as a boxed Integer; its unit is not fixed by this class.
     */
    private Integer qa_time_limit;

    // KEEP FIELDS - not stored in the table
    /** 评价状态 */
    private Integer evaluate_status;
    // KEEP FIELDS END

    public ChatList() {
    }

    /**
     * Sets only the key; everything else, including evaluate_status, starts null.
     */
    public ChatList(Long id) {
        this.id = id;
    }

    /**
     * Takes the stored fields in declaration order from id to qa_time_limit, leaving out
     * evaluate_status; many neighbours share the String type, so a swapped argument compiles
     * without warning.
     */
    public ChatList(Long id, String doct_id, String doct_img, String doct_name, String qa_info, String qa_datetime, String free_id, String chat_id, Integer unread, Integer qa_status, Boolean flag, String uid, String user_img, String left_count, String last_reply_time, String mobile, String agree, String has_alert, String pre_speak, String qa_type, String qa_money, String creat_time, String last_reply_content, String last_reply_type, String qa_start_time, Integer qa_time_limit) {
        this.id = id;
        this.doct_id = doct_id;
        this.doct_img = doct_img;
        this.doct_name = doct_name;
        this.qa_info = qa_info;
        this.qa_datetime = qa_datetime;
        this.free_id = free_id;
        this.chat_id = chat_id;
        this.unread = unread;
        this.qa_status = qa_status;
        this.flag = flag;
        this.uid = uid;
        this.user_img = user_img;
        this.left_count = left_count;
        this.last_reply_time = last_reply_time;
        this.mobile = mobile;
        this.agree = agree;
        this.has_alert = has_alert;
        this.pre_speak = pre_speak;
        this.qa_type = qa_type;
        this.qa_money = qa_money;
        this.creat_time = creat_time;
        this.last_reply_content = last_reply_content;
        this.last_reply_type = last_reply_type;
        this.qa_start_time = qa_start_time;
        this.qa_time_limit = qa_time_limit;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDoct_id() {
        return doct_id;
    }

    public void setDoct_id(String doct_id) {
        this.doct_id = doct_id;
    }

    public String getDoct_img() {
        return doct_img;
    }

    public void setDoct_img(String doct_img) {
        this.doct_img = doct_img;
    }

    public String getDoct_name() {
        return doct_name;
    }

    public void setDoct_name(String doct_name) {
        this.doct_name = doct_name;
    }

    public String getQa_info() {
        return qa_info;
    }

    public void setQa_info(String qa_info) {
        this.qa_info = qa_info;
    }

    public String getQa_datetime() {
        return qa_datetime;
    }

    public void setQa_datetime(String qa_datetime) {
        this.qa_datetime = qa_datetime;
    }

    public String getFree_id() {
        return free_id;
    }

    public void setFree_id(String free_id) {
        this.free_id = free_id;
    }

    public String getChat_id() {
        return chat_id;
    }

    public void setChat_id(String chat_id) {
        this.chat_id = chat_id;
    }

    /**
     * Unread count may be null; compare Integer values with equals or after null-checked unboxing,
     * since == compares references outside the small cached range.
     */
    public Integer getUnread() {
        return unread;
    }

    public void setUnread(Integer unread) {
        this.unread = unread;
    }

    /**
     * Status as an Integer code; this class gives the values no meaning and does not limit their
     * range.
     */
    public Integer getQa_status() {
        return qa_status;
    }

    public void setQa_status(Integer qa_status) {
        this.qa_status = qa_status;
    }

    public Boolean getFlag() {
        return flag;
    }

    public void setFlag(Boolean flag) {
        this.flag = flag;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUser_img() {
        return user_img;
    }

    public void setUser_img(String user_img) {
        this.user_img = user_img;
    }

    /**
     * Remaining count as a String, so callers parse it and must handle null or non-numeric text.
     */
    public String getLeft_count() {
        return left_count;
    }

    public void setLeft_count(String left_count) {
        this.left_count = left_count;
    }

    /**
     * Last reply time is raw text; ordering entries by it compares strings unless the caller
     * parses them.
     */
    public String getLast_reply_time() {
        return last_reply_time;
    }

    public void setLast_reply_time(String last_reply_time) {
        this.last_reply_time = last_reply_time;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAgree() {
        return agree;
    }

    public void setAgree(String agree) {
        this.agree = agree;
    }

    public String getHas_alert() {
        return has_alert;
    }

    public void setHas_alert(String has_alert) {
        this.has_alert = has_alert;
    }

    public String getPre_speak() {
        return pre_speak;
    }

    public void setPre_speak(String pre_speak) {
        this.pre_speak = pre_speak;
    }

    public String getQa_type() {
        return qa_type;
    }

    public void setQa_type(String qa_type) {
        this.qa_type = qa_type;
    }

    public String getQa_money() {
        return qa_money;
    }

    public void setQa_money(String qa_money) {
        this.qa_money = qa_money;
    }

    /**
     * Creation time as text; a separate field from qa_datetime and qa_start_time, with no link
     * between them kept here.
     */
    public String getCreat_time() {
        return creat_time;
    }

    public void setCreat_time(String creat_time) {
        this.creat_time = creat_time;
    }

    public String getLast_reply_content() {
        return last_reply_content;
    }

    public void setLast_reply_content(String last_reply_content) {
        this.last_reply_content = last_reply_content;
    }

    /**
     * Reply type here is a String, while ChatDetail's message type is an Integer, so compare
     * values of the two with care.
     */
    public String getLast_reply_type() {
        return last_reply_type;
    }

    public void setLast_reply_type(String last_reply_type) {
        this.last_reply_type = last_reply_type;
    }

    public String getQa_start_time() {
        return qa_start_time;
    }

    public void setQa_start_time(String qa_start_time) {
        this.qa_start_time = qa_start_time;
    }

    /**
     * May return null when no limit was set; unbox only after a null check.
     */
    public Integer getQa_time_limit() {
        return qa_time_limit;
    }

    public void setQa_time_limit(Integer qa_time_limit) {
        this.qa_time_limit = qa_time_limit;
    }

    /**
     * Kept field outside the full constructor, so an object built from stored values has it null
     * until setEvaluate_status runs.
     */
    public Integer getEvaluate_status() {
        return evaluate_status;
    }

    public void setEvaluate_status(Integer evaluate_status) {
        this.evaluate_status = evaluate_status;
    }

}
