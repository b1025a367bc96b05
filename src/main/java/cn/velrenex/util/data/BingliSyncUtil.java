/*
 * Adapts BingliSync to the sync page's callback. Each method reports progress 0 with a message,
 * fires the requests, and reports completion at once, before any response arrives.
 */
package cn.velrenex.util.data;

import android.content.Context;

import cn.velrenex.ui.activity.my.SynchronizedActivity;
import cn.velrenex.util.db.BingliSync;

/**
 * 同步页的病程上传、下载：请求由 BingliSync 发出后在后台完成，发出即回调完成
 */
public class BingliSyncUtil {

    public static void upload(Context context, SynchronizedActivity.SyncCallback callback) {
        callback.onProgress("上传病程数据中...", 0);
        BingliSync.upload(context);
        // onComplete means only that the requests were sent; a failed upload still reports
        // completion.
        callback.onComplete();
    }

    public static void download(Context context, SynchronizedActivity.SyncCallback callback) {
        callback.onProgress("下载病程数据中...", 0);
        BingliSync.download(context);
        callback.onComplete();
    }
}
