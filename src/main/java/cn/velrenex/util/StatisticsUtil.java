/*
 * Sends analytics events to Umeng's MobclickAgent. The seven-argument track is the core method: it
 * puts action, id, type, extra and label into a map, drops null or empty ones, and sends the map
 * with page as the event id. Most other overloads are aliases that fill label with "" or reorder
 * arguments. Simple events go straight to MobclickAgent.onEvent with an optional label. The
 * three-string click methods decide on each call whether the first argument is an event id or a
 * link.
 */
package cn.velrenex.util;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 统计事件，全部发往友盟 MobclickAgent。
 * 多参数的 track 以第一个参数为事件 id，其余非空参数作为事件属性。
 */
public class StatisticsUtil {

    /**
     * 页面行为统计
     *
     * @param page   事件 id，如 "forum_detail"
     * @param action 行为：view、click …
     * @param id     对象 id
     * @param type   对象类型
     * @param extra  附加信息
     * @param label  标签
     */
    public static void track(Context context, String page, String action, String id, String type,
                             String extra, String label) {
        // The map is built on each call; if all five values are empty, the event is sent with an
        // empty map.
        Map<String, String> map = new HashMap<>();
        putIfNotEmpty(map, "action", action);
        putIfNotEmpty(map, "id", id);
        putIfNotEmpty(map, "type", type);
        putIfNotEmpty(map, "extra", extra);
        putIfNotEmpty(map, "label", label);
        MobclickAgent.onEvent(context, page, map);
    }

    public static void track(Context context, String page, String action, String id, String type,
                             String extra) {
        // putIfNotEmpty drops the empty label, so no label key is sent.
        track(context, page, action, id, type, extra, "");
    }

    /**
     * 应用唤起时的统计（context 为 Application），fromLink 为是否由外部链接唤起
     */
    public static void track(Context context, String page, String action, String id, String type,
                             String extra, String label, boolean fromLink) {
        // fromLink true replaces the label with "link"; false keeps the given label.
        track(context, page, action, id, type, extra, fromLink ? "link" : label);
    }

    public static void trackEvent(Context context, String page, String action, String id, String type,
                                  String extra) {
        track(context, page, action, id, type, extra, "");
    }

    public static void report(Context context, String page, String action, String id, String type,
                              String extra) {
        track(context, page, action, id, type, extra, "");
    }

    public static void report(Context context, String page, String action, String id, String type,
                              String extra, String label) {
        track(context, page, action, id, type, extra, label);
    }

    public static void logEvent(Context context, String page, String action, String id, String type,
                                String extra, String label) {
        track(context, page, action, id, type, extra, label);
    }

    public static void reportEvent(Context context, String page, String action, String id, String type,
                                   String extra, String label) {
        track(context, page, action, id, type, extra, label);
    }

    /**
     * 带发送人的统计，如红包
     */
    public static void reportEvent(Context context, String page, String action, String id, String type,
                                   String extra, String label, String userId) {
        // Builds the same map as the core track plus user_id, so the sender id becomes one more
        // attribute.
        Map<String, String> map = new HashMap<>();
        putIfNotEmpty(map, "action", action);
        putIfNotEmpty(map, "id", id);
        putIfNotEmpty(map, "type", type);
        putIfNotEmpty(map, "extra", extra);
        putIfNotEmpty(map, "label", label);
        putIfNotEmpty(map, "user_id", userId);
        MobclickAgent.onEvent(context, page, map);
    }

    public static void onEvent(Context context, String eventId, String id, String type, String extra,
                               String label, String action) {
        // Argument order differs here: action comes last and is moved to second place for track.
        track(context, eventId, action, id, type, extra, label);
    }

    // ---------------------------------------------------------------- 简单事件

    public static void onEvent(Context context, String eventId) {
        // Simple events carry no attribute map; the label overload passes label as MobclickAgent's
        // string label.
        MobclickAgent.onEvent(context, eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        MobclickAgent.onEvent(context, eventId, label);
    }

    public static void trackEvent(Context context, String eventId) {
        onEvent(context, eventId);
    }

    public static void trackEvent(Context context, String eventId, String label) {
        onEvent(context, eventId, label);
    }

    public static void logEvent(Context context, String eventId) {
        onEvent(context, eventId);
    }

    public static void logEvent(Context context, String eventId, String label) {
        onEvent(context, eventId, label);
    }

    public static void recordEvent(Context context, String eventId, String label) {
        onEvent(context, eventId, label);
    }

    public static void logEventWithLabel(Context context, String eventId, String label) {
        onEvent(context, eventId, label);
    }

    public static void onEventWithLabel(Context context, String eventId, String label) {
        onEvent(context, eventId, label);
    }

    public static void onEventValue(Context context, String eventId, String label) {
        onEvent(context, eventId, label);
    }

    public static void onEventWithValue(Context context, String eventId, String label) {
        onEvent(context, eventId, label);
    }

    public static void trackClick(Context context, String eventId) {
        // The empty strings are dropped, so the event map holds only action=click.
        track(context, eventId, "click", "", "", "", "");
    }

    /**
     * 点击统计，两种用法：(事件 id, 标签)，或 (链接, 来源页)。
     * 第一个参数是链接（含 "/" 或 ":"）时，以来源页为事件 id、链接为属性。
     */
    public static void trackClick(Context context, String eventIdOrLink, String labelOrPage) {
        if (eventIdOrLink != null && (eventIdOrLink.contains("/") || eventIdOrLink.contains(":"))) {
            Map<String, String> map = new HashMap<>();
            map.put("action", "click");
            map.put("link", eventIdOrLink);
            MobclickAgent.onEvent(context, labelOrPage, map);
        } else {
            // A null eventIdOrLink also lands here and is passed to MobclickAgent as it is.
            onEvent(context, eventIdOrLink, labelOrPage);
        }
    }

    /**
     * This three-string track is an alias for trackClick, not for the core track.
     */
    public static void track(Context context, String link, String page) {
        trackClick(context, link, page);
    }

    public static void reportClick(Context context, String link, String page) {
        trackClick(context, link, page);
    }

    public static void reportLink(Context context, String link, String page) {
        trackClick(context, link, page);
    }

    public static void recordLink(Context context, String link, String page) {
        trackClick(context, link, page);
    }

    private static void putIfNotEmpty(Map<String, String> map, String key, String value) {
        // TextUtils.isEmpty treats null and "" alike, so both are left out.
        if (!TextUtils.isEmpty(value)) {
            map.put(key, value);
        }
    }
}
