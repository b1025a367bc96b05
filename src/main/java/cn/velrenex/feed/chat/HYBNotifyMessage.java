/*
 * Holds one extra string as Rong IM message content; the string is set only through the
 * constructor.
 */
package cn.velrenex.feed.chat;

import io.rong.imlib.model.MessageContent;

/**
 * 融云自定义消息：notify:通知消息，extra为json（HyNotifyBean）
 */
public class HYBNotifyMessage extends MessageContent {

    private String extra;

    public HYBNotifyMessage(String extra) {
        this.extra = extra;
    }

    public String getExtra() {
        return extra;
    }
}
