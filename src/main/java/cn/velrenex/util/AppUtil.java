/*
 * Collects static helpers for empty checks, connectivity, pixel conversion, date formatting and
 * parsing, pregnancy week arithmetic, version comparison, hashing, files and Uri resolution. Dates
 * are text in yyyy-MM-dd. Helpers give results in seconds or milliseconds according to their
 * section, and move between the two by multiplying or dividing by 1000. All formatting and parsing
 * goes through the private format and parse, which create a new SimpleDateFormat in Locale.CHINA
 * and the default time zone on each call, and parse returns 0 on failure. The pregnancy helpers
 * read the start date from UserPrefs2 and use it as the base for weeks, months and the due date.
 */
package cn.velrenex.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import cn.velrenex.commonhyb.util.DimenUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 通用工具：判空、网络、屏幕尺寸、日期换算。
 * 日期字符串为 yyyy-MM-dd；以秒或毫秒计的时间戳在方法名或注释中写明。
 */
public class AppUtil {

    /**
     * 86,400 seconds. Written as 24 * 3600L, so the arithmetic is done in long.
     */
    private static final long ONE_DAY_SECONDS = 24 * 3600L;
    /**
     * 86,400,000 milliseconds, the divisor that daysBetween uses.
     */
    private static final long ONE_DAY_MILLIS = ONE_DAY_SECONDS * 1000L;
    /**
     * 孕期按 280 天计算：末次月经开始日 + 280 天为预产期。
     */
    private static final int PREGNANCY_DAYS = 280;

    /**
     * The array is indexed by Calendar.DAY_OF_WEEK minus 1, so Sunday (value 1) gives index 0.
     */
    private static final String[] CHINESE_WEEKDAYS = {"日", "一", "二", "三", "四", "五", "六"};

    // ---------------------------------------------------------------- 判空

