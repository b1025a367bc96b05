/*
 * Same pattern for menstrual records: progress 0, start the upload in CalendarSyncUtil, then
 * onComplete once that call returns.
 */
package cn.velrenex.util.data;

import android.content.Context;

import cn.velrenex.ui.activity.my.SynchronizedActivity;
import cn.velrenex.widget.calendar.calutil.CalendarSyncUtil;

/**
 * 同步页的月经记录上传：由 CalendarSyncUtil 发出后在后台完成，发出即回调完成
 */
public class MenstSyncUtil {

    public static void upload(Context context, SynchronizedActivity.SyncCallback callback) {
        callback.onProgress("上传月经记录中...", 0);
        CalendarSyncUtil.uploadMenstRecords(context);
        callback.onComplete();
    }
}
