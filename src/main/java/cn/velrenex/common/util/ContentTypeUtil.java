/*
 * A singleton whose methods all forward to ContentParser.isImageText, so the result is true only
 * when the text holds at least one "[http(s)://...]" marker, and false for null or empty text.
 */
package cn.velrenex.common.util;

/**
 * 帖子正文是否为图文混排（正文中带 "[图片地址]"），见 ContentParser
 */
public class ContentTypeUtil {

    private static final ContentTypeUtil instance = new ContentTypeUtil();

    public static ContentTypeUtil getInstance() {
        return instance;
    }

    public boolean isImageText(String content) {
        return ContentParser.getInstance().isImageText(content);
    }

    public boolean isImageContent(String content) {
        return isImageText(content);
    }

    public boolean isImageTextContent(String content) {
        return isImageText(content);
    }
}
