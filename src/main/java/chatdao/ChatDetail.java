/*
 * Holds one chat message as a plain bean: twenty-six fields that the full constructor fills in
 * column order, plus five kept fields that neither constructor sets. Every value is boxed or a
 * String, so any of them may be null, and reading an Integer field into an int throws when it is.
 * No field is checked or derived; each getter returns exactly what was last set.
 */
package chatdao;

/**
 * One chat message, stored in table "CHAT_DETAIL" through ChatDetailDao and filled by Gson from the
 * chat list feeds. The kept fields come only from the server and are not stored.
 */
public class ChatDetail {

    /**
     * Row key; a Long rather than long so a message not yet inserted can carry null.
     */
    private Long id;
    /** 会话ID */
    private String chat_id;
    /** 会话类型 */
    private Integer chat_type;
    /** 消息类型 */
    private Integer type;
    /** 文字内容 */
    private String content;
    /** 图片 */
    private String img;
    /** 语音 */
    private String voice;
    /** 语音时长 */
    private Integer voice_length;
    /** 未读 */
    private Integer unread;
    /** 发送者ID */
    private String sender_id;
    /** 发送者姓名 */
    private String sender_name;
    /** 发送者头像 */
    private String sender_img;
    /** 接收者ID */
    private String receiver_id;
    /** 接收者姓名 */
    private String receiver_name;
    /** 接收者头像 */
    private String receiver_img;
    /** 创建时间 */
    private String create_time;
    /** 剩余条数 */
    private String left_count;
    /** 问卷 */
    private String questionnaire;
    /** 开始时间 */
    private String qa_start_time;
    /**
     * Free text with no comment of its own; like the other strings it is kept as given, with no
     * parsing here.
     */
    private String extra;
    /** 报告ID */
    private String report_id;
    /** 报告地址 */
    private String report_url;
    /** 文章图片 */
    private String art_img;
    /** 文章标题 */
    private String art_title;
    /** 文章内容 */
    private String art_content;
    /** 文章地址 */
    private String art_url;

    // KEEP FIELDS - not stored in the table
    /** 发送者医院 */
    private String sender_hospital;
    /**
     * This and the next three kept fields are absent from the full constructor, so an object built
     * by it has them null until a setter or Gson fills them.
     */
    private String guid_id;
    private String group_id;
    private String sos_doc;
    private String remaodoctor;
    // KEEP FIELDS END

    public ChatDetail() {
    }

    /**
     * Sets only the key; every other field, kept or stored, starts null.
     */
    public ChatDetail(Long id) {
        this.id = id;
    }

