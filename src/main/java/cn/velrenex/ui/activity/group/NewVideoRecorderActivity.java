/*
 * Runs a capture screen that lets the user hold or tap a button to toggle recording state, import
 * a local video, or jump to a photo picker, and then uploads the chosen file. onTouch and onPause
 * drive the isRecording flag and the button's pressed, selected and hovered looks, while
 * resetRecordUi and showSaveUi switch between capture and save layouts. uploadVideo shows a
 * blocking loading dialog and clears isUploadFinished; its callback stores the returned id and, if
 * shouldPublish is still true, opens the publish screen with the path and id. Back presses during
 * an upload ask for confirmation, and confirming clears shouldPublish so a later success does not
 * open the publish screen.
 */
package cn.velrenex.ui.activity.group;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import cn.velrenex.R;
import cn.velrenex.ui.activity.base.BaseAppCompatActivity;
import cn.velrenex.common.ui.view.dialog.ConfirmDialog;
import cn.velrenex.view.dialog.LoadingDialog;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.commonhyb.util.ImageUploader;
import cn.velrenex.ui.activity.NewVelrenexActivity;
import cn.velrenex.widget.camera.NewPhotoPickerIntent;

import com.aliyun.vod.common.utils.CommonUtil;

import io.feeeei.circleseekbar.CircleSeekBar;

import java.io.File;

public class NewVideoRecorderActivity extends BaseAppCompatActivity {
    /*-------Intent-------*/
    public static final String VIDEO_PATH_KEY = "video_path";
    /**
     * With VIDEO_PATH_KEY, the extra names under which startPublishActivity passes the uploaded
     * path and id.
     */
    public static final String VIDEO_ID_KEY = "video_id";
    private final static String TAG = "VideoRecorderActivity";
    //打开系统相册相关描述
    public static int REQUEST_PICK_VIDEO = 0x42;
    /**
     * Request codes for the two pickers; onActivityResult handles only REQUEST_PICK_VIDEO.
     */
    public static int REQUEST_PHOTO_PICKER = 0x87;
    @Bind(R.id.ll_import)
    LinearLayout llImport;
    @Bind(R.id.iv_delete)
    ImageView iv_delete;
    @Bind(R.id.iv_save)
    ImageView iv_save;
    @Bind(R.id.iv_switch_camera)
    ImageView iv_switch_camera;
    @Bind(R.id.iv_switch_beauty)
    ImageView iv_switch_beauty;
    @Bind(R.id.tv_record_img)
    TextView tvRecordImg;
    @Bind(R.id.tv_record_video)
    TextView tvRecordVideo;
    @Bind(R.id.surface_view)
    GLSurfaceView mGlSurfaceView;
    @Bind(R.id.progress_bar)
    CircleSeekBar mProgressBar;
    @Bind(R.id.iv_button)
    ImageView iv_button;
    private MediaScannerConnection mediaScanner;
    /**
     * False from the start of uploadVideo until its callback or catch block runs; the back
     * handlers and the dialog dismiss listener read it to tell whether an upload is still pending.
     */
    private boolean isUploadFinished=true;
    /**
     * Cleared when the user confirms leaving during an upload so onSuccess skips the publish
     * screen; set back to true on cancel and on upload failure.
     */
    private boolean shouldPublish=true;
    private String videoId;
    private String videoPath="";
    /**
     * The file that Save uploads; it is used only while isRecordedReady is true.
     */
    private String recordedPath;
    /**
     * Toggled by onTouch, cleared by onPause and resetRecordState; onBackPressed finishes only
     * while it is false.
     */
    private boolean isRecording=false;
    //时间相关变量
    @Bind(R.id.tv_time)
    TextView tv_time;
    /**
     * Whole seconds from the last imported video, truncated: 30999 ms gives 30 and passes the
     * limit, 31000 ms gives 31 and is rejected. If the probe throws, the value from an earlier
     * pick stays and is what the limit check sees.
     */
    private long durationSeconds = 0;
    /**
     * Seconds past the whole minute, for example 75 seconds gives 15.
     */
    private long remainderSeconds = 0;
    /**
     * Wall-clock milliseconds of the last ACTION_DOWN on the record button, used to measure how
     * long it was held.
     */
    private long touchDownTime;
    private boolean isTouchCancelled;
    private boolean isRecordedReady;
    /**
     * While true, onTouch consumes every event on the record button and only shows a toast.
     */
    private boolean cameraPermissionDenied;
    private boolean beautyEnabled;


