/*
 * Holds one private-letter conversation: thirteen stored fields set by the full constructor in
 * column order, plus two public flags for list display. The flags are not columns, so
 * ChatLetterListDao neither writes nor reads them.
 */
package chatdao;

/**
 * One private-letter conversation, stored in table "CHAT_LETTER_LIST" through ChatLetterListDao.
 */
public class ChatLetterList {

    /**
     * Row key; null until ChatLetterListDao.updateKeyAfterInsert writes the new row id back.
     */
    private Long id;
    /** 会话ID */
    private String chat_id;
    /** 最后回复内容 */
    private String last_reply_content;
    /** 最后回复时间 */
    private String last_reply_time;
    /** 最后回复类型 */
    private String last_reply_type;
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
    /** 会话类型，6为特殊会话，3为已清除 */
    private String tag;
    /** 未读数 */
    private Integer unread_num;

    // KEEP FIELDS - list state, not stored
    public boolean isChecked;
    /**
     * Both flags default to false on a new object, including one built by
     * ChatLetterListDao.readEntity; the readEntity variant that refills an existing object leaves
     * them as they were.
     */
    public boolean isShow;
    // KEEP FIELDS END

    public ChatLetterList() {
    }

    /**
     * Sets only the key; all other fields start null and both flags false.
     */
    public ChatLetterList(Long id) {
        this.id = id;
    }

    /**
     * Argument order must match the cursor order in ChatLetterListDao.readEntity, which passes
     * columns 0 to 12 here positionally.
     */
    public ChatLetterList(Long id, String chat_id, String last_reply_content, String last_reply_time, String last_reply_type, String sender_id, String sender_name, String sender_img, String receiver_id, String receiver_name, String receiver_img, String tag, Integer unread_num) {
        this.id = id;
        this.chat_id = chat_id;
        this.last_reply_content = last_reply_content;
        this.last_reply_time = last_reply_time;
        this.last_reply_type = last_reply_type;
        this.sender_id = sender_id;
        this.sender_name = sender_name;
        this.sender_img = sender_img;
        this.receiver_id = receiver_id;
        this.receiver_name = receiver_name;
        this.receiver_img = receiver_img;
        this.tag = tag;
        this.unread_num = unread_num;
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

    public String getLast_reply_content() {
        return last_reply_content;
    }

    public void setLast_reply_content(String last_reply_content) {
        this.last_reply_content = last_reply_content;
    }

    /**
     * Last reply time is raw text; sorting conversations by it compares strings unless the caller
     * parses them.
     */
    public String getLast_reply_time() {
        return last_reply_time;
    }

    public void setLast_reply_time(String last_reply_time) {
        this.last_reply_time = last_reply_time;
    }

    /**
     * Reply type is text too, unlike ChatDetail's Integer type field, so compare it with equals.
     */
    public String getLast_reply_type() {
        return last_reply_type;
    }

    public void setLast_reply_type(String last_reply_type) {
        this.last_reply_type = last_reply_type;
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
     * Tag is a String, so the codes in its field comment must be compared as text, for example
     * "6".equals(tag), not as numbers.
     */
    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Unread count may be null when the column was NULL; unboxing it to int then throws
     * NullPointerException.
     */
    public Integer getUnread_num() {
        return unread_num;
    }

    public void setUnread_num(Integer unread_num) {
        this.unread_num = unread_num;
    }

}
