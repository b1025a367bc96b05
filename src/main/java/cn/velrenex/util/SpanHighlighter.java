/*
 * Colours part of a string with a ForegroundColorSpan. Both methods always return a
 * SpannableString, which is empty for null text.
 */
package cn.velrenex.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * 文字中的关键词着色
 */
public class SpanHighlighter {

    /**
     * text 中第一次出现的 keyword 显示为 color
     */
    public static SpannableString highlightText(String keyword, String text, int color) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        if (!TextUtils.isEmpty(keyword) && text != null) {
            // Only the first match is coloured: keyword "孕" in "备孕孕期" colours indexes 1 to 2.
            int start = text.indexOf(keyword);
            if (start >= 0) {
                spannable.setSpan(new ForegroundColorSpan(color), start, start + keyword.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    /**
     * text 中 prefix 之后的部分显示为 color
     */
    public static SpannableString highlight(String prefix, String text, int color) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        // The text must be strictly longer than the prefix: prefix "共" and text "共12条" colour
        // indexes 1 to 4, while equal strings colour nothing.
        if (text != null && prefix != null && text.startsWith(prefix) && text.length() > prefix.length()) {
            spannable.setSpan(new ForegroundColorSpan(color), prefix.length(), text.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
