/*
 * Voice message holding an audio URL and a length in seconds, with the common fields copied from a
 * BaseMessageBean.
 */
package cn.velrenex.chat.chat.bean;

/**
 * 语音消息
 */
public class AudioMessageBean extends BaseMessageBean {

    private String voiceUrl;
    private int voiceLength;// 秒

    public AudioMessageBean(BaseMessageBean bean) {
        super(bean);
    }

    public String getAudioPath() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public int getDuration() {
        return voiceLength;
    }

    public void setVoiceLength(Integer voiceLength) {
        // A null length is stored as 0, so unboxing never throws.
        this.voiceLength = voiceLength == null ? 0 : voiceLength;
    }
}
