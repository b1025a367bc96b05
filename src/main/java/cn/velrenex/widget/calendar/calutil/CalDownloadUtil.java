/*
 * Entry points for the sync screen, each passing its arguments unchanged to CalendarSyncUtil: one
 * downloads period data, the other downloads daily records in batches given by total, start and
 * count, reporting to the SyncCallback.
 */
package cn.velrenex.widget.calendar.calutil;

import android.content.Context;

import cn.velrenex.ui.activity.my.SynchronizedActivity;

/**
 * 同步页面下载经期和每日记录
 */
public class CalDownloadUtil {

    /**
     * 下载经期数据, 替换本地经期
     */
    public static void downloadMenst(Context context, SynchronizedActivity.SyncCallback callback) {
        CalendarSyncUtil.loadMenstData(context, callback);
    }

    /**
     * 分批下载每日记录, 每批 count 条
     */
    public static void downloadUserStatus(Context context, int total, int start, int count,
                                          SynchronizedActivity.SyncCallback callback) {
        CalendarSyncUtil.syncDailyRecordsBatch(context, total, start, count, callback);
    }
}
