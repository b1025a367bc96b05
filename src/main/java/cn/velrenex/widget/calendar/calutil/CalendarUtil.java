/*
 * Home-screen entry points that forward to MenstrualCycleUtil. They clear cached period data,
 * check whether a cycle has been recorded, compute today's score from today's midnight seconds,
 * and copy the current cycle tip into a HomeHint.
 */
package cn.velrenex.widget.calendar.calutil;

import android.content.Context;

import java.util.Calendar;

import cn.velrenex.util.AppUtil;
import cn.velrenex.widget.calendar.model.CycleTip;
import cn.velrenex.widget.calendar.model.HomeHint;

/**
 * 首页日历相关: 今日好孕率, 提示, 是否已记录周期
 */
public class CalendarUtil {

    public static int getCurrentDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 换用户后清掉缓存的经期
     */
    public static void clear() {
        MenstrualCycleUtil.resetMenstDbs();
    }

    /**
     * 已记录月经周期时返回true, 否则弹出去日历记录的提示
     */
    public static boolean canRecord(Context context) {
        return MenstrualCycleUtil.checkCycleRecorded(context, "");
    }

    /**
     * 今日好孕率, 0-1000
     */
    public static int getScore(Context context) {
        // Today's midnight seconds serve as the day key.
        return MenstrualCycleUtil.getChartValue(context, AppUtil.todaySeconds());
    }

    public static HomeHint getHomeHint(Context context) {
        CycleTip tip = MenstrualCycleUtil.getCycleTip(context);
        HomeHint homeHint = new HomeHint();
        // Only the type and text of the tip are carried over.
        homeHint.setType(tip.getType());
        homeHint.setText(tip.getText());
        return homeHint;
    }
}
