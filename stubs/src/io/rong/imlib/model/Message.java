// Stand-in for RongCloud IMLib (io.rong.imlib.model.Message): one message with its content.
package io.rong.imlib.model;

public class Message {
    private final MessageContent content;
    private final String objectName;
    private final String senderUserId;
    private final long sentTime;

    /**
     * Values are fixed here by this constructor; IMLib's Message sets them through its setters.
     */
    public Message(MessageContent content, String objectName, String senderUserId, long sentTime) {
        this.content = content;
        this.objectName = objectName;
        this.senderUserId = senderUserId;
        this.sentTime = sentTime;
    }

    public MessageContent getContent() {
        return content;
    }

    public String getObjectName() {
        return objectName;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public long getSentTime() {
        return sentTime;
    }
}
