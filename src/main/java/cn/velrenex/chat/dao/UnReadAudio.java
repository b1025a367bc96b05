package cn.velrenex.chat.dao;

/**
 * A received voice message not played yet, stored in table "UN_READ_AUDIO" through UnReadAudioDao.
 */
public class UnReadAudio {

    private Long id;
    /** 语音地址，即播放时的 audioPath */
    private String voice;
    /** 会话类型 */
    private Integer chatType;
    /** 消息时间（毫秒） */
    private Long createTime;

    public UnReadAudio() {
    }

    public UnReadAudio(Long id) {
        this.id = id;
    }

    public UnReadAudio(Long id, String voice, Integer chatType, Long createTime) {
        this.id = id;
        this.voice = voice;
        this.chatType = chatType;
        this.createTime = createTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public Integer getChatType() {
        return chatType;
    }

    public void setChatType(Integer chatType) {
        this.chatType = chatType;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

}
