/*
 * An alias for SpanHighlighter.highlightText, so only the first keyword match is coloured.
 */
package cn.velrenex.util;

import android.text.SpannableString;

/**
 * 关键词着色，见 SpanHighlighter
 */
public class TextStyleUtil {

    public static SpannableString highlight(String keyword, String text, int color) {
        return SpanHighlighter.highlightText(keyword, text, color);
    }
}
