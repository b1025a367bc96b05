/*
 * Holds one chat message as accessor-backed fields, and can be built from a ChatDetail by copying
 * its fields across. Most String fields start as empty strings, so a bean made with the
 * no-argument constructor, or from a null ChatDetail, returns "" for them rather than null. Unlike
 * the source record, create_time is kept as a long that is parsed during the copy.
 */
package cn.velrenex.dao;

import chatdao.ChatDetail;

/**
 * Intent: 直播间的消息数据javabean
 */
public class ForumMessageBean {

    private int type;
    private String chat_id = "";
    private int chat_type;
    private String content = "";
    private long create_time;
    /**
     * The ChatDetail constructor does not fill this field, so it keeps its empty default unless
     * setCreate_time_str is called.
     */
    private String create_time_str = "";
    private String img = "";
    private String left_count = "";
    private String questionnaire = "";
    private String receiver_id = "";
    private String receiver_img = "";
    private String receiver_name = "";
    /**
     * The only String field without an empty-string initializer. The ChatDetail constructor never
     * sets it, so it stays null until setRoomchat_id is called.
     */
    private String roomchat_id;
    private String sender_id = "";
    private String sender_img = "";
    private String sender_name = "";
    private int state;
    private int unread;
    private String voice = "";
    private int voice_length;

    public ForumMessageBean() {

    }

    /**
     * Copies a ChatDetail field by field. create_time_str, roomchat_id and state are not part of
     * the copy and keep their defaults.
     */
    public ForumMessageBean(ChatDetail chat) {
        // A null source leaves the bean just as the no-argument constructor would: empty strings,
        // zero numbers and a null roomchat_id.
        if (chat == null) {
            return;
        }
        // From here on, each String assignment replaces the empty-string default with whatever the
        // ChatDetail getter returns, so the "" default no longer holds for these fields.
        this.chat_id = chat.getChat_id();
        this.chat_type = chat.getChat_type();
        this.type = chat.getType();
        this.content = chat.getContent();
        this.img = chat.getImg();
        this.voice = chat.getVoice();
        this.voice_length = chat.getVoice_length();
        this.unread = chat.getUnread();
        this.sender_id = chat.getSender_id();
        this.sender_name = chat.getSender_name();
        this.sender_img = chat.getSender_img();
        this.receiver_id = chat.getReceiver_id();
        this.receiver_name = chat.getReceiver_name();
        this.receiver_img = chat.getReceiver_img();
        // The source create time is a String. Long.parseLong turns "1500000000" into 1500000000L,
        // while input such as "12:30", an empty string or null throws. The exception is caught and
        // create_time is set to 0, so a bad timestamp never stops construction.
        try {
            this.create_time = Long.parseLong(chat.getCreate_time());
        } catch (Exception e) {
            this.create_time = 0;
        }
        // These two fields are copied after the timestamp step, so they are set whether or not
        // parsing succeeded.
        this.left_count = chat.getLeft_count();
        this.questionnaire = chat.getQuestionnaire();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getChat_id() {
        return chat_id;
    }

    public void setChat_id(String chat_id) {
        this.chat_id = chat_id;
    }

    public int getChat_type() {
        return chat_type;
    }

    public void setChat_type(int chat_type) {
        this.chat_type = chat_type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public String getCreate_time_str() {
        return create_time_str;
    }

    public void setCreate_time_str(String create_time_str) {
        this.create_time_str = create_time_str;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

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

    public String getReceiver_id() {
        return receiver_id;
    }

    public void setReceiver_id(String receiver_id) {
        this.receiver_id = receiver_id;
    }

    public String getReceiver_img() {
        return receiver_img;
    }

    public void setReceiver_img(String receiver_img) {
        this.receiver_img = receiver_img;
    }

    public String getReceiver_name() {
        return receiver_name;
    }

    public void setReceiver_name(String receiver_name) {
        this.receiver_name = receiver_name;
    }

    public String getRoomchat_id() {
        return roomchat_id;
    }

    public void setRoomchat_id(String roomchat_id) {
        this.roomchat_id = roomchat_id;
    }

    public String getSender_id() {
        return sender_id;
    }

    public void setSender_id(String sender_id) {
        this.sender_id = sender_id;
    }

    public String getSender_img() {
        return sender_img;
    }

    public void setSender_img(String sender_img) {
        this.sender_img = sender_img;
    }

    public String getSender_name() {
        return sender_name;
    }

    public void setSender_name(String sender_name) {
        this.sender_name = sender_name;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public int getVoice_length() {
        return voice_length;
    }

    public void setVoice_length(int voice_length) {
        this.voice_length = voice_length;
    }
}
