/*
 * Front end for analytics and record-change signals. The track and onEvent methods forward to
 * StatisticsUtil unchanged, sendEvent posts on the default EventBus, and sync and onLogout call
 * calendar sync and Umeng analytics. The Context parameter is unused by sendEvent, post and
 * onLogout.
 */
package cn.velrenex.util.banner;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.widget.calendar.calutil.CalendarSyncUtil;

/**
 * 统计事件（见 StatisticsUtil），以及记录变化后通知首页刷新经期状态
 */
public class EventUtil {

    /**
     * 首页、工具页订阅的刷新经期状态事件
     */
    public static final String EVENT_REFRESH_MENST = "home_beiyun_refresh_menst";

    /**
     * 记录有变化（1 B超、2 经期与体温、3 日历同步），通知订阅方刷新经期状态；数据为变化的来源
     */
    public static void sendEvent(Context context, int source) {
        // Posted on the default EventBus, so it reaches only subscribers registered at that
        // moment; the source integer travels as the event data.
        EventBus.getDefault().post(new HaoEvent<Integer>(EVENT_REFRESH_MENST, source));
    }

    public static void post(Context context, int source) {
        sendEvent(context, source);
    }

    /**
     * 有网时上传本地记录（每天一次）
     */
    public static void sync(Context context) {
        CalendarSyncUtil.startUploadSync(context, false);
    }

    /**
     * 退出登录时结束统计的账号
     */
    public static void onLogout(Context context) {
        // Ends the signed-in profile in Umeng analytics, so later events are no longer tied to
        // that account.
        MobclickAgent.onProfileSignOff();
    }

    public static void onEvent(Context context, String eventId, String label) {
        StatisticsUtil.onEvent(context, eventId, label);
    }

    public static void trackEvent(Context context, String eventId) {
        StatisticsUtil.onEvent(context, eventId);
    }

    public static void trackEvent(Context context, String eventId, String label) {
        StatisticsUtil.onEvent(context, eventId, label);
    }

    /**
     * Arguments pass through unchanged; StatisticsUtil decides whether they mean an event id and
     * label or a link and page.
     */
    public static void trackClick(Context context, String eventIdOrLink, String labelOrPage) {
        StatisticsUtil.trackClick(context, eventIdOrLink, labelOrPage);
    }

    public static void track(Context context, String page, String action, String id, String type,
                             String extra, String label) {
        StatisticsUtil.track(context, page, action, id, type, extra, label);
    }
}
