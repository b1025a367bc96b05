/*
 * Holds the extra JSON string as Rong IM message content; the string is fixed at construction.
 */
package cn.velrenex.feed.chat;

import io.rong.imlib.model.MessageContent;

/**
 * 融云自定义消息：私信消息，extra为私信的json（ChatDetail）
 */
public class HybMessage extends MessageContent {

    private String extra;

    public HybMessage(String extra) {
        this.extra = extra;
    }

    public String getExtra() {
        return extra;
    }
}
