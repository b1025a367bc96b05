/*
 * Uploads local files one request at a time through uploadOne, which checks that the file exists
 * and posts it with the access token to the fixed upload URL. Lists go through uploadList and
 * uploadNext, which start each next upload from the previous success, collect the returned paths
 * in input order and stop at the first failure. Byte arrays are first written to a temp file by
 * uploadFile, then uploaded, then deleted. The many public overloads only adapt the internal
 * SingleResult and ListResult callbacks to the caller's interface, often firing several alias
 * methods.
 */
package cn.velrenex.commonhyb.util;

import android.content.Context;

import com.android.volley.VolleyError;
import com.androidquery.callback.AjaxStatus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.common.util.StoragePaths;
import cn.velrenex.commonhyb.feed.FileUploadFeed;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.feed.FileFeed;
import cn.velrenex.util.http.HttpCallback;

/**
 * 上传图片（及语音等文件）到图片服务，成功后回调服务端返回的地址。
 * 多张图片按顺序逐张上传，全部成功后一次回调地址列表；有一张失败即回调失败。
 */
public class ImageUploader {

    private static final String TAG = "ImageUploader";
    private static final String UPLOAD_URL = "https://s.example/api/new/img/upload_new";

    /**
     * 单张上传的回调。失败时 onFailure 与 onFail 都会被调用，实现其一即可。
     */
    public static abstract class UploadCallback {
        public abstract void onSuccess(String url);

        public void onFailure(String reason) {
        }

        public void onFail(String reason) {
        }
    }

    /**
     * 多张上传的回调。各页面起的方法名不同，成功与失败的各个名字都会被调用，实现其一即可。
     */
    public static abstract class UploadCallback2 {
        public void onSuccess(List<String> urls) {
        }

        public void onUploadSuccess(List<String> urls) {
        }

        public void onUploaded(List<String> urls) {
        }

        public void onFailure(String reason) {
        }

        public void onUploadFailed(String reason) {
        }

        public void onUploadFailure(String reason) {
        }

        public void onFailed(String reason) {
        }

        public void onError(String reason) {
        }
    }

    /**
     * 上传进度：当前文件、该文件已传与总量、第几张、共几张
     */
    public interface UploadProgressCallback {
        void onProgress(String filePath, int current, int total, int imageNum, int imageCount);
    }

    public interface UploadListener {
        void onSuccess(List<String> urls);

        void onFailure(String reason);
    }

    public interface OnImageUploadListener {
        void onSuccess(String url);

        void onError(String reason);
    }

    /**
     * 每张上传成功回调一次
     */
    public static abstract class ImageRequestListener {
        public abstract void requestSuccess(String url);

        public void requestFail(String reason) {
        }
    }

    public interface Callback<T> {
        void onSuccess(T result);

        void onFailure();
    }

    /**
     * 逐张上传的内部回调
     */
    private interface ListResult {
        /**
         * onItem receives the zero-based index, the list size and how many files have succeeded so
         * far; right after a success that count equals index + 1.
         */
        void onItem(String path, String url, int index, int total, int succeeded);

        void onDone(ArrayList<String> urls);

        void onFailure(String path, String reason, int index, int total, int succeeded);
    }

    private interface SingleResult {
        void onSuccess(String url);

        void onFailure(String reason);
    }

    private final Context context;

    private ImageUploader(Context context) {
        // Keeping only the application context stops the uploader, and the requests it starts,
        // from holding on to an Activity that was passed in.
        this.context = context.getApplicationContext();
    }

    public static ImageUploader getInstance(Context context) {
        // Both factories create a new uploader on every call; an instance holds nothing but the
        // context.
        return new ImageUploader(context);
    }

    public static ImageUploader with(Context context) {
        return new ImageUploader(context);
    }

    // ---------------------------------------------------------------- 单张

    public void upload(String path, final UploadCallback callback) {
        upload(path, callback, null);
    }

    public void upload(final String path, final UploadCallback callback, final UploadProgressCallback progress) {
        uploadOne(new File(path), new SingleResult() {
            @Override
            public void onSuccess(String url) {
                if (progress != null) {
                    // Progress is reported only once, after the upload finishes, as file 1 of 1
                    // with 1 of 1 units sent; there are no intermediate updates.
                    progress.onProgress(path, 1, 1, 1, 1);
                }
                callback.onSuccess(url);
            }

            @Override
            public void onFailure(String reason) {
                callback.onFailure(reason);
                callback.onFail(reason);
            }
        });
    }

    public void uploadImage(String path, UploadCallback callback) {
        upload(path, callback, null);
    }

    public void uploadImage(String path, UploadCallback callback, UploadProgressCallback progress) {
        upload(path, callback, progress);
    }

    /**
     * 图片字节（已压缩为 JPEG）先写入缓存文件再上传
     */
    public void upload(byte[] data, final UploadCallback callback) {
        // The bytes take the temp-file path with a .jpg suffix, so the temp file is deleted
        // whether the upload succeeds or fails.
        uploadFile(data, ".jpg", "image/jpeg", new ImageRequestListener() {
            @Override
            public void requestSuccess(String url) {
                callback.onSuccess(url);
            }

            @Override
            public void requestFail(String reason) {
                callback.onFailure(reason);
                callback.onFail(reason);
            }
        });
    }

