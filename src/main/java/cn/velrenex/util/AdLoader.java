/*
 * Turns an ad image path into a Bitmap and always answers through the callback. It first tries a
 * local file, then the network through ImageUtil with the given memory and disk caches. If the
 * path is empty, or there is no file and no connection, the callback receives null.
 */
package cn.velrenex.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;

/**
 * 启动广告图：本地文件直接解码，网络地址经内存、磁盘缓存或下载取得（见 ImageUtil.loadBitmapWithCache）
 */
public class AdLoader {

    public interface AdLoadCallback {
        /**
         * 取不到图片时 bitmap 为 null
         */
        void onLoaded(Bitmap bitmap, String path);
    }

    public static void load(Context context, MemoryCache memoryCache, DiskCache diskCache, final String path,
                            final AdLoadCallback callback) {
        // Empty or null paths end here, before new File(path) is built.
        if (TextUtils.isEmpty(path)) {
            callback.onLoaded(null, path);
            return;
        }
        // A path that names an existing file is decoded directly, with no network and no cache.
        // BitmapFactory.decodeFile gives null for content it cannot decode.
        if (new File(path).exists()) {
            callback.onLoaded(BitmapFactory.decodeFile(path), path);
            return;
        }
        if (!AppUtil.isNetworkAvailable(context)) {
            callback.onLoaded(null, path);
            return;
        }
        ImageUtil.loadBitmapWithCache(context, memoryCache, diskCache, path, new ImageUtil.BitmapCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bmp, String url) {
                // The caller's original path is reported, not the url returned by ImageUtil, so
                // callers can match the result against what they asked for.
                callback.onLoaded(bmp, path);
            }
        });
    }
}
