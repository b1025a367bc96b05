package cn.velrenex.chat.forum;

/**
 * 论坛消息类型，code为服务端的type
 */
public enum ForumMessageType {
    text(0),
    image(1),
    audio(2),
    richText(6),
    qa(-1);// 一问一答，由是否有提问决定，服务端没有此type

    public final int code;

    ForumMessageType(int code) {
        this.code = code;
    }
}
