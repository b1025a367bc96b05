/*
 * A single eagerly created instance whose toSpannable forwards to ContentParser.parseContent. It
 * gives the same result as RichTextParser.parse for the same content.
 */
package cn.velrenex.util;

import android.content.Context;
import android.text.SpannableString;

import cn.velrenex.common.util.ContentParser;

/**
 * 正文转为显示用的内容，见 ContentParser
 */
public class TextSpanParser {

    private static final TextSpanParser instance = new TextSpanParser();

    public static TextSpanParser getInstance() {
        return instance;
    }

    public SpannableString toSpannable(Context context, String content) {
        return ContentParser.getInstance().parseContent(context, content);
    }
}