        @Override
    protected void initView() {
            tvRecordVideo.setTextColor(getResources().getColor(R.color.pink2));
            mediaScanner = new MediaScannerConnection(getApplicationContext(), null);
            mediaScanner.connect();
            resetRecordUi();
            // shouldShowRequestPermissionRationale is false both before the first request and
            // after the user chose not to be asked again, so only those cases reach the request;
            // after a plain denial no request is made here.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(NewVideoRecorderActivity.this, Manifest.permission.CAMERA)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 0);
            }
    }
    /**
     * Returns false if the button is already activated, or if free space is below 50 * 1024 * 1024
     * = 52,428,800 in the units SDFreeSize returns, with a toast in that case.
     */
    private boolean canStartRecording() {
        if (iv_button.isActivated()) {
            return false;
        }
        if (CommonUtil.SDFreeSize() < 50 * 1024 * 1024) {
            Toast.makeText(this, "剩余磁盘空间不足", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
    /**
     * Capture layout: the record button and progress ring are visible with all button states and
     * progress cleared, import is shown, delete and save are hidden, and the beauty and camera
     * toggles are enabled. showSaveUi below sets each of these to the opposite.
     */
    private void resetRecordUi() {
        iv_button.setVisibility(View.VISIBLE);
        iv_button.setActivated(false);
        iv_button.setHovered(false);
        iv_button.setSelected(false);
        mProgressBar.setVisibility(View.VISIBLE);
        mProgressBar.setCurProcess(0);
        llImport.setVisibility(View.VISIBLE);
        iv_delete.setVisibility(View.GONE);
        iv_save.setVisibility(View.GONE);
        iv_switch_beauty.setEnabled(true);
        iv_switch_camera.setEnabled(true);
    }
    private void showSaveUi() {
        iv_button.setVisibility(View.GONE);
        iv_button.setActivated(false);
        iv_button.setHovered(false);
        iv_button.setSelected(false);
        mProgressBar.setVisibility(View.GONE);
        iv_delete.setVisibility(View.VISIBLE);
        iv_save.setVisibility(View.VISIBLE);
        llImport.setVisibility(View.GONE);
        iv_switch_beauty.setEnabled(false);
        iv_switch_camera.setEnabled(false);

    }
    /**
     * Hides delete and save so the upload cannot be started twice, then shows a loading dialog
     * that neither a back press nor an outside touch can cancel before the upload begins.
     */
    private void uploadVideo(final String path) {
         Log.e(TAG, "startUpload: " + path);

        iv_delete.setVisibility(View.GONE);
        iv_save.setVisibility(View.GONE);

        loadingDialog=new LoadingDialog(mContext);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        isUploadFinished=false;
        // Runs on every dismissal and shows the wait toast whenever isUploadFinished is still
        // false at that moment, for example when the exit confirmation dismisses the dialog.
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(!isUploadFinished){
                    showToast("视频正在上传请耐心等待~");
                }
            }
        });
        try{
            ImageUploader.getInstance(mContext).upload(path,new ImageUploader.UploadCallback() {
                @Override
                public void onSuccess(String data) {
                   Log.e(TAG, "sendSuccess: " + data);
                    loadingDialog.dismiss();
                    // The returned data is kept as the video id, and the path is kept as well, so
                    // startPublishActivity can forward both.
                    videoId=data;
                    isUploadFinished=true;
                    videoPath=path;
                    if(shouldPublish){
                        startPublishActivity();
                    }
                 }

                @Override
                public void onFail(String msg) {
                    Log.e(TAG, "onFail: " + msg);
                    // Resets the flags first, so the dismiss listener sees the upload as finished,
                    // then restores the capture layout inline; unlike resetRecordUi, it leaves the
                    // enabled state of the beauty and camera toggles as it was.
                    isUploadFinished=true;
                    shouldPublish=true;
                    loadingDialog.dismiss();
                     showToast("上传失败，请重试");
                    resetRecordState();
                    iv_delete.setVisibility(View.GONE);
                    iv_save.setVisibility(View.GONE);
                    iv_button.setVisibility(View.VISIBLE);
                    iv_button.setActivated(false);
                    iv_button.setHovered(false);
                    iv_button.setSelected(false);
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setCurProcess(0);
                    llImport.setVisibility(View.VISIBLE);
                  }
             });
        }catch (Exception ex){
             ex.printStackTrace();
            isUploadFinished=true;
            loadingDialog.dismiss();
            showToast("上传失败，请重试");
            resetRecordUi();
        }

    }
    public void startPublishActivity(){
        Intent intent=new Intent(mContext,PublishVideoRecorderActivity.class);
        intent.putExtra(VIDEO_PATH_KEY,videoPath);
        intent.putExtra(VIDEO_ID_KEY,videoId);
        startActivity(intent);
    }
    private ConfirmDialog confirmDialog;
    private LoadingDialog loadingDialog;


    @OnTouch(R.id.iv_button)
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.iv_button) {
            if (cameraPermissionDenied) {
                Toast.makeText(this, "请开启摄像头权限", Toast.LENGTH_SHORT).show();
                return true;
            }
            if (event.getAction() ==MotionEvent.ACTION_DOWN) {
                touchDownTime = System.currentTimeMillis();
                if (!isRecording) {
                    if (canStartRecording()) {
                        iv_button.setPressed(true);
                        iv_button.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (iv_button.isPressed()) {
                                    iv_button.setSelected(true);
                                   iv_button.setHovered(false);
                                 }
                            }
                        }, 2 * 100);
                        isRecording = true;
                    } else {
                        // Returning false on DOWN means this view receives no further events from
                        // that gesture.
                        return false;
                    }
                } else {
                    isRecording = false;
                }
            } else if (event.getAction() ==MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                long lastTime =System.currentTimeMillis() - touchDownTime;
                iv_button.setPressed(false);
                if (lastTime > 1000) {
                    isRecording = false;
                } else {
                    if (!isTouchCancelled) {
                        iv_button.setSelected(false);
                        iv_button.setHovered(true);
                     }else {
                        isRecording = false;
                    }
                }
            }
        }
        return true;
    }

    @OnClick({R.id.iv_back,R.id.ll_import,R.id.iv_switch_beauty,R.id.iv_switch_camera,R.id.iv_delete,R.id.iv_save,R.id.tv_record_img})
    public void onViewClick(View view){
        Intent intent = null;
        switch (view.getId()){
            case R.id.iv_switch_beauty:
                iv_switch_beauty.setSelected(!iv_switch_beauty.isSelected());
                break;
            case R.id.iv_switch_camera:
                iv_switch_camera.setSelected(!iv_switch_camera.isSelected());
                break;
            case R.id.iv_back:
                if(isUploadFinished){
                    intent = new Intent(this, NewVelrenexActivity.class);
                    startActivity(intent);
                    finish();
                }else{
                    // Confirming clears shouldPublish before dismissing the loading dialog, so the
                    // dismiss listener shows its wait toast and a later upload success skips the
                    // publish screen. Cancelling keeps shouldPublish true.
                    confirmDialog=new ConfirmDialog(mContext) {
                        @Override
                        public void onConfirm() {
                             // The callbacks read the confirmDialog field, which onKeyDown can
                             // replace with a newer dialog.
                             if(confirmDialog==null){
                                return;
                            }
                            shouldPublish=false;
                            loadingDialog.dismiss();
                            confirmDialog.dismiss();
                            Intent intent = new Intent(mContext, NewVelrenexActivity.class);
                            startActivity(intent);
                            finish();
                        }

                        @Override
                        public void onCancel() {

                             if(confirmDialog==null){
                                return;
                            }
                            if(!isUploadFinished&&loadingDialog!=null){
                                showTip("视频正在上传请耐心等待~");
                            }
                            confirmDialog.dismiss();
                            shouldPublish=true;
                        }
                    };
                    confirmDialog.setMessage("视频正在上传,是否要退出？");
                    confirmDialog.setPositiveText("确定");
                    confirmDialog.setNegativeText("取消");
                    confirmDialog.show();
                }
                break;
            case R.id.iv_delete:
                isRecordedReady = false;
                resetRecordUi();
                break;
            case R.id.iv_save:
                if (isRecordedReady) {
                    uploadVideo(recordedPath);
                }
                break;
            case R.id.ll_import:
                ///选取本地视频
                Intent intents = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intents, REQUEST_PICK_VIDEO);
                break;
            case R.id.tv_record_img:
                NewPhotoPickerIntent newPhotoPickerIntent=new NewPhotoPickerIntent(mContext);
                // Math.max(0,9) is 9, so the picker allows up to nine photos.
                int max = Math.max(0,9);
                newPhotoPickerIntent.setMaxCount(max);
                newPhotoPickerIntent.setShowCamera(true);
                startActivityForResult(newPhotoPickerIntent, REQUEST_PHOTO_PICKER);
                finish();
                break;
        }
    }
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_VIDEO && resultCode == RESULT_OK && data != null) {
            ///系统相册视频路径
            Uri selectedVideo = data.getData();
            String[] filePathColumn = {MediaStore.Video.Media.DATA};
            Cursor cursor = getContentResolver().query(selectedVideo, filePathColumn, null, null, null);
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String mVideoPath = cursor.getString(columnIndex);
            //获取到的视频路径
            File VideoPath = new File(mVideoPath);
            try {
                 // 视频时长单位：秒
                MediaPlayer mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(VideoPath.getPath());
                mediaPlayer.prepare();
                //时长计算
                long duration = mediaPlayer.getDuration() / 1000;
                durationSeconds = duration;
                remainderSeconds = durationSeconds % 60;
             } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (durationSeconds > 30) {
                showToast("视频长度不要超过30s哦~");
            } else {
                uploadVideo(mVideoPath);
             }
            cursor.close();
        }
    }

    @Override
    protected void onEventComming(HaoEvent event) {
        super.onEventComming(event);
        if(event==null){
            return;
        }
        switch (event.getEventType()){
            case "finsh_publishvideo":
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_video_recorder;
    }

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields and attaches the listeners through the binder.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData( Bundle savedInstanceState) {

    }
    @Override
    protected TransitionMode getTransitionMode() {
        return TransitionMode.FADE;
    }

    @Override
    protected boolean isTitleBarVisible() {
        return true;
    }

    @Override
    protected View getCustomTitleView() {
        return null;
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Leaving the screen ends the recording state, so a later touch starts from idle.
        super.onPause();
        if (isRecording) {
            isRecording = false;
        }
    }
    @Override
    public void onBackPressed() {
        if(!isRecording){
            finish();
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            if(isUploadFinished){
                Intent intent = new Intent(this, NewVelrenexActivity.class);
                startActivity(intent);
                finish();
            }else {
                confirmDialog=new ConfirmDialog(mContext) {
                    @Override
                    public void onConfirm() {
                        if(confirmDialog==null){
                            return;
                        }
                        shouldPublish=false;
                        loadingDialog.dismiss();
                        confirmDialog.dismiss();
                        Intent intent = new Intent(mContext, NewVelrenexActivity.class);
                        startActivity(intent);
                        finish();
                     }

                    @Override
                    public void onCancel() {

                        if(confirmDialog==null){
                            return;
                        }
                        if(!isUploadFinished&&loadingDialog!=null){
                            showTip("视频正在上传请耐心等待~");
                        }
                        confirmDialog.dismiss();
                        shouldPublish=true;
                    }
                };
                confirmDialog.setMessage("视频正在上传,是否要退出？");
                confirmDialog.setPositiveText("确定");
                confirmDialog.setNegativeText("取消");
                confirmDialog.show();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
       super.onDestroy();
        if (mediaScanner != null) {
            mediaScanner.disconnect();
        }
        if(confirmDialog!=null){
            confirmDialog.dismiss();
        }
    }

    /**
     * Clears only the recording flag; the views are restored separately by the caller.
     */
    private void resetRecordState() {
        isRecording = false;
    }
}
