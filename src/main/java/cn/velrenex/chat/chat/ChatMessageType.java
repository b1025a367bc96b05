/*
 * Maps each message kind to its server type number; value and code always hold the same number.
 * Declaration order fixes the ordinal, which MessageFactory uses as the list view type, so
 * reordering constants changes view types.
 */
package cn.velrenex.chat.chat;

/**
 * 私信消息类型，value为服务端的type
 */
public enum ChatMessageType {
    text(0),
    image(1),
    audio(2),
    follow(3),// 医生邀请随诊
    questionnaire(4),
    report(5),
    richText(6),
    article(7);

    public final int value;
    public final int code;

    ChatMessageType(int value) {
        this.value = value;
        this.code = value;
    }
}
