/*
 * Wraps one JSON string as Rong IM message content. The string is set once in the constructor and
 * never changed.
 */
package cn.velrenex.feed.chat;

import io.rong.imlib.model.MessageContent;

/**
 * 融云自定义消息：论坛问题，content为问题的json
 */
public class HYBLecture extends MessageContent {

    private String content;

    public HYBLecture(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
