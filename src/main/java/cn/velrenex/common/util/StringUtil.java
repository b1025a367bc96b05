package cn.velrenex.common.util;

/**
 * 正文是否带图片标记，见 ContentParser
 */
public class StringUtil {

    private static final StringUtil instance = new StringUtil();

    public static StringUtil getInstance() {
        return instance;
    }

    public boolean containsImage(String content) {
        return ContentParser.getInstance().isImageText(content);
    }
}
