/*
 * Sets the TextView's typeface to the system "sans-serif-light" family in normal style;
 * FontLoader.setFont does the same.
 */
package cn.velrenex.util;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 * 百分比等数字的字体：细体无衬线
 */
public class FontUtil {

    public static void setTypeface(TextView textView) {
        textView.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
    }
}
