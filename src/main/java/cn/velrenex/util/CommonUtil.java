/*
 * Static helpers that mostly forward to AppUtil or UserPrefs2 under several alias names; for
 * example dip2px, dipToPx, dp2px and dpToPx all return AppUtil.dpToPx. Only the mobile-number
 * check, the day difference, the null guard in encrypt and the JSON extra builder do work here.
 * getAdviceExtra backs buildPageInfo and buildShareInfo, and CommonUtils reuses isMobileNumber,
 * encrypt and getAdviceExtra.
 */
package cn.velrenex.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;
import java.util.regex.Pattern;

/**
 * 常用方法，日期、尺寸和网络的做法与 AppUtil 相同。
 */
public class CommonUtil {

    /**
     * Matches exactly 11 digits beginning with 1: "12345678901" passes, while a 10-digit string or
     * one with a leading "+" fails.
     */
    private static final Pattern MOBILE_PATTERN = Pattern.compile("^1\\d{10}$");

    public static boolean isEmpty(Collection<?> list) {
        return AppUtil.isEmpty(list);
    }

    public static boolean isNotEmpty(Collection<?> list) {
        return AppUtil.isNotEmpty(list);
    }

    public static boolean isListEmpty(Collection<?> list) {
        return AppUtil.isEmpty(list);
    }

    public static boolean isNetworkAvailable(Context context) {
        return AppUtil.isNetworkAvailable(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return AppUtil.isNetworkAvailable(context);
    }

    public static boolean isNetConnected(Context context) {
        return AppUtil.isNetworkAvailable(context);
    }

    public static int getScreenWidth(Activity activity) {
        return AppUtil.getScreenWidth(activity);
    }

    public static int dip2px(Context context, float dp) {
        return AppUtil.dpToPx(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return AppUtil.dpToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return AppUtil.dpToPx(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return AppUtil.dpToPx(context, dp);
    }

    public static String getToday() {
        return AppUtil.getCurrentDate();
    }

    public static String getTodayDate() {
        return AppUtil.getCurrentDate();
    }

    /**
     * yyyy-MM-dd 转毫秒
     */
    public static long dateToMillis(String date) {
        return AppUtil.parseDate(date);
    }

    public static long parseDate(String date) {
        return AppUtil.parseDate(date);
    }

    /**
     * 从 millis 那天到今天过了几天
     */
    public static int daysFromNow(long millis) {
        // Subtracts millis from AppUtil.getTodayTime and divides by one day in milliseconds; the
        // division truncates toward zero, so a 36-hour gap gives 1 and a time 36 hours ahead gives
        // -1.
        return (int) ((AppUtil.getTodayTime() - millis) / (24 * 3600 * 1000L));
    }

    /**
     * 密码、推送别名等上传前做 MD5
     */
    public static String encrypt(String text) {
        // null is hashed as an empty string, while encodeKey passes its input to AppUtil.md5
        // unchanged.
        return AppUtil.md5(text == null ? "" : text);
    }

    public static String encodeKey(String text) {
        return AppUtil.md5(text);
    }

    /**
     * 活动页 key 的后缀：当天日期
     */
    public static String getKeySuffix() {
        return AppUtil.getDateKey();
    }

    public static boolean isLoggedIn(Context context) {
        return UserPrefs2.isLogin(context);
    }

    public static boolean isMobileNumber(String phone) {
        // The empty check runs first, so a null phone returns false instead of reaching the
        // matcher.
        return !TextUtils.isEmpty(phone) && MOBILE_PATTERN.matcher(phone).matches();
    }

    /**
     * 客服、H5 页的扩展字段：{"type":来源编号,"id":编号或地址,"info":标题}，聊天页按 KeFuTypeBean 解析
     */
    public static String getAdviceExtra(String type, String id, String info) {
        // org.json's put removes the key when the value is null, so a null type, id or info is
        // left out of the string rather than written as null.
        JSONObject object = new JSONObject();
        try {
            object.put("type", type);
            object.put("id", id);
            object.put("info", info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    public static String buildPageInfo(String type, String id, String info) {
        return getAdviceExtra(type, id, info);
    }

    public static String buildShareInfo(String type, String id, String info) {
        return getAdviceExtra(type, id, info);
    }
}
