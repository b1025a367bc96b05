/*
 * Reports progress, starts the daily-record upload in CalendarSyncUtil, and calls onComplete as
 * soon as that call returns.
 */
package cn.velrenex.util.data;

import android.content.Context;

import cn.velrenex.ui.activity.my.SynchronizedActivity;
import cn.velrenex.widget.calendar.calutil.CalendarSyncUtil;

/**
 * 同步页的每日记录上传：由 CalendarSyncUtil 发出后在后台完成，发出即回调完成
 */
public class DailyRecordSyncUtil {

    public static void upload(Context context, SynchronizedActivity.SyncCallback callback) {
        callback.onProgress("上传每日记录中...", 0);
        CalendarSyncUtil.uploadDailyRecords(context);
        callback.onComplete();
    }
}
