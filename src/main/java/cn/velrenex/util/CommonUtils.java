/*
 * Grab-bag of static helpers for screens, dates, dialogs, speech input and image addresses. Most
 * members are aliases that forward to AppUtil, CommonUtil, BitmapUtil, DateCompareUtil or
 * KeyboardUtil, so several names share one implementation; daysFromNow and daysFromToday both end
 * in daysSince, and parseDate, dateToMillis and timeToMillis all end in parseDateMillis. The only
 * shared state is loadingDialog, which showLoading sets and hideLoading clears, so the two must be
 * paired and called on the UI thread.
 */
package cn.velrenex.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.speech.RecognizerIntent;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import cn.velrenex.common.util.BitmapUtil;
import cn.velrenex.common.util.DateCompareUtil;
import cn.velrenex.common.util.KeyboardUtil;

/**
 * 常用方法。日期、尺寸、网络与 AppUtil 同一做法；图片解码在 BitmapUtil。
 */
public class CommonUtils {

    /**
     * 86,400,000 ms, used by daysSince to turn a millisecond gap into whole days.
     */
    private static final long ONE_DAY_MILLIS = 24 * 3600 * 1000L;

    /**
     * showLoading 打开的加载框，hideLoading 关闭
     */
    private static ProgressDialog loadingDialog;

    // ---------------------------------------------------------------- 判空、网络

    public static boolean isEmpty(Collection<?> list) {
        return AppUtil.isEmpty(list);
    }

    public static boolean isNotEmpty(Collection<?> list) {
        return AppUtil.isNotEmpty(list);
    }

    public static boolean isListEmpty(List<?> list) {
        return AppUtil.isEmpty(list);
    }

