/*
 * Fetches the splash ad at startup, caches its image on disk and stores the image path and click
 * url in AppPrefs for the next launch. start sends the request, and the Callback always receives
 * onResult with the status first, then onFinish exactly once. This holds whether the answer has an
 * image, has none, fails or errors. When an image is present, the download and the pref writes run
 * on a new background thread, and onFinish is called from that thread.
 */
package cn.velrenex.util.startup;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;

import java.io.File;
import java.util.HashMap;

import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.common.util.StoragePaths;
import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.feed.AdFeed;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.util.AppPrefs;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.FileDownloader;

/**
 * 启动时取闪屏广告：图片下载到本地，路径存为 "ad_path"、点击地址存为 "ad_url"，下次启动时由广告页显示。
 * 没有广告时清空这两项。
 */
public class StartupLoader {

    private static final String TAG = "StartupLoader";

    /**
     * Call order is one onResult, then one onFinish.
     */
    public interface Callback {
        /**
         * 服务端返回的 status；网络错误为 -1
         */
        void onResult(int code);

        void onFinish();
    }

    public static void start(final Context context, final Callback callback) {
        // The application context is used both for the request and for the prefs written later
        // from the worker thread.
        final Context appContext = context.getApplicationContext();
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        RequestManager.request(AdFeed.class, appContext, ApiEndpoints.buildApiUrl(ApiEndpoints.shanping), params, TAG,
                new ResponseCallback() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T response) {
                        AdFeed feed = (AdFeed) response;
                        callback.onResult(feed.status);
                        // An empty or null img clears both keys, so the next launch has no ad to
                        // show; onFinish then fires at once.
                        if (TextUtils.isEmpty(feed.img)) {
                            AppPrefs.putString(appContext, "ad_path", "");
                            AppPrefs.putString(appContext, "ad_url", "");
                            callback.onFinish();
                        } else {
                            download(appContext, feed, callback);
                        }
                    }

                    @Override
                    public <T extends BaseFeed> void onFailure(T response) {
                        // On a server failure the stored path and url are left as they were.
                        callback.onResult(response.status);
                        callback.onFinish();
                    }

                    @Override
                    public void onError(VolleyError error) {
                        callback.onResult(-1);
                        callback.onFinish();
                    }
                });
    }

    private static void download(final Context context, final AdFeed feed, final Callback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Files are named by the md5 of the image url, so an unchanged url reuses the
                // earlier file; the same img on two launches is downloaded once.
                File dir = new File(StoragePaths.cachePath, "ad");
                File file = new File(dir, AppUtil.md5(feed.img));
                try {
                    if (!file.exists()) {
                        // The directory is created only when the file is absent, just before
                        // downloading into it.
                        dir.mkdirs();
                        FileDownloader.download(feed.img, file, false, null);
                    }
                    // The prefs are written only after the download returns without throwing, so
                    // ad_path is set only for a completed file.
                    AppPrefs.putString(context, "ad_path", file.getAbsolutePath());
                    AppPrefs.putString(context, "ad_url", feed.url == null ? "" : feed.url);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed download removes any partial file and leaves the earlier prefs
                    // untouched.
                    file.delete();
                }
                // This sits outside the try, so onFinish runs after both success and failure.
                callback.onFinish();
            }
        }).start();
    }
}
