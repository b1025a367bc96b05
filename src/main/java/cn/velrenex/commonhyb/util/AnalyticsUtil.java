package cn.velrenex.commonhyb.util;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

import cn.velrenex.util.StatisticsUtil;

/**
 * 本次启动中已取过的数据：首页的经期提示、宝宝信息、试管配置等每次启动只从服务端取一次，
 * 之后用缓存。init 在主界面创建时清空。另有转给 StatisticsUtil 的统计。
 */
public class AnalyticsUtil {

    public static final String MENST_ALERT_CONFIG = "menst_alert_config";
    public static final String BABY_INFO = "baby_info";
    public static final String FLAG_BABY_INFO = BABY_INFO;
    public static final String TUBE_CONFIG = "tube_config";
    public static final String EVENT_TUBE_FLOW = TUBE_CONFIG;

    private static final Set<String> loaded = new HashSet<>();

    public static void init(Context context) {
        synchronized (loaded) {
            loaded.clear();
        }
    }

    private static boolean isLoaded(String key) {
        synchronized (loaded) {
            return loaded.contains(key);
        }
    }

    private static void setLoaded(String key) {
        synchronized (loaded) {
            loaded.add(key);
        }
    }

    public static boolean isCached(Context context, String key) {
        return isLoaded(key);
    }

    public static void setCached(Context context, String key) {
        setLoaded(key);
    }

    public static boolean hasRecorded(Context context, String key) {
        return isLoaded(key);
    }

    public static void record(Context context, String key) {
        setLoaded(key);
    }

    public static boolean hasFlag(Context context, String key) {
        return isLoaded(key);
    }

    public static void setFlag(Context context, String key) {
        setLoaded(key);
    }

    public static boolean needsRefresh(Context context, String key) {
        return !isLoaded(key);
    }

    public static void saveRefreshTime(Context context, String key) {
        setLoaded(key);
    }

    public static boolean isUpdateNeeded(Context context, String key) {
        return !isLoaded(key);
    }

    public static void markUpdated(Context context, String key) {
        setLoaded(key);
    }

    public static void recordEvent(Context context, String key) {
        setLoaded(key);
    }

    public static void onEvent(Context context, String eventId) {
        StatisticsUtil.onEvent(context, eventId);
    }

    public static void track(Context context, String page, String action, String id, String type, String extra) {
        StatisticsUtil.track(context, page, action, id, type, extra);
    }
}
