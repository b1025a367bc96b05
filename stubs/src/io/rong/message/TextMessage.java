// Stand-in for RongCloud IMLib (io.rong.message.TextMessage): a text message with an extra field.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class TextMessage extends MessageContent {
    private final String content;
    private String extra;

    public TextMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    /**
     * Nothing here sets extra, so this always gives null.
     */
    public String getExtra() {
        return extra;
    }
}
