/*
 * Stateless helpers for the charts: dp and sp to pixel conversion, a screen-based item width,
 * empty or all-zero list checks, today's date, and splitting a decimal string into its integer
 * part and first fractional digit. The alias methods just forward to the main ones.
 */
package cn.velrenex.widget.chart.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 图表用的尺寸换算, 列表判断和数值拆分
 */
public class ChartUtil {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel. At density 2.75, 2 dp is 5.5 +
        // 0.5, which gives 6, and 20 dp gives 55.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, int dp) {
        return dp2px(context, dp);
    }

    public static int dip2px(Context context, int dp) {
        return dp2px(context, dp);
    }

    /**
     * 不加0.5的换算, 用于偏移量
     */
    public static float dp2pxOffset(Context context, int dp) {
        // Keeps the fraction, so at density 2.75, 1 dp gives 2.75 rather than 3. This suits
        // positions that are summed many times.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int sp2px(Context context, float sp) {
        // Uses scaledDensity, so the result follows the user's font-size setting as well as the
        // screen density.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int spToPx(Context context, int sp) {
        return sp2px(context, sp);
    }

    /**
     * 每格宽度: 屏幕宽度的1/8
     */
    public static int getItemWidth(Context context) {
        // Integer division drops the remainder: a 1080 px wide screen gives 135, and 1081 px also
        // gives 135.
        return context.getResources().getDisplayMetrics().widthPixels / 8;
    }

    public static int getBarWidth(Activity activity) {
        return getItemWidth(activity);
    }

    public static boolean isEmpty(ArrayList<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isListEmpty(ArrayList<?> list) {
        return isEmpty(list);
    }

    /**
     * 全为0(或为空)
     */
    public static boolean isAllZero(ArrayList<? extends Number> values) {
        // Null counts as all zero, and an empty list also returns true because the loop never
        // runs.
        if (values == null)
            return true;
        for (Number value : values) {
            // Null elements are skipped, so a list holding only nulls and zeros counts as all
            // zero.
            if (value != null && value.floatValue() != 0)
                return false;
        }
        return true;
    }

    public static boolean hasNoData(ArrayList<? extends Number> values) {
        return isEmpty(values) || isAllZero(values);
    }

    /**
     * yyyy-MM-dd
     */
    public static String getToday() {
        // A new formatter on each call, using the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    public static String getCurrentDate() {
        return getToday();
    }

    /**
     * "80.5" 拆成 {80, 5}; 没有小数时小数部分为0
     */
    public static int[] parseValue(String value) {
        int[] result = new int[2];
        // Null or empty input returns {0, 0} instead of throwing.
        if (TextUtils.isEmpty(value))
            return result;
        // The dot is escaped because split takes a regular expression. A trailing dot, as in
        // "37.", leaves no second part, so the result is {37, 0}.
        String[] parts = value.trim().split("\\.");
        // Throws NumberFormatException if the integer part is not a plain integer.
        result[0] = Integer.parseInt(parts[0]);
        if (parts.length > 1 && !TextUtils.isEmpty(parts[1]))
            result[1] = Integer.parseInt(parts[1].substring(0, 1));
        return result;
    }

    public static int[] splitValue(String value) {
        return parseValue(value);
    }

    public static int[] parseIntegerAndDecimal(String value) {
        return parseValue(value);
    }
}