    public static boolean isNetworkAvailable(Context context) {
        return AppUtil.isNetworkAvailable(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return AppUtil.isNetworkAvailable(context);
    }

    public static boolean isNetAvailable(Context context) {
        return AppUtil.isNetworkAvailable(context);
    }

    public static boolean isLoggedIn(Context context) {
        return UserPrefs2.isLogin(context);
    }

    public static boolean isMobileNumber(String phone) {
        return CommonUtil.isMobileNumber(phone);
    }

    public static String encodePassword(String password) {
        return CommonUtil.encrypt(password);
    }

    // ---------------------------------------------------------------- 屏幕

    public static int getScreenWidth(Context context) {
        return AppUtil.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return AppUtil.getScreenHeight(context);
    }

    /**
     * [宽, 高]
     */
    public static int[] getScreenSize(Context context) {
        return new int[]{AppUtil.getScreenWidth(context), AppUtil.getScreenHeight(context)};
    }

    public static int dip2px(Context context, float dp) {
        return AppUtil.dpToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return AppUtil.dpToPx(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return AppUtil.dpToPx(context, dp);
    }

    // ---------------------------------------------------------------- 时间

    public static long getCurrentTime() {
        return AppUtil.getCurrentTimeSeconds();
    }

    public static long getCurrentSeconds() {
        return AppUtil.getCurrentTimeSeconds();
    }

    public static long getCurrentTimeSeconds() {
        return AppUtil.getCurrentTimeSeconds();
    }

    public static long currentSeconds() {
        return AppUtil.getCurrentTimeSeconds();
    }

    public static long currentTimeSeconds() {
        return AppUtil.getCurrentTimeSeconds();
    }

    public static String getCurrentDate() {
        return AppUtil.getCurrentDate();
    }

    public static String getTodayDate() {
        return AppUtil.getCurrentDate();
    }

    public static String getToday() {
        return AppUtil.getCurrentDate();
    }

    public static String today() {
        return AppUtil.getCurrentDate();
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 1 至 12
     */
    public static int getCurrentMonth() {
        // Calendar.MONTH counts from 0, so January becomes 1 after the +1.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getCurrentDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 秒转 yyyy-MM-dd
     */
    public static String formatDate(long seconds) {
        return AppUtil.formatDate(seconds);
    }

    /**
     * 秒转 yyyy-MM-dd HH:mm
     */
    public static String formatTime(long seconds) {
        return AppUtil.formatDateTime(seconds);
    }

    /**
     * 聊天时间，见 DateCompareUtil.formatTime
     */
    public static String formatChatTime(long time) {
        return DateCompareUtil.formatTime(time);
    }

    public static String formatChatTime(String time) {
        // A string that does not parse as a long, null or empty included, comes back unchanged
        // instead of throwing.
        try {
            return formatChatTime(Long.parseLong(time));
        } catch (NumberFormatException e) {
            return time;
        }
    }

    /**
     * "01-07" 转 "01月07日"
     */
    public static String formatDayTag(String dayTag) {
        // Input with no dash, or null or empty, is returned unchanged; otherwise only the first
        // two dash-separated parts are used, so "01-07-x" still gives "01月07日".
        if (TextUtils.isEmpty(dayTag) || !dayTag.contains("-")) {
            return dayTag;
        }
        String[] parts = dayTag.split("-");
        return parts[0] + "月" + parts[1] + "日";
    }

    /**
     * 秒（字符串）转 yyyy-MM-dd
     */
    public static String toDateString(String seconds) {
        // The seconds are parsed as a long before formatting; non-numeric text, null included, is
        // returned as given.
        try {
            return AppUtil.formatDate(Long.parseLong(seconds));
        } catch (NumberFormatException e) {
            return seconds;
        }
    }

    /**
     * yyyy-MM-dd 转 MM月dd日
     */
    public static String toMonthDayString(String date) {
        // The parsed milliseconds are reformatted in the device's default time zone with a
        // Chinese-locale pattern.
        long millis = AppUtil.parseDate(date);
        return new SimpleDateFormat("MM月dd日", Locale.CHINA).format(new Date(millis));
    }

    /**
     * yyyy-MM-dd 转服务端的秒
     */
    public static long toServerDate(String date) {
        // Integer division drops the sub-second part, so 1500 ms becomes 1.
        return AppUtil.parseDate(date) / 1000L;
    }

    /**
     * 日期或日期时间转毫秒：yyyy-MM-dd HH:mm、yyyy-MM-dd，或秒数
     */
    public static long parseDateMillis(String date) {
        // Empty or null input gives 0 rather than throwing.
        if (TextUtils.isEmpty(date)) {
            return 0;
        }
        // All-digit text is read as seconds and scaled, so "1000" gives 1,000,000 ms.
        if (TextUtils.isDigitsOnly(date)) {
            return Long.parseLong(date) * 1000L;
        }
        try {
            // The date-time pattern is tried first; text it cannot parse, such as a date with no
            // time part, falls back to AppUtil.parseDate.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            return AppUtil.parseDate(date);
        }
    }

    public static long dateToMillis(String date) {
        return parseDateMillis(date);
    }

    public static long timeToMillis(String date) {
        return parseDateMillis(date);
    }

    public static long parseDate(String date) {
        return parseDateMillis(date);
    }

    /**
     * 从 millis 那天到今天的天数
     */
    public static int daysSince(long millis) {
        // Truncates toward zero: a 36-hour gap gives 1, and a time 36 hours after today's
        // reference gives -1.
        return (int) ((AppUtil.getTodayTime() - millis) / ONE_DAY_MILLIS);
    }

    public static int daysFromNow(long millis) {
        return daysSince(millis);
    }

    public static int daysFromToday(long millis) {
        return daysSince(millis);
    }

    /**
     * 从今天到 date（yyyy-MM-dd）还有几天
     */
    public static int getDaysUntil(String date) {
        return AppUtil.getDaysFromToday(date);
    }

    /**
     * 星期几：日、一 … 六
     */
    public static String getDayOfWeek(String date) {
        return AppUtil.getChineseWeekday(date);
    }

    // ---------------------------------------------------------------- 版本、进程

    /**
     * 本机版本不低于 version 时返回 true
     */
    public static boolean checkVersion(Context context, String version) {
        return !AppUtil.isVersionNewer(context, version);
    }

    /**
     * 应用进程是否在运行（有界面或服务）
     */
    public static boolean isAppRunning(Context context) {
        // A null ActivityManager or a null process list is treated as not running.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Looks for the process named after the package, which is the app's default process;
            // the first match decides the result.
            if (process.processName.equals(context.getPackageName())) {
                // Lower importance values mean more important on Android, so foreground, visible
                // and service-level processes count as running, while cached or background ones do
                // not.
                return process.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- 界面

    public static void showLoading(Activity activity) {
        // Any dialog still tracked is dismissed first, so repeated calls never leave an earlier
        // dialog showing with no reference left to close it.
        hideLoading(activity);
        // Indeterminate and not cancelable, so the back key cannot close it; only hideLoading
        // does.
        loadingDialog = ProgressDialog.show(activity, null, "加载中...", true, false);
    }

    /**
     * The activity argument is not used; the static dialog is closed wherever it was shown, and a
     * call with nothing tracked does nothing.
     */
    public static void hideLoading(Activity activity) {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // Cleared even when the dialog was already dismissed, so the next showLoading starts
            // fresh and the old activity is no longer referenced.
            loadingDialog = null;
        }
    }

    public static void hideSoftInput(Activity activity) {
        KeyboardUtil.hideKeyboard(activity);
    }

    /**
     * 显示整段文字的对话框
     */
    public static void daoHangLanDialog(Activity activity, String text) {
        // The OK button has no listener, so tapping it just closes the dialog.
        new AlertDialog.Builder(activity)
                .setMessage(text)
                .setPositiveButton("确定", null)
                .show();
    }

    public static SpannableStringBuilder toSpannable(Context context, String text) {
        // null becomes an empty builder; the context is not used.
        return new SpannableStringBuilder(text == null ? "" : text);
    }

    /**
     * 语音识别：中文、自由说话
     */
    public static void initSpeechIntent(Intent intent, Context context) {
        intent.setAction(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // Overwrites the intent's action and asks for the free-form language model with "zh-CN"
        // and a spoken prompt; the context argument is not used.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "zh-CN");
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "请说话");
    }

    public static void putRecognizerExtras(Intent intent, Context context) {
        initSpeechIntent(intent, context);
    }

    /**
     * 客服入口等的扩展字段，见 CommonUtil.getAdviceExtra
     */
    public static String buildConsultInfo(String type, String id, String info) {
        return CommonUtil.getAdviceExtra(type, id, info);
    }

    public static String buildCounselParams(String type, String id, String info) {
        return CommonUtil.getAdviceExtra(type, id, info);
    }

    public static String buildShareInfo(String type, String id, String info) {
        return CommonUtil.getAdviceExtra(type, id, info);
    }

    // ---------------------------------------------------------------- 图片地址后缀

    /**
     * 按宽度缩放并设质量的图片服务后缀
     */
    public static String getImageSizeSuffix(int width, int quality) {
        // For example width 200 and quality 80 give
        // "?x-oss-process=image/resize,w_200/quality,q_80", which is appended directly to the
        // image address.
        return "?x-oss-process=image/resize,w_" + width + "/quality,q_" + quality;
    }

    public static String getImageSizeParam(int width, int quality) {
        return getImageSizeSuffix(width, quality);
    }

    public static String buildWidthImageSuffix(int width, int quality) {
        return getImageSizeSuffix(width, quality);
    }

    /**
     * 按宽高裁剪填充
     */
    public static String buildImageSizeSuffix(int width, int height, int quality) {
        // Same query form with m_fill and both sizes; for example 100, 100, 90 give
        // "?x-oss-process=image/resize,m_fill,w_100,h_100/quality,q_90".
        return "?x-oss-process=image/resize,m_fill,w_" + width + ",h_" + height + "/quality,q_" + quality;
    }

    /**
     * 地址最后一段作文件名
     */
    public static String getFileName(String url) {
        // Null or empty gives an empty string.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String name = url;
        // Any query part is cut off first so that it cannot end up in the name.
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        // With no slash, lastIndexOf returns -1, so the whole remaining text is returned;
        // "a/b/c.jpg?w=1" gives "c.jpg", and an address ending in "/" gives an empty string.
        return name.substring(name.lastIndexOf('/') + 1);
    }

    public static String getFileNameFromUrl(String url) {
        return getFileName(url);
    }

    // ---------------------------------------------------------------- 图片

    /**
     * 裁成居中的正方形，用于方格图片
     */
    public static Bitmap adjustBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // Crops from the center using the shorter side: a 400x300 bitmap gives a 300x300 square
        // starting at x 50, y 0.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2,
                (bitmap.getHeight() - size) / 2, size, size);
    }

    public static byte[] bitmapToBytes(Bitmap bitmap) {
        return BitmapUtil.bitmapToBytes(bitmap);
    }

    public static byte[] readImageBytes(String path) {
        return AppUtil.readFileBytes(path);
    }

    public static Bitmap decodeBitmap(Context context, String path) {
        return BitmapUtil.decodeBitmap(context, path);
    }

    public static Bitmap getLocalBitmap(Context context, String path) {
        return BitmapUtil.decodeBitmap(context, path);
    }

    public static Bitmap decodeBitmap(Context context, String path, int sampleSize) {
        return BitmapUtil.decodeBitmap(context, path, sampleSize);
    }

    public static Bitmap decodeSampledBitmap(Context context, String path, int sampleSize) {
        return BitmapUtil.decodeBitmap(context, path, sampleSize);
    }

    public static Bitmap loadBitmap(Context context, String path, int sampleSize) {
        return BitmapUtil.decodeBitmap(context, path, sampleSize);
    }

    public static String getPathFromUri(Context context, Uri uri) {
        return AppUtil.getFilePathFromUri(context, uri);
    }
}