    public void upload(String path, final OnImageUploadListener listener) {
        uploadOne(new File(path), new SingleResult() {
            @Override
            public void onSuccess(String url) {
                listener.onSuccess(url);
            }

            @Override
            public void onFailure(String reason) {
                listener.onError(reason);
            }
        });
    }

    /**
     * Wrapping the single path in a list routes it through the sequential list upload, so the
     * UploadCallback2 success methods receive a one-element list.
     */
    public void upload(String path, UploadCallback2 callback) {
        List<String> paths = new ArrayList<>();
        paths.add(path);
        upload(paths, callback);
    }

    public void uploadImage(String path, ImageRequestListener listener) {
        List<String> paths = new ArrayList<>();
        paths.add(path);
        // Uses the same one-element list route, so requestSuccess fires once with the returned
        // address.
        uploadImages(paths, listener);
    }

    // ---------------------------------------------------------------- 多张

    public void upload(List<String> paths, final UploadCallback2 callback) {
        upload(paths, callback, null);
    }

    public void upload(List<String> paths, final UploadCallback2 callback, final UploadProgressCallback progress) {
        uploadList(paths, new ListResult() {
            @Override
            public void onItem(String path, String url, int index, int total, int succeeded) {
                if (progress != null) {
                    // current and total are always 1, so progress counts only finished files. With
                    // three paths, imageNum and imageCount arrive as (1, 3), (2, 3) and (3, 3),
                    // each sent after that file succeeded.
                    progress.onProgress(path, 1, 1, index + 1, total);
                }
            }

            @Override
            public void onDone(ArrayList<String> urls) {
                // All three success aliases run, in this order, with the same list instance.
                callback.onSuccess(urls);
                callback.onUploadSuccess(urls);
                callback.onUploaded(urls);
            }

            @Override
            public void onFailure(String path, String reason, int index, int total, int succeeded) {
                // All five failure aliases run with the same reason; addresses of files uploaded
                // before the failing one are not passed on.
                callback.onFailure(reason);
                callback.onUploadFailed(reason);
                callback.onUploadFailure(reason);
                callback.onFailed(reason);
                callback.onError(reason);
            }
        });
    }

    public void uploadImages(List<String> paths, UploadCallback2 callback) {
        upload(paths, callback);
    }

    public void uploadImages(List<String> paths, UploadCallback2 callback, UploadProgressCallback progress) {
        upload(paths, callback, progress);
    }

    public void upload(List<String> paths, final UploadListener listener) {
        uploadList(paths, new ListResult() {
            @Override
            public void onItem(String path, String url, int index, int total, int succeeded) {
            }

            @Override
            public void onDone(ArrayList<String> urls) {
                listener.onSuccess(urls);
            }

            @Override
            public void onFailure(String path, String reason, int index, int total, int succeeded) {
                listener.onFailure(reason);
            }
        });
    }

    public void upload(List<String> paths, final Callback<ArrayList<String>> callback) {
        uploadList(paths, new ListResult() {
            @Override
            public void onItem(String path, String url, int index, int total, int succeeded) {
            }

            @Override
            public void onDone(ArrayList<String> urls) {
                callback.onSuccess(urls);
            }

            @Override
            public void onFailure(String path, String reason, int index, int total, int succeeded) {
                // Callback.onFailure takes no argument, so the reason and the count of files that
                // succeeded are dropped.
                callback.onFailure();
            }
        });
    }

    /**
     * 每张成功即回调 requestSuccess
     */
    public void uploadImages(List<String> paths, final ImageRequestListener listener) {
        uploadList(paths, new ListResult() {
            @Override
            public void onItem(String path, String url, int index, int total, int succeeded) {
                // requestSuccess fires once per file as each one succeeds. A later failure still
                // calls requestFail after the earlier successes were reported, and nothing signals
                // that the whole list has finished.
                listener.requestSuccess(url);
            }

            @Override
            public void onDone(ArrayList<String> urls) {
            }

            @Override
            public void onFailure(String path, String reason, int index, int total, int succeeded) {
                listener.requestFail(reason);
            }
        });
    }

    // ---------------------------------------------------------------- HttpCallback<FileFeed>

    /**
     * 每张上传成功回调一次 onResSuccess，data 为文件地址；失败回调 onResFailure
     */
    public void uploadPics(List<String> paths, final HttpCallback<FileFeed> callback) {
        uploadList(paths, new ListResult() {
            @Override
            public void onItem(String path, String url, int index, int total, int succeeded) {
                // Each returned address is wrapped by fileFeed in a FileFeed with status 1, giving
                // one onResSuccess per file.
                callback.onResSuccess(fileFeed(url));
            }

            @Override
            public void onDone(ArrayList<String> urls) {
                // onEnd runs exactly once per call: here after the last file, or after
                // onResFailure below. An empty list calls only onEnd.
                callback.onEnd();
            }

            @Override
            public void onFailure(String path, String reason, int index, int total, int succeeded) {
                // Every failure is reported as an AjaxStatus with the NETWORK_ERROR code,
                // including a server-side refusal and a missing file.
                callback.onResFailure(new AjaxStatus(AjaxStatus.NETWORK_ERROR, reason));
                callback.onEnd();
            }
        });
    }