    /**
     * Takes the stored fields in table column order, id first and art_url last; swapping two
     * neighbouring String arguments compiles silently, so follow the field list exactly when
     * adding a column.
     */
    public ChatDetail(Long id, String chat_id, Integer chat_type, Integer type, String content, String img, String voice, Integer voice_length, Integer unread, String sender_id, String sender_name, String sender_img, String receiver_id, String receiver_name, String receiver_img, String create_time, String left_count, String questionnaire, String qa_start_time, String extra, String report_id, String report_url, String art_img, String art_title, String art_content, String art_url) {
        this.id = id;
        this.chat_id = chat_id;
        this.chat_type = chat_type;
        this.type = type;
        this.content = content;
        this.img = img;
        this.voice = voice;
        this.voice_length = voice_length;
        this.unread = unread;
        this.sender_id = sender_id;
        this.sender_name = sender_name;
        this.sender_img = sender_img;
        this.receiver_id = receiver_id;
        this.receiver_name = receiver_name;
        this.receiver_img = receiver_img;
        this.create_time = create_time;
        this.left_count = left_count;
        this.questionnaire = questionnaire;
        this.qa_start_time = qa_start_time;
        this.extra = extra;
        this.report_id = report_id;
        this.report_url = report_url;
        this.art_img = art_img;
        this.art_title = art_title;
        this.art_content = art_content;
        this.art_url = art_url;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getChat_id() {
        return chat_id;
    }

    public void setChat_id(String chat_id) {
        this.chat_id = chat_id;
    }

    public Integer getChat_type() {
        return chat_type;
    }

    public void setChat_type(Integer chat_type) {
        this.chat_type = chat_type;
    }

    /**
     * Message type as an Integer code; this class ties no field to any type value, so content,
     * img, voice and the art fields can all be set at once.
     */
    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    /**
     * May return null, and unboxing it to int then throws NullPointerException.
     */
    public Integer getVoice_length() {
        return voice_length;
    }

    public void setVoice_length(Integer voice_length) {
        this.voice_length = voice_length;
    }

    /**
     * Returned boxed; comparing two Integer values with == compares references outside the small
     * cached range, so use equals or unbox after a null check.
     */
    public Integer getUnread() {
        return unread;
    }

    public void setUnread(Integer unread) {
        this.unread = unread;
    }

    public String getSender_id() {
        return sender_id;
    }

    public void setSender_id(String sender_id) {
        this.sender_id = sender_id;
    }

    public String getSender_name() {
        return sender_name;
    }

    public void setSender_name(String sender_name) {
        this.sender_name = sender_name;
    }

    public String getSender_img() {
        return sender_img;
    }

    public void setSender_img(String sender_img) {
        this.sender_img = sender_img;
    }

    public String getReceiver_id() {
        return receiver_id;
    }

    public void setReceiver_id(String receiver_id) {
        this.receiver_id = receiver_id;
    }

    public String getReceiver_name() {
        return receiver_name;
    }

    public void setReceiver_name(String receiver_name) {
        this.receiver_name = receiver_name;
    }

    public String getReceiver_img() {
        return receiver_img;
    }

    public void setReceiver_img(String receiver_img) {
        this.receiver_img = receiver_img;
    }

    /**
     * Creation time is kept as the text it arrived in; no date parsing or time zone handling is
     * done here, so ordering by it depends on that text's format.
     */
    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    /**
     * Remaining count is held as a String, not a number; callers must parse it and handle null or
     * non-numeric text themselves.
     */
    public String getLeft_count() {
        return left_count;
    }

    public void setLeft_count(String left_count) {
        this.left_count = left_count;
    }

    public String getQuestionnaire() {
        return questionnaire;
    }

    public void setQuestionnaire(String questionnaire) {
        this.questionnaire = questionnaire;
    }

    /**
     * Stored as text like create_time, and null when never set.
     */
    public String getQa_start_time() {
        return qa_start_time;
    }

    public void setQa_start_time(String qa_start_time) {
        this.qa_start_time = qa_start_time;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getReport_id() {
        return report_id;
    }

    public void setReport_id(String report_id) {
        this.report_id = report_id;
    }

    public String getReport_url() {
        return report_url;
    }

    public void setReport_url(String report_url) {
        this.report_url = report_url;
    }

    public String getArt_img() {
        return art_img;
    }

    public void setArt_img(String art_img) {
        this.art_img = art_img;
    }

    public String getArt_title() {
        return art_title;
    }

    public void setArt_title(String art_title) {
        this.art_title = art_title;
    }

    public String getArt_content() {
        return art_content;
    }

    public void setArt_content(String art_content) {
        this.art_content = art_content;
    }

    public String getArt_url() {
        return art_url;
    }

    public void setArt_url(String art_url) {
        this.art_url = art_url;
    }

    /**
     * Kept field, filled only by setSender_hospital or by Gson, never by either constructor.
     */
    public String getSender_hospital() {
        return sender_hospital;
    }

    public void setSender_hospital(String sender_hospital) {
        this.sender_hospital = sender_hospital;
    }

    public String getGuid_id() {
        return guid_id;
    }

    public void setGuid_id(String guid_id) {
        this.guid_id = guid_id;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getSos_doc() {
        return sos_doc;
    }

    public void setSos_doc(String sos_doc) {
        this.sos_doc = sos_doc;
    }

    /**
     * Returns the kept value as last set; nothing stores it, so it is lost once the object is
     * dropped.
     */
    public String getRemaodoctor() {
        return remaodoctor;
    }

    public void setRemaodoctor(String remaodoctor) {
        this.remaodoctor = remaodoctor;
    }

}
