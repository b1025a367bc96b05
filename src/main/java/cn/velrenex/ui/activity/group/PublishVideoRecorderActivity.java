/*
 * Publishes a recorded video as a topic in a circle chosen from the user's stage. When the screen
 * opens, the cover image is compressed and uploaded first. The returned path is sent as the cover
 * URL in a request for a video upload address and auth. Those values drive a chunked VOD upload of
 * the video file and also set videoId. Tapping publish sends the text, a title derived from it,
 * videoId and the circle id. The two dialogs, videoId and uploadedPath are shared across these
 * asynchronous callbacks, so each step depends on the previous one having written them.
 */
package cn.velrenex.ui.activity.group;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.ui.activity.base.BaseAppCompatActivity;
import cn.velrenex.common.ui.view.dialog.BaseDialog;
import cn.velrenex.view.dialog.LoadingDialog;
import cn.velrenex.common.ui.view.dialog.ProgressDialog2;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.util.BitmapUtil;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.common.util.StoragePaths;
import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.commonhyb.feed.FileUploadFeed;
import cn.velrenex.commonhyb.util.DimenUtil;
import cn.velrenex.dao.AddressDataBean;
import cn.velrenex.feed.AddArticleFeed;
import cn.velrenex.feed.AddressInfoFeed;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.util.banner.GroupUtil;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl;
import com.android.volley.VolleyError;

import java.io.File;
import java.util.HashMap;
import java.util.UUID;