    public void uploadPic(String path, HttpCallback<FileFeed> callback) {
        List<String> paths = new ArrayList<>();
        paths.add(path);
        uploadPics(paths, callback);
    }

    public void uploadVoice(byte[] data, String suffix, String mimeType, final HttpCallback<FileFeed> callback) {
        uploadFile(data, suffix, mimeType, new ImageRequestListener() {
            @Override
            public void requestSuccess(String url) {
                callback.onResSuccess(fileFeed(url));
                callback.onEnd();
            }

            @Override
            public void requestFail(String reason) {
                callback.onResFailure(new AjaxStatus(AjaxStatus.NETWORK_ERROR, reason));
                callback.onEnd();
            }
        });
    }

    private static FileFeed fileFeed(String url) {
        FileFeed feed = new FileFeed();
        feed.status = 1;
        feed.data = url;
        return feed;
    }

    // ---------------------------------------------------------------- 字节（语音等）

    /**
     * 先写入缓存文件再上传
     *
     * @param suffix   文件扩展名，如 ".amr"
     * @param mimeType 如 "audio/amr"
     */
    public void uploadFile(byte[] data, String suffix, String mimeType, final ImageRequestListener listener) {
        File file = new File(StoragePaths.tempDir, System.currentTimeMillis() + suffix);
        FileOutputStream out = null;
        try {
            // mkdirs creates the temp directory if it is absent. Its result is not checked, so a
            // directory that cannot be created shows up as the IOException from the stream below.
            file.getParentFile().mkdirs();
            out = new FileOutputStream(file);
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
            // On a write failure the listener gets the exception message, which may be null, and
            // no upload is attempted; the finally block still closes the stream.
            listener.requestFail(e.getMessage());
            return;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        final File uploadFile = file;
        uploadOne(file, new SingleResult() {
            @Override
            public void onSuccess(String url) {
                // The temp file is deleted before the listener runs, on success and failure alike,
                // so callers never see or own it.
                uploadFile.delete();
                listener.requestSuccess(url);
            }

            @Override
            public void onFailure(String reason) {
                uploadFile.delete();
                listener.requestFail(reason);
            }
        });
    }

    public void uploadBytes(byte[] data, String suffix, String mimeType, ImageRequestListener listener) {
        uploadFile(data, suffix, mimeType, listener);
    }

    // ---------------------------------------------------------------- 内部

    private void uploadList(final List<String> paths, final ListResult result) {
        // Each call gets a fresh list to collect the returned addresses; this same object is later
        // passed to onDone.
        uploadNext(paths, 0, new ArrayList<String>(), result);
    }

    /**
     * Each step uploads the path at index and recurses with index + 1 only from its success
     * callback, so files are sent one after another, never in parallel. Example with paths [a, b,
     * c] where b fails: a succeeds and onItem(a, url, 0, 3, 1) fires; then b fails and
     * onFailure(b, reason, 1, 3, 1) ends the chain. c is never sent and onDone is never called.
     */
    private void uploadNext(final List<String> paths, final int index, final ArrayList<String> urls,
                            final ListResult result) {
        // An index past the end means every file succeeded; an empty list arrives here at once and
        // reports an empty result.
        if (index >= paths.size()) {
            result.onDone(urls);
            return;
        }
        final String path = paths.get(index);
        uploadOne(new File(path), new SingleResult() {
            @Override
            public void onSuccess(String url) {
                urls.add(url);
                result.onItem(path, url, index, paths.size(), urls.size());
                uploadNext(paths, index + 1, urls, result);
            }

            @Override
            public void onFailure(String reason) {
                result.onFailure(path, reason, index, paths.size(), urls.size());
            }
        });
    }

    private void uploadOne(File file, final SingleResult result) {
        // A missing file fails synchronously, before any request, so the caller's failure callback
        // can run while the upload call itself is still on the stack.
        if (!file.exists()) {
            result.onFailure("文件不存在");
            return;
        }
        String token = CommonUserUtil.INSTANCE.getAccessToken();
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", token);
        // The token is sent both in the query string and in the form params.
        String url = UPLOAD_URL + "?accesstoken=" + token + "&from=android";
        RequestManager.uploadFile(FileUploadFeed.class, context, url, params, file.getName(), file, TAG,
                new ResponseCallback() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T response) {
                        // The uploaded file's address is taken from the feed's path field.
                        result.onSuccess(((FileUploadFeed) response).path);
                    }

                    @Override
                    public <T extends BaseFeed> void onFailure(T response) {
                        // Server-side failures pass the feed's msg; transport errors, handled
                        // below, pass a fixed message instead.
                        result.onFailure(response.msg);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        result.onFailure("网络错误");
                    }
                });
    }
}
