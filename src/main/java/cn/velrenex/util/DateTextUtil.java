/*
 * Checks whether text is null, empty or whitespace only; trim strips every character at or below a
 * space.
 */
package cn.velrenex.util;

import android.text.TextUtils;

/**
 * 文本判断
 */
public class DateTextUtil {

    /**
     * null、空串或只有空白
     */
    public static boolean isBlank(String text) {
        return TextUtils.isEmpty(text) || text.trim().length() == 0;
    }
}