    public static boolean isEmpty(Collection<?> list) {
        // A null collection counts as empty, so callers don't need a separate null check.
        return list == null || list.size() == 0;
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.size() == 0;
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isNotEmpty(Collection<?> list) {
        return !isEmpty(list);
    }

    public static boolean isNotEmpty(Map<?, ?> map) {
        return !isEmpty(map);
    }

    public static boolean isNotEmpty(Object[] array) {
        return !isEmpty(array);
    }

    public static boolean isListEmpty(List<?> list) {
        return isEmpty(list);
    }

    public static boolean isNotEmptyArray(String[] array) {
        // Same as isNotEmpty(Object[]), limited to String arrays.
        return array != null && array.length > 0;
    }

    // ---------------------------------------------------------------- 网络

    /**
     * 判断网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        // With a null context the method returns false and never reaches getSystemService.
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        }
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // Looks only at the active network. Having one that is merely connecting is not enough.
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean hasNetwork(Context context) {
        return isNetworkAvailable(context);
    }

    // ---------------------------------------------------------------- 屏幕与尺寸

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * dp 转 px，四舍五入
     */
    public static int dpToPxExact(Context context, float dp) {
        // Math.round also rounds negative values to the nearest pixel, while dpToPx truncates them
        // toward zero.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the cast rounds positive values. For example, with density 3.0, 10.5
        // dp gives 31.5 + 0.5 = 32.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int px2dip(Context context, float px) {
        // The inverse of dpToPx, rounded the same way: with density 2.0, 25 px gives 12.5 + 0.5,
        // which becomes 13.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 设计稿数值（DimenUtil 的值）换算为像素
     */
    public static int toPixel(Context context, float value) {
        return DimenUtil.toPx(context, value);
    }

    // ---------------------------------------------------------------- 当前时间

    /**
     * 当前时间（秒）
     */
    public static long getCurrentTime() {
        // Integer division drops the milliseconds, so within any one second the value stays the
        // same.
        return System.currentTimeMillis() / 1000L;
    }

    public static long getCurrentTimeSeconds() {
        return System.currentTimeMillis() / 1000L;
    }

    /**
     * 今天零点（秒）
     */
    public static long todaySeconds() {
        // Turns today's date into a string and back, which gives local midnight. getDayStartTime
        // then divides by 1000 to get seconds.
        return getDayStartTime(getCurrentDate());
    }

    /**
     * 今天零点（毫秒）
     */
    public static long getTodayTime() {
        // The same midnight as todaySeconds, but left in milliseconds.
        return parseDate(getCurrentDate());
    }

    public static String getCurrentDate() {
        return format("yyyy-MM-dd", new Date());
    }

    public static String getTodayDate() {
        return getCurrentDate();
    }

    public static String getToday() {
        return getCurrentDate();
    }

    public static String getTodayString() {
        return getCurrentDate();
    }

    public static String getTodayDayString() {
        return getCurrentDate();
    }

    public static String getCurrentDateChinese() {
        return format("yyyy年MM月dd日", new Date());
    }

    public static String getCurrentDateCompact() {
        return format("yyyyMMdd", new Date());
    }

    public static String getDateKey() {
        return format("yyyyMMdd", new Date());
    }

    public static String getCurrentDateTime() {
        return format("yyyy-MM-dd HH:mm", new Date());
    }

    public static String getCurrentYearMonthChinese() {
        return format("yyyy年MM月", new Date());
    }

    public static int getCurrentHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    public static int getCurrentMinuteInt() {
        return Calendar.getInstance().get(Calendar.MINUTE);
    }

    // ---------------------------------------------------------------- 格式化（参数为秒）

    public static String formatDate(long seconds) {
        // Multiplies by 1000 because Date takes milliseconds; passing milliseconds here would give
        // a date far in the future.
        return format("yyyy-MM-dd", new Date(seconds * 1000L));
    }

    public static String formatDate(Date date) {
        return format("yyyy-MM-dd", date);
    }

    public static String formatTimestamp(long seconds) {
        return formatDate(seconds);
    }

    public static String getYMDTime(long seconds) {
        return formatDate(seconds);
    }

    public static String toDayString(long seconds) {
        return formatDate(seconds);
    }

    public static String getMDTime(long seconds) {
        return format("MM月dd日", new Date(seconds * 1000L));
    }

    public static String formatMonthDay(long seconds) {
        return format("MM月dd日", new Date(seconds * 1000L));
    }

    public static String formatTime(long seconds) {
        return format("HH:mm", new Date(seconds * 1000L));
    }

    public static String formatDateTime(long seconds) {
        return format("yyyy-MM-dd HH:mm", new Date(seconds * 1000L));
    }

    /**
     * 倒计时的 分:秒，参数为毫秒
     */
    public static String formatMinutesSeconds(long millis) {
        long totalSeconds = millis / 1000L;
        // For example, 125,000 ms is 125 s, which prints as "02:05". Minutes are not capped, so
        // 6,000 s prints as "100:00".
        return String.format(Locale.CHINA, "%02d:%02d", totalSeconds / 60, totalSeconds % 60);
    }

    /**
     * 距今多久：刚刚、n分钟前、n小时前、昨天、n天前，再早显示日期。参数为秒（13 位时按毫秒）
     */
    public static String formatTimeAgo(long time) {
        // Timestamps in milliseconds have 13 or more digits and timestamps in seconds have 10, so
        // the digit count is used to decide the unit.
        long seconds = String.valueOf(time).length() >= 13 ? time / 1000L : time;
        // A time in the future gives a negative diff and therefore falls into the "刚刚" branch.
        long diff = getCurrentTimeSeconds() - seconds;
        if (diff < 60) {
            return "刚刚";
        } else if (diff < 3600) {
            // Division truncates, so 5,399 s gives "89分钟前". At 5,400 s the hour branch is taken
            // instead, and 5,400 / 3600 gives "1小时前".
            return diff / 60 + "分钟前";
        } else if (diff < ONE_DAY_SECONDS) {
            return diff / 3600 + "小时前";
        } else if (diff < 2 * ONE_DAY_SECONDS) {
            // "昨天" covers a rolling 24 to 48 hours back, not the previous calendar day.
            return "昨天";
        } else if (diff < 7 * ONE_DAY_SECONDS) {
            // Covers 2 to 6 whole days. From 7 days on, the plain date is shown.
            return diff / ONE_DAY_SECONDS + "天前";
        }
        return formatDate(seconds);
    }

    public static int getYearOf(long seconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(seconds * 1000L);
        return calendar.get(Calendar.YEAR);
    }

    /**
     * yyyy-MM-dd 的日
     */
    public static int getDayOfMonth(String date) {
        Calendar calendar = Calendar.getInstance();
        // A date that cannot be parsed becomes 0, so the day is taken from the epoch in the local
        // zone.
        calendar.setTimeInMillis(parseDate(date));
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 星期几的汉字：日、一 … 六
     */
    public static String getChineseWeekday(String date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(parseDate(date));
        return CHINESE_WEEKDAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * 周日、周一 … 周六
     */
    public static String getWeekday(String date) {
        return "周" + getChineseWeekday(date);
    }

    // ---------------------------------------------------------------- 解析（返回毫秒）

    /**
     * yyyy-MM-dd 转毫秒，解析失败返回 0
     */
    public static long parseDate(String date) {
        // Callers treat a result of 0 as failure.
        return parse("yyyy-MM-dd", date);
    }

    public static long parseDateMillis(String date) {
        return parseDate(date);
    }

    public static long parseMillis(String date) {
        return parseDate(date);
    }

    public static long dateToMillis(String date) {
        return parseDate(date);
    }

    public static long getTimeMillis(String date) {
        return parseDate(date);
    }

    public static long parseTime(String date) {
        return parseDate(date);
    }

    /**
     * 年月日可用 - / . 或 年月日 分隔
     */
    public static long parseDateFlexible(String date) {
        if (TextUtils.isEmpty(date)) {
            return 0;
        }
        // Every supported separator becomes a hyphen and 日 is removed, so the text can use the
        // strict yyyy-MM-dd pattern. SimpleDateFormat is lenient by default, so months and days
        // with one digit still parse.
        String normal = date.trim().replace("年", "-").replace("月", "-").replace("日", "")
                .replace("/", "-").replace(".", "-");
        return parseDate(normal);
    }

    /**
     * yyyy年MM月dd日 转毫秒
     */
    public static long dateStrToMillis(String date) {
        return parse("yyyy年MM月dd日", date);
    }

    /**
     * yyyy-MM-dd HH:mm 转毫秒
     */
    public static long parseDateMinute(String dateTime) {
        return parse("yyyy-MM-dd HH:mm", dateTime);
    }

    public static long parseDateTime(String dateTime) {
        return parse("yyyy-MM-dd HH:mm", dateTime);
    }

    /**
     * 2018-01-02T10:20:30 格式，转毫秒
     */
    public static long parseIsoDateTime(String dateTime) {
        return parse("yyyy-MM-dd'T'HH:mm:ss", dateTime);
    }

    /**
     * 某天零点（秒）
     */
    public static long getDayStartTime(String date) {
        // Parsing yyyy-MM-dd gives local midnight already, so this is midnight in seconds, or 0
        // when parsing fails.
        return parseDate(date) / 1000L;
    }

    /**
     * 图片文件名中的拍摄时间 yyyyMMdd_HHmmss，转毫秒；取不到时为当前时间
     */
    public static long getTimeFromPath(String path) {
        if (!TextUtils.isEmpty(path)) {
            String name = new File(path).getName();
            // Takes the first group of eight digits, underscore and six digits in the file name,
            // the form many camera file names use.
            java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("\\d{8}_\\d{6}").matcher(name);
            if (matcher.find()) {
                long time = parse("yyyyMMdd_HHmmss", matcher.group());
                // A match that does not parse gives 0 and falls through to the current time.
                if (time > 0) {
                    return time;
                }
            }
        }
        return System.currentTimeMillis();
    }

    // ---------------------------------------------------------------- 日期差

    /**
     * date1 比 date2 晚几天（yyyy-MM-dd），date1 在前时为负
     */
    public static int daysBetween(String date1, String date2) {
        // Midnights in local time can be 23 or 25 hours apart across a daylight-saving change, so
        // the quotient is rounded, not truncated. For example, 9 days containing a 23-hour day
        // give 8.958, which rounds to 9. A date that fails to parse counts as 0, which makes the
        // result very large.
        return (int) Math.round((parseDate(date1) - parseDate(date2)) / (double) ONE_DAY_MILLIS);
    }

    /**
     * 与 daysBetween 相同次序：date2 晚于 date1 时为负
     */
    public static int compareDate(String date1, String date2) {
        return daysBetween(date1, date2);
    }

    /**
     * 从今天到 date 的天数，date 在今天之前时为负
     */
    public static int getDaysFromToday(String date) {
        // The result is positive for future dates, so tomorrow gives 1 and yesterday gives -1.
        return daysBetween(date, getCurrentDate());
    }

    /**
     * 两个日期之间的完整月数
     */
    public static int getTwoDateIntervalFullMonthCount(String startDate, String endDate, String pattern) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
        Calendar start = Calendar.getInstance();
        start.setTime(sdf.parse(startDate));
        Calendar end = Calendar.getInstance();
        end.setTime(sdf.parse(endDate));
        // Counts the difference in calendar months first. For example, from day 15 of month 1 to
        // day 10 of month 3 gives 2.
        int months = (end.get(Calendar.YEAR) - start.get(Calendar.YEAR)) * 12
                + end.get(Calendar.MONTH) - start.get(Calendar.MONTH);
        // Takes one month off when the end day has not yet reached the start day, so that only
        // whole months count. The example above gives 1.
        if (end.get(Calendar.DAY_OF_MONTH) < start.get(Calendar.DAY_OF_MONTH)) {
            months--;
        }
        return months;
    }

    // ---------------------------------------------------------------- 孕期（以秒计）

    /**
     * 孕期开始：末次月经开始日（"yu_chang_count_down"）零点，秒
     */
    public static long getDueDateTimestamp(Context context) {
        // Despite the name, this method returns the start of the pregnancy, taken from the stored
        // last period, not the due date.
        String lastMenst = UserPrefs2.getStringPref(context, UserPrefs2.YU_CHANG_COUNT_DOWN, "");
        long seconds = 0;
        if (!TextUtils.isEmpty(lastMenst)) {
            if (TextUtils.isDigitsOnly(lastMenst)) {
                long value = Long.parseLong(lastMenst);
                // A stored value with only digits is a timestamp; 13 or more digits means
                // milliseconds.
                seconds = lastMenst.length() >= 13 ? value / 1000L : value;
                // Converts the timestamp to its date and back, which moves it to that day's local
                // midnight, so week and day counts start at day boundaries.
                seconds = getDayStartTime(formatDate(seconds));
            } else {
                seconds = parseDate(lastMenst) / 1000L;
            }
        }
        // Missing or unparsable values fall back to today's midnight, which makes the current
        // pregnancy age zero days.
        if (seconds <= 0) {
            seconds = todaySeconds();
        }
        return seconds;
    }

    public static long getPregnancyStartSeconds(Context context) {
        return getDueDateTimestamp(context);
    }

    /**
     * 预产期：孕期开始 + 280 天，秒
     */
    public static long getExpectedEndTime(Context context) {
        // PREGNANCY_DAYS is multiplied by a long, so the product, 24,192,000 seconds, is computed
        // in long.
        return getDueDateTimestamp(context) + PREGNANCY_DAYS * ONE_DAY_SECONDS;
    }

    public static long getDueDateSeconds(Context context) {
        return getExpectedEndTime(context);
    }

    /**
     * 从 seconds 这天到预产期还有几天
     */
    public static long getRemainingDaysFrom(long seconds, Context context) {
        // Truncating division, so a gap of 10.9 days gives 10. A time after the due date gives a
        // negative value.
        return (getExpectedEndTime(context) - seconds) / ONE_DAY_SECONDS;
    }

    /**
     * 孕周与天：[周, 天]
     */
    public static int[] getWeeksAndDaysArray(long seconds, Context context) {
        // For example, 45 days after the start gives [6, 3]. A time before the start gives
        // negative parts, because / and % truncate toward zero.
        long days = (seconds - getDueDateTimestamp(context)) / ONE_DAY_SECONDS;
        return new int[]{(int) (days / 7), (int) (days % 7)};
    }

    public static int getPregnancyWeek(long seconds, Context context) {
        return getWeeksAndDaysArray(seconds, context)[0];
    }

    public static int getWholeWeeks(long seconds, Context context) {
        return getWeeksAndDaysArray(seconds, context)[0];
    }

    /**
     * 孕X周Y天
     */
    public static String getWeeksAndDaysText(long seconds, Context context) {
        int[] weekDay = getWeeksAndDaysArray(seconds, context);
        // Before the first full week only days are shown, for example 5 days gives "孕5天". A zero
        // or negative week also lands here.
        if (weekDay[0] <= 0) {
            return "孕" + weekDay[1] + "天";
        } else if (weekDay[1] == 0) {
            return "孕" + weekDay[0] + "周";
        }
        return "孕" + weekDay[0] + "周" + weekDay[1] + "天";
    }

    /**
     * 怀孕的第几个月（从 1 开始，按 28 天一个孕月）
     */
    public static int getMonthDifference(long seconds, Context context) {
        long days = (seconds - getDueDateTimestamp(context)) / ONE_DAY_SECONDS;
        // Counts from 1 with a 28-day month, so days 0 to 27 give 1 and day 28 gives 2.
        return (int) (days / 28) + 1;
    }

    // ---------------------------------------------------------------- 其它

    public static String getVersionName(Context context) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // On failure an empty string is returned, and isVersionNewer then returns false.
            return "";
        }
    }

    /**
     * 服务端版本比本机版本新时返回 true，按点分的数字逐段比较
     */
    public static boolean isVersionNewer(Context context, String version) {
        String local = getVersionName(context);
        if (TextUtils.isEmpty(version) || TextUtils.isEmpty(local)) {
            return false;
        }
        String[] remote = version.split("\\.");
        String[] current = local.split("\\.");
        // Missing parts count as 0, so "2.1" and "2.1.0" are equal and the result is false.
        int len = Math.max(remote.length, current.length);
        for (int i = 0; i < len; i++) {
            int r = i < remote.length ? toInt(remote[i]) : 0;
            int c = i < current.length ? toInt(current[i]) : 0;
            if (r != c) {
                // Parts are compared as numbers, not as text, so "1.10" is newer than "1.9"
                // because 10 > 9.
                return r > c;
            }
        }
        return false;
    }

    private static int toInt(String s) {
        try {
            // Non-digits are removed first, so "3-beta" is read as 3. A part with no digits
            // becomes "", which parseInt rejects, so the result is 0; a number too large for int
            // also gives 0.
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean isHoneycombOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /**
     * 前台是否是别的应用
     */
    public static boolean isAnotherAppOnTop(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // With no process list the method returns true, as it does when no process has this
        // package's name.
        if (processes == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(context.getPackageName())) {
                // Only IMPORTANCE_FOREGROUND counts as this app being on top; any other importance
                // means another app is in front.
                return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return true;
    }

    /**
     * 只有登录用户的记录同步到系统日历
     */
    public static boolean isCalendarSyncEnabled(Context context) {
        return UserPrefs2.isLogin(context);
    }

    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff turns the signed byte into the range 0 to 255, so each byte
                // prints as two lowercase hex digits, 32 characters in all.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a null text, gives an empty string.
            return "";
        }
    }

    public static String makeId(String text) {
        return md5(text);
    }

    /**
     * 推送别名与登录时绑定的相同
     */
    public static String getPushAlias(String userId) {
        // Has to produce the same alias that was bound at login, so it uses the same
        // CommonUtil.encrypt.
        return CommonUtil.encrypt(userId);
    }

    /**
     * H5 页的来源参数：{"type":来源编号,"id":地址,"info":标题}
     */
    public static String signParams(String type, String id, String info) {
        return CommonUtil.getAdviceExtra(type, id, info);
    }

    /**
     * 设备参数：型号;系统版本;应用版本
     */
    public static String getDeviceParam(Context context) {
        return Build.MODEL + ";" + Build.VERSION.RELEASE + ";" + getVersionName(context);
    }

    public static String getMacAddress(Context context) {
        // The cast needs an Activity; passing any other Context throws ClassCastException.
        return AppUtil2.getWifiMacAddress((Activity) context);
    }

    public static String trimTrailingZeros(String number) {
        // indexOf > 0 only trims numbers whose dot is not the first character, so "100" and ".50"
        // are returned unchanged.
        if (number != null && number.indexOf('.') > 0) {
            number = number.replaceAll("0+$", "");
            // For example, "12.500" becomes "12.5" and "3.00" becomes "3.", then "3".
            number = number.replaceAll("\\.$", "");
        }
        return number;
    }

    public static byte[] readFileBytes(String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            // Returns null on any IOException, including a missing file. The stream is closed in
            // finally either way.
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 删除文件夹中的内容；deleteSelf 为 true 时连同文件夹本身
     */
    public static void deleteFolder(String path, boolean deleteSelf) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File child : files) {
                    // Children are deleted with deleteSelf true, so subfolders are removed once
                    // emptied; only the folder at the top can be kept.
                    deleteFolder(child.getAbsolutePath(), true);
                }
            }
        }
        // A path that is not a folder is always deleted. The top folder is deleted only when
        // deleteSelf is true, and File.delete reports failure only through its unused return
        // value.
        if (deleteSelf || !file.isDirectory()) {
            file.delete();
        }
    }

    /**
     * content:// 或 file:// 的 Uri 转成文件路径
     */
    public static String getFilePathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // Media document ids look like "type:id"; only the part after the colon is used,
                // and it is looked up in the images table.
                String id = docId.split(":")[1];
                return queryPath(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Images.Media._ID + "=?", new String[]{id});
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                // Ids that start with "raw:" already hold the file path after those four
                // characters.
                if (docId.startsWith("raw:")) {
                    return docId.substring(4);
                }
                try {
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                            Long.valueOf(docId));
                    return queryPath(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return queryPath(context, uri, null, null);
        }
        // Other schemes fall back to the Uri's own path.
        return uri.getPath();
    }

    private static String queryPath(Context context, Uri uri, String selection, String[] args) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA},
                    selection, args, null);
            if (cursor != null && cursor.moveToFirst()) {
                // Reads the DATA column of the first row. No row, or any exception, leads to null.
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- 内部

    private static String format(String pattern, Date date) {
        // A new SimpleDateFormat is created on each call because the class keeps mutable state and
        // cannot be shared between threads.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    private static long parse(String pattern, String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        try {
            // Trims the text before parsing, so surrounding spaces are accepted. Parsing uses the
            // default time zone, so date strings are read as local midnight.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text.trim()).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