public class PublishVideoRecorderActivity extends BaseAppCompatActivity {

    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.publish_jzvd)
    JzvdStd publishJzvd;
    @Bind(R.id.tv_publish)
    TextView tvPublish;
    @Bind(R.id.et_content)
    EditText etContent;

    public static final String TAG = "PublishVideoRecorderActivity";
    public static final String GROUP_ID_KEY = "group_id";
    /**
     * Tag of the HaoEvent posted on the default EventBus after a successful publish, so that
     * subscribers elsewhere can react to it.
     */
    public static final String FINISH_EVENT = "finsh_publishvideo";
    private String circleId;//圈子id

    private String videoPath;//视频路径
    private String thumbPath;//缩略图路径
    private AddArticleFeed addArticleFeed;//发布帖子feed

    private String title;//话题标题
    private String contentText;//话题内容
    private LoadingDialog loadingDialog;
    /**
     * Set only when the upload-token request succeeds. submitTopic sends whatever value it holds
     * at the moment of the tap.
     */
    private String videoId;
    private VODUploadClientImpl uploader;//阿里云上传对象
    /**
     * Kept so that onUploadTokenExpired can ask for a new token with the same cover URL.
     */
    private String uploadedPath;//上传到自己服务器返回的图片路径
    private ProgressDialog2 uploadingDialog;
    private boolean uploadSuccess = false;//上传是否成功
    /**
     * uploadThumbnail starts an asynchronous chain of requests, while showCoverThumbnail runs
     * right away on the local file. The preview therefore appears while the uploads are still in
     * progress.
     */
    @Override
    protected void initData() {
        /*设置封面*/
        uploadThumbnail();
        showCoverThumbnail(videoPath);
    }

    //上传封面
    private void uploadThumbnail() {
        // The dialog cannot be cancelled by the user. It stays up until startUpload or one of the
        // failure branches dismisses it.
        loadingDialog = new LoadingDialog(context);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        //缩放处理
        Bitmap bitmap = BitmapUtil.compressImage(thumbPath, 720);
        // If the thumbnail cannot be compressed, nothing is uploaded and the chain stops here.
        if (bitmap == null) {
            ToastUtil.showTitleToast(context,"压缩图片错误，上传失败");
            loadingDialog.dismiss();
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        // The access token is sent both in this query string and in the form map above.
        String url = "https://s.example/api/new/img/upload_new?accesstoken=" + CommonUserUtil.INSTANCE.getAccessToken() + "&from=android";
        // A random UUID file name keeps each compressed cover in its own cache file, so repeated
        // attempts do not overwrite one another.
        String fileNum = UUID.randomUUID().toString();
        final String fileName = StoragePaths.IMAGE_CACHE_DIR + fileNum + ".jpg";
        File file = new File(fileName);
        BitmapUtil.saveBitmap(bitmap, file);
        // exists() catches the case where saveBitmap wrote nothing. Without this check, the upload
        // would be attempted with a missing file.
        if (file.exists()) {
            RequestManager.uploadFile(FileUploadFeed.class, context, url, map, file.getName(), file, TAG, new ResponseCallback() {
                @Override
                public <T extends BaseFeed> void onSuccess(T feed) {
                    // The temporary cover file is deleted in each of the three callbacks, whatever
                    // the outcome.
                    new File(fileName).delete();
                    FileUploadFeed uploadFeed = (FileUploadFeed) feed;
                    if (uploadFeed != null) {
                        uploadedPath = uploadFeed.path;
                        // The server path of the cover becomes the coverURL of the token request.
                        // This is the only place that moves the chain forward.
                        requestUploadToken(uploadedPath);
                    } else {
                        loadingDialog.dismiss();
                        ToastUtil.showTitleToast(context, "调用网络传图失败，上传失败");
                    }
                }

                @Override
                public <T extends BaseFeed> void onFailure(T feed) {
                    new File(fileName).delete();
                    loadingDialog.dismiss();
                    ToastUtil.showTitleToast(context, "网络请求失败，上传失败");
                }

                @Override
                public void onError(VolleyError volleyError) {
                    new File(fileName).delete();
                    loadingDialog.dismiss();
                    ToastUtil.showTitleToast(context, "网络错误，上传失败");
                }
            });
        } else {
            loadingDialog.dismiss();
            ToastUtil.showTitleToast(context, "上传失败");
        }
    }

    /**
     * Also called from the retry dialog with the original address and auth. It replaces the
     * loading dialog with a progress dialog that the user cannot cancel.
     */
    private void startUpload(String uploadAddress, String uploadAuth) {
        loadingDialog.dismiss();
        uploadingDialog = new ProgressDialog2(context);
        uploadingDialog.setCanceledOnTouchOutside(false);
        uploadingDialog.setCancelable(false);
        uploadingDialog.show();
        // If building or starting the client throws, only the progress dialog is closed and no
        // retry dialog is offered.
        try {
            uploadVideoFile(uploadAddress, uploadAuth);
        } catch (Exception e) {
            e.printStackTrace();
            uploadingDialog.dismiss();
        }
    }

    private void fetchUploadToken(String img) {
        String url = "https://cloud.example/api/oss/video/upload/token";
        // The current time in milliseconds names the upload. For example, 1234 gives fileTitle
        // "1234" and fileName "1234.mp4".
        String curTime = String.valueOf(System.currentTimeMillis());
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", CommonUserUtil.INSTANCE.getUserId());
        map.put("coverURL", img);
        map.put("fileTitle", curTime);
        map.put("fileName", curTime + ".mp4");
        // The same category number is set again on the VodInfo in uploadVideoFile.
        map.put("cateId", "1000019325");
        RequestManager.request(AddressInfoFeed.class, appContext, url, map, TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T feed) {
                AddressInfoFeed addList = (AddressInfoFeed) feed;
                // If the feed or its data is null, no upload starts and the loading dialog is left
                // showing.
                if (addList != null && addList.data != null) {
                    AddressDataBean dataBean = addList.data;
                    String uploadAddress = dataBean.getUploadAddress();
                    String uploadAuth = dataBean.getUploadAuth();
                    // videoId is stored before the upload begins, so it is filled in even if the
                    // upload later fails.
                    videoId = dataBean.getVideoId();
                    startUpload(uploadAddress, uploadAuth);
                }
            }

            @Override
            public <T extends BaseFeed> void onFailure(T feed) {
                AddressInfoFeed addressInfoFeed = (AddressInfoFeed) feed;
                loadingDialog.dismiss();
                ToastUtil.showTitleToast(context, addressInfoFeed.msg);
            }

            @Override
            public void onError(VolleyError volleyError) {
                loadingDialog.dismiss();
                ToastUtil.showTitleToast(context, "网络错误，上传失败");
            }
        });
    }

    //上传视频
    private void uploadVideoFile(final String uploadAddress, final String uploadAuth) {
        // A new client is created on each call, including retries and each successful token
        // refresh, and it replaces the previous one in the uploader field.
        uploader = new VODUploadClientImpl(appContext);
        // Part size is 1 MiB, or 1,048,576 bytes. A 5,500,000-byte file is therefore sent as 6
        // parts: 5 full parts and 1 partial part.
        uploader.setPartSize(1 * 1024 * 1024L);
        com.alibaba.sdk.android.vod.upload.VODUploadCallback callback = new com.alibaba.sdk.android.vod.upload.VODUploadCallback() {
            @Override
            public void onUploadRetry(String errorCode, String errorMessage) {
                super.onUploadRetry(errorCode, errorMessage);
            }

            @Override
            public void onUploadSucceed(com.alibaba.sdk.android.vod.upload.model.UploadFileInfo uploadEvent) {
                super.onUploadSucceed(uploadEvent);
                // Set here and cleared in onUploadFailed, but never read.
                uploadSuccess = true;
                Log.e("Aaaaaq", "完成");
                showToast("上传成功");
                uploadingDialog.dismiss();
            }

            @Override
            public void onUploadProgress(com.alibaba.sdk.android.vod.upload.model.UploadFileInfo uploadEvent, long uploadedSize, long totalSize) {
                super.onUploadProgress(uploadEvent, uploadedSize, totalSize);
                Log.e("Aaaaaq", (uploadedSize / (float) totalSize) + "       文件大小:  " + totalSize);
            }

            @Override
            public void onUploadFailed(com.alibaba.sdk.android.vod.upload.model.UploadFileInfo uploadEvent, String code, String message) {
                super.onUploadFailed(uploadEvent, code, message);
                uploadSuccess = false;
                uploadingDialog.dismiss();
                showToast("上传失败，请重试");
                Log.e("Aaaaaq", code + "\n" + message);
                // The retry dialog reuses the address and auth captured for this upload. It does
                // not request new ones.
                showRetryDialog(uploadAddress, uploadAuth);
                dismissProgress();
            }

            @Override
            public void onUploadStarted(com.alibaba.sdk.android.vod.upload.model.UploadFileInfo uploadEvent) {
                super.onUploadStarted(uploadEvent);
                Log.e("Aaaaaq", "开始上传...");
                // The client receives the auth and address for the file here, when the file starts
                // uploading, rather than when it is added.
                uploader.setUploadAuthAndAddress(uploadEvent, uploadAuth, uploadAddress);
            }

            @Override
            public void onUploadTokenExpired() {
                super.onUploadTokenExpired();
                // Asks for a new token with the same cover path, which on success starts a fresh
                // upload through startUpload. This client is resumed with the auth captured at
                // creation.
                fetchUploadToken(uploadedPath);
                uploader.resumeWithAuth(uploadAuth);
            }

            @Override
            public void onUploadRetryResume() {
                super.onUploadRetryResume();
                uploader.resumeWithAuth(uploadAuth);
            }
        };

        // The callback must be registered with init before files are added and before start is
        // called.
        uploader.init(callback);
        com.alibaba.sdk.android.vod.upload.model.VodInfo request = new com.alibaba.sdk.android.vod.upload.model.VodInfo();
        request.setCateId(1000019325);
        uploader.addFile(videoPath, request);
        uploader.start();
    }

    /**
     * Wraps the token request so that an exception thrown synchronously closes the loading dialog
     * instead of leaving it stuck on screen.
     */
    private void requestUploadToken(String img) {
        try {
            fetchUploadToken(img);
        } catch (Exception e) {
            e.printStackTrace();
            loadingDialog.dismiss();
        }
    }

    /**
     * The dialog cannot be dismissed by touching outside it. Cancel finishes the whole activity.
     * OK closes the dialog and restarts the upload with the given address and auth.
     */
    public void showRetryDialog(final String uploadAddress, final String uploadAuth) {
        final BaseDialog baseDialog = new BaseDialog(context);
        baseDialog.setCanceledOnTouchOutside(false);
        baseDialog.setCancelable(false);
        View view = LayoutInflater.from(this).inflate(R.layout.default_dialog_layout, null);
        TextView title_text = (TextView) view.findViewById(R.id.title_text);
        TextView content_text = (TextView) view.findViewById(R.id.content_text);
        TextView cancleBtn = (TextView) view.findViewById(R.id.cancle_btn);
        TextView okBtn = (TextView) view.findViewById(R.id.tv_right_btn);
        title_text.setText("温馨提示");
        content_text.setText("上传失败是否重新上传");
        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseDialog.dismiss();
                startUpload(uploadAddress, uploadAuth);
            }
        });
        baseDialog.setContentView(view);
        baseDialog.show();
    }


    /**
     * 键盘以外位置点击收起键盘
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Activity.onTouchEvent only receives touches that no child view consumed, so tapping
        // outside the input fields on ACTION_DOWN hides the keyboard.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    private void showCoverThumbnail(String videoPath) {
        // With an empty path, the player is not set up and keeps its default size.
        if (TextUtils.isEmpty(videoPath)) return;
        MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
        metadataRetriever.setDataSource(videoPath);
        String originalDuration = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        // METADATA_KEY_DURATION is a string of milliseconds and is parsed into an int here.
        int duration = Integer.valueOf(originalDuration);
        // OPTION_CLOSEST_SYNC returns the key frame nearest to the requested time, not necessarily
        // the exact frame.
        Bitmap rawBitmap = metadataRetriever.getFrameAtTime(Math.min(1 * 1000, duration), MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        // The width is the screen width minus twice the x130 dimension. The height keeps the
        // frame's aspect ratio. For example, a 1080 px screen with a 130 px margin gives a width
        // of 820, and a 1280x720 frame gives a height of 820*720/1280, which is 461 after integer
        // division.
        int width = AppUtil.getScreenWidth((Activity) context) - DimenUtil.x130.toPx(context) * 2;
        int height = width * rawBitmap.getHeight() / rawBitmap.getWidth();
        Bitmap bitmap = Bitmap.createScaledBitmap(rawBitmap, width, height, true);
        ViewGroup.LayoutParams params = publishJzvd.getLayoutParams();
        params.width = width;
        params.height = height;
        publishJzvd.setLayoutParams(params);
        publishJzvd.setUp(videoPath, "", 0);
        publishJzvd.thumbImageView.setImageBitmap(bitmap);
        // These are static fields, so the settings apply to every Jzvd player in the process, not
        // only this one.
        Jzvd.SAVE_PROGRESS = false;
        JzvdStd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        JzvdStd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
    }

    /**
     * activity加载前数据的加载
     */
    @Override
    protected void parseArguments(Bundle bundle) {
        // Both paths come from the launching intent's extras. thumbPath feeds the cover upload,
        // and videoPath feeds the preview and the VOD upload.
        videoPath = bundle.getString("video_path");//视频路径
        thumbPath = bundle.getString("video_thumbPath"); //缩略图路径
        // The circle is chosen from the stored user stage. Stages other than 3, 4 and 5 leave
        // circleId null, and that null is sent as quanzi_id.
        if (TextUtils.isEmpty(circleId)) {
            int userStage = UserPrefs2.getUserStage(this);
            switch (userStage) {
                case 3:
                    //试管婴儿圈（子）
                    circleId = GroupUtil.getQuanziId("试管婴儿圈");
                    break;
                case 4:
                    // A missing preference defaults to "", which falls into the else branch.
                    String user_phase_second = UserPrefs2.getStringPref(this, "user_phase_second", "");
                    if (TextUtils.equals(user_phase_second, "治疗备孕")) {
                        //难孕治疗圈（子）
                        circleId = GroupUtil.getQuanziId("难孕治疗圈");
                    } else {
                        //备孕交流圈（子）
                        circleId = GroupUtil.getQuanziId("备孕交流圈");
                    }
                    break;
                case 5:
                    //好孕妈妈圈（子）
                    circleId = GroupUtil.getQuanziId("好孕妈妈圈");
                    break;
            }
        }
    }

    /**
     * activity的布局文件ID
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_video_recorder;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }


    @Override
    protected View getCustomToolbar() {
        return null;
    }

    @OnClick({R.id.btn_back, R.id.tv_publish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.tv_publish:
                contentText = etContent.getText().toString();
                // The title is the whole text when it is shorter than 30 characters and otherwise
                // its first 30 characters. For example, a 45-character text gives a title made of
                // characters 0 to 29.
                if (contentText != null || contentText.length() != 0) {
                    contentText = contentText.replaceAll("", "");
                    if (contentText.length() < 30) {
                        title = etContent.getText().toString();
                    } else {
                        StringBuffer sb = new StringBuffer(30);
                        int length = contentText.length();
                        for (int i = 0; i < 30 && i < length; i++) {
                            sb.append(contentText.charAt(i));
                        }
                        title = sb.toString();
                    }
                }
                // The topic is submitted whatever the upload state.
                submitTopic(title);
                break;
        }
    }

    /**
     * The content parameter is read again from the EditText, so it carries the raw text rather
     * than contentText.
     */
    private void submitTopic(String title) {
        String url = ApiEndpoints.buildApiUrl("/topic/create", new String[0]);
        HashMap<String, String> paramsPublish = new HashMap<>();
        paramsPublish.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        paramsPublish.put("act_type", "7");//表示视频
        paramsPublish.put("videoId", videoId);
        paramsPublish.put("quanzi_id", circleId);
        paramsPublish.put("content", etContent.getText().toString());
        paramsPublish.put("title", title);

        // The request uses a 30000 ms timeout and uses the activity's simple class name as its
        // tag.
        RequestManager.request(
                AddArticleFeed.class,
                appContext,
                url,
                paramsPublish,
                PublishVideoRecorderActivity.class.getSimpleName(),
                30000,
                new ResponseCallback() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T feed) {
                        addArticleFeed = (AddArticleFeed) feed;
                        org.greenrobot.eventbus.EventBus.getDefault().post(new HaoEvent(FINISH_EVENT));
                        ToastUtil.showTitleToast(context, addArticleFeed.msg);
                        // Leaving through onBackPressed lets Jzvd handle the back action first if
                        // the player is in a special state such as fullscreen.
                        onBackPressed();
                    }

                    @Override
                    public <T extends BaseFeed> void onFailure(T feed) {
                        addArticleFeed = (AddArticleFeed) feed;
                        if (addArticleFeed != null&&!TextUtils.isEmpty(addArticleFeed.msg)) {
                            showToast(addArticleFeed.msg);
                        }
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        // Only the error path calls dismissProgress. onFailure just shows the
                        // server message when there is one.
                        dismissProgress();
                        showToast(context.getResources().getString(R.string.post_fail));
                    }

                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player's media resources when the screen is destroyed.
        publishJzvd.release();
    }

    @Override
    public void onBackPressed() {
        // Jzvd.backPress returns true when the player consumed the back action, for example by
        // leaving fullscreen. In that case the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled on key down through onBackPressed, so the player check applies.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            // Returning true without calling super stops the framework from also treating this key
            // press as a back action.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
