/*
 * Keeps one eagerly created instance and forwards both calls to the ContentParser singleton. parse
 * returns the displayable SpannableString, and extractImages returns ContentParser's image string
 * for the same content.
 */
package cn.velrenex.util;

import android.content.Context;
import android.text.SpannableString;

import cn.velrenex.common.util.ContentParser;

/**
 * 帖子正文中的图片标记，见 ContentParser
 */
public class RichTextParser {

    private static final RichTextParser instance = new RichTextParser();

    public static RichTextParser getInstance() {
        return instance;
    }

    public SpannableString parse(Context context, String content) {
        return ContentParser.getInstance().parseContent(context, content);
    }

    public String extractImages(String content) {
        return ContentParser.getInstance().parseImages(content);
    }
}
