/*
 * Downloads a URL on a new thread into the image cache folder, under the MD5 of the URL, and
 * reports the result on the activity's UI thread. A non-empty cached file skips the download.
 */
package cn.velrenex.common.util;

import android.app.Activity;

import java.io.File;

import cn.velrenex.util.AppUtil;
import cn.velrenex.util.FileDownloader;

/**
 * 下载大图到缓存目录；已下载过的直接回调 onFileAvailable
 */
public class ImageDownloader {

    public static void download(final String url, final Activity activity, final ImageLoader.DownloadCallback callback) {
        final File dir = new File(StoragePaths.IMAGE_CACHE_DIR);
        final File file = new File(dir, AppUtil.md5(url));
        // A zero-length file is treated as missing and is downloaded again. On a hit,
        // onFileAvailable runs at once on the calling thread and onStart is not called.
        if (file.exists() && file.length() > 0) {
            callback.onFileAvailable(file);
            return;
        }
        callback.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok;
                try {
                    dir.mkdirs();
                    FileDownloader.download(url, file, false, null);
                    ok = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    // The partial file is removed so that the cache check does not take it as a
                    // finished download.
                    file.delete();
                    ok = false;
                }
                final boolean success = ok;
                // Callbacks run on the UI thread, so they may touch views.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            callback.onSuccess(file);
                        } else {
                            callback.onFailure(file);
                        }
                    }
                });
            }
        }).start();
    }
}
