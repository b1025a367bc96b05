/*
 * Eagerly created singleton whose containsImage returns ContentParser.getInstance().isImageText
 * for the given content.
 */
package cn.velrenex.util;

import cn.velrenex.common.util.ContentParser;

/**
 * 正文是否带图片标记，见 ContentParser
 */
public class ImageTagParser {

    private static final ImageTagParser instance = new ImageTagParser();

    public static ImageTagParser getInstance() {
        return instance;
    }

    public boolean containsImage(String content) {
        return ContentParser.getInstance().isImageText(content);
    }
}
