/*
 * Runs a portrait camera preview under a masked center frame and turns a focused shot into a
 * cropped image for OvulationCutImgActivity. onResume opens and configures the camera, starts the
 * preview and schedules an autofocus one second later. Pressing the shutter view requests another
 * autofocus, and a click captures only when the latest focus succeeded and no capture is in
 * flight. The JPEG callback rotates, crops and saves the picture, then opens the cut screen with
 * from-type 1, while the album button sends the picked path there instead. onPause releases the
 * camera, and OvulationEvent messages of type 0 close the screen.
 */
package cn.velrenex.ui.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.ui.activity.base.BaseAppCompatActivity;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.util.CameraHelper;
import cn.velrenex.common.util.LogUtil2;
import cn.velrenex.commonhyb.widget.imagepicker.ImagePickerUtils;
import cn.velrenex.haopicker.utils.PhotoPickerIntent;
import cn.velrenex.dao.event.OvulationEvent;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.ImageUtil;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.view.layout.ImageButtonView;
import cn.velrenex.view.layout.OvulationCameraMaskView;
import cn.velrenex.widget.camera.BitmapRotateUtil;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OvulationCameraActivity extends BaseAppCompatActivity {

    @Bind(R.id.sv_main)
    SurfaceView sv_main;
    @Bind(R.id.v_mask)
    OvulationCameraMaskView v_mask;
    @Bind(R.id.iv_button)
    ImageButtonView iv_button;

    // 中心框的位置
    private Rect centerRect = null;
    // 屏幕大小
    private int screenWidth = 0;
    private int screenHeight = 0;

    private SurfaceHolder surfaceHolder;
    private Camera camera;
    // 当前拍照照相操作的camrera
    private Camera focusCamera;
    // 是否自动聚核完毕，
    private boolean autoFocused = false;
    // 是否正在拍照过程中
    private boolean capturing = false;

    /**
     * Close and back share one branch, so both simply finish; help passes false in its extra and
     * the images view starts the album picker.
     */
    @OnClick({R.id.iv_back, R.id.tv_close,
            R.id.ll_help, R.id.tv_images})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_help:        //跳转到帮助页
                Intent intent = new Intent(mContext, OvulHelpActivity.class);
                intent.putExtra("ovul_frast_help",false);
                startActivity(intent);
                break;
            case R.id.tv_close:
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_images:
                openAlbum();
                break;
        }
    }

    /**
     * Matched in onActivityResult to recognise the album picker's reply.
     */
    public static final int REQUEST_CODE_ALBUM = 135;

    /**
     * Limits the picker to one photo with no camera tile, and onActivityResult reads that single
     * path. Also reached from onEventComming when the cut screen asks the user to reselect.
     */
    private void openAlbum() {
        StatisticsUtil.onEvent(mContext, "tool_ovupaper_recordmode", "相册");
        PhotoPickerIntent intent = new PhotoPickerIntent(mContext);
        intent.setPhotoCount(1);
        intent.setShowCamera(false);
        startActivityForResult(intent, REQUEST_CODE_ALBUM);
    }

    /**
     * Sets up the mask frame, the surface holder and the shutter listeners; onResume attaches the
     * preview to surfaceHolder only when that holder is already non-null.
     */
    @Override
    protected void initViewsAndEvents() {
        // 1. 初始化化预览界面的屏幕区域信息
        initScreenAndMask();
        // 2. 初始化SurfaceHolder对象
        initSurfaceHolder();
        // 3. 初始化拍照按钮的监听器
        initButtonListeners();
    }

    /**
     * 1. 初始化化预览界面的屏幕区域信息
     */
    private void initScreenAndMask() {
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        // 因为需要计算信息
        int halfCenterWidth = AppUtil.dip2px(mContext, 50);
        int centerHeight = AppUtil.dip2px(mContext, 33);
        // The frame's half width and height come from dip2px of 50 and 33, and its top sits at one
        // third of the screen height. On a 1920-pixel-tall screen the top is row 640, which
        // cropAndSavePicture later halves to choose where its crop starts.
        centerRect = new Rect(screenWidth / 2 - halfCenterWidth, screenHeight / 3,
                screenWidth / 2 + halfCenterWidth, screenHeight / 3 + centerHeight);
        v_mask.setCenterRect(centerRect);
    }

    /**
     * 2. 初始化SurfaceHolder对象
     */
    private void initSurfaceHolder() {
        surfaceHolder = sv_main.getHolder();
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        surfaceHolder.addCallback(new SurfaceHolder.Callback() {

            // A size or format change restarts the preview on the same holder; errors are only
            // logged, which can leave the preview stopped.
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                if (holder.getSurface() == null || camera == null) {
                    return;
                }
                // stop preview before making changes
                try {
                    camera.stopPreview();
                    camera.setPreviewDisplay(holder);
                    camera.startPreview();
                } catch (Exception e) {
                    LogUtil2.log("fx----", "Error starting camera preview: " + e.getMessage());
                }
            }

            // Only attaches the surface; starting the preview is left to onResume and
            // surfaceChanged.
            public void surfaceCreated(SurfaceHolder holder) {
                if (camera == null) {
                    return;
                }
                // 开始预览
                try {
                    camera.setPreviewDisplay(holder);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Stops the preview but keeps the camera open; onPause is what releases it.
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (camera == null) {
                    return;
                }

                camera.stopPreview();
            }
        });
    }

    /**
     * 3. 初始化拍照按钮的监听器
     */
    private void initButtonListeners() {
        // The press callback asks for focus and the click listener captures, and a click is
        // ignored unless the latest focus result was a success.
        iv_button.setOnPressed(() -> requestAutoFocusCapture());
        iv_button.setOnClickListener(this::onCaptureClick);
    }

    /**
     * 请求聚焦
     */
    private void requestAutoFocusCapture() {
        // No focus is requested while a capture is in flight, so the flags that onFocusResult sets
        // cannot change under takePicture.
        if (camera == null || capturing) {
            return;
        }
        // 请求聚焦
        camera.autoFocus(this::onFocusResult);
    }

    /**
     * 聚焦结果，成功，则可以进行拍照，否则不拍照
     */
    private void onFocusResult(boolean success, Camera camera) {
        // Stores the outcome for onCaptureClick: a failed focus leaves autoFocused false, so
        // clicks do nothing until a later focus succeeds.
        autoFocused = success;
        focusCamera = camera;
    }


    private void onCaptureClick(View view) {
        // Three gates must all pass: a successful focus, a camera reported by that focus, and no
        // capture already running. capturing stays true until cropAndSavePicture is called.
        if (!autoFocused || focusCamera == null || capturing) {
            return;
        }
        capturing = true;
        takePicture();
    }

    /**
     * 执行拍照,执行结果，会被保存到文件，并返回文件的路径
     */
    private void takePicture() {
        // Clearing autoFocused first means each further shot needs a new successful focus. Only
        // the JPEG callback is passed; the shutter and raw callbacks are null.
        autoFocused = false;
        camera.takePicture(null, null, this::cropAndSavePicture);
    }

    /**
     * 对图片进行剪切，并保存图片文件，然后向下个页面跳转
     */
    private void cropAndSavePicture(byte[] data, Camera camera) {
        // Clearing the flag first re-allows focus and capture, even when the method returns early
        // below.
        capturing = false;
        Bitmap raw = BitmapFactory.decodeByteArray(data, 0, data.length);
        // setDisplayOrientation turns only the preview, not the JPEG bytes, so the decoded picture
        // is turned 90 degrees here to match the portrait screen.
        Bitmap rotated = BitmapRotateUtil.rotate(raw, 90);
        if (null == raw || null == centerRect)
            return;

        int rawWidth = rotated.getWidth();// 图片宽
        int rawHeigh = rotated.getHeight();// 图片高
        int realImageWidth = screenWidth;// 当前预览分辨率宽
        int realImgeHeigh = screenHeight;// 当前预览分辨率高

        //计算裁剪区域
        int centerWidth = rawWidth;
        int cutBottom = AppUtil.px2dip(mContext, 60);
        int centerHeight = screenHeight / 2;
        // The crop spans the full rotated width and screenHeight / 2 rows, starting at half the
        // mask top plus the picker top offset. On a 1080x1920 screen with the mask top at 640 and
        // an offset of 0, rows 320 to 1279 are kept.
        int cutLeft = centerRect.top / 2 + ImagePickerUtils.getTopOffset(mContext);
        // 计算截取图片的实际区域
        Bitmap realImage = Bitmap.createBitmap(rotated, 0, cutLeft, centerWidth, centerHeight);
        //保存bitmap到文件中
        String imgPath = ImageUtil.saveBitmapToFile(realImage);
        // 回收内存
        if (realImage != null && !realImage.isRecycled()) {
            // All three bitmaps are recycled once the file is written, because only the saved path
            // is needed from here on.
            realImage.recycle();
        }
        if (!rotated.isRecycled()) {
            rotated.recycle();
        }
        if (raw != null && !raw.isRecycled()) {
            raw.recycle();
        }
        Intent intent = new Intent(mContext, OvulationCutImgActivity.class);
        intent.putExtra(OvulationCutImgActivity.EXTRA_IMG_PATH, imgPath);
        // From-type 1 makes the cut screen label its retry button as a retake and skip posting the
        // reselect event.
        intent.putExtra(OvulationCutImgActivity.EXTRA_FROM_TYPE, 1);
        startActivity(intent);
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_ovulation_camera;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return TransitionMode.FADE;
    }

    @Override
    protected void getBundleExtras(Bundle savedInstanceState) {

    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        /*友盟页面*/
        LogUtil2.log("console", "onResume");
        if (!CameraHelper.isCameraAvailable(this)) {
            showErrorAndExit("很抱歉，您的设备可能不支持摄像头功能！");
            return;
        }
        // onPause releases and clears camera whenever it is set, so a non-null camera here is
        // treated as an initialization error and the screen closes.
        if (camera != null) {
            showErrorAndExit("很抱歉，相机初始化出现异常!");
            return;
        }
        // 打开摄像头，并获取摄像头相关的参数
        camera = CameraHelper.openCamera();
        if (camera == null) {
            // 打开camera 时候异常
            showErrorAndExit("很抱歉，相机初始化出现异常!");
            return;
        }
        // 获取camera的参数
        Camera.Parameters parameters = camera.getParameters();

        // 尽量使用接近的手机分辨率
        Camera.Size size = CameraHelper.getOptimalSize(this, parameters.getSupportedPreviewSizes(), 1);
        // Preview and picture sizes are each picked by CameraHelper.getOptimalSize from the
        // camera's own supported lists.
        parameters.setPreviewSize(size.width, size.height);

        // 尽量使用接近的照片分辨率
        size = CameraHelper.getOptimalSize(this, parameters.getSupportedPictureSizes(), 1);
        parameters.setPictureSize(size.width, size.height);

        // API 8 and later rotate the display 90 degrees for portrait; older levels set the
        // rotation parameter instead.
        if (Integer.parseInt(Build.VERSION.SDK) >= 8) {
            CameraHelper.setDisplayOrientation(camera, 90);
        } else {
            parameters.setRotation(90);
        }

        // 设置camera的相关参数
        try {
            // Stopping a preview that is not running may throw; the error is ignored because the
            // next block starts a fresh one.
            camera.stopPreview();
        } catch (Exception e) {
        }
        try {
            if (surfaceHolder != null) {
                camera.setPreviewDisplay(surfaceHolder);
            }
            camera.setParameters(parameters);
            camera.startPreview();
        } catch (Exception e) {
            // On any setup failure the camera is released and cleared, so the delayed focus and
            // both shutter handlers see null and do nothing.
            camera.release();
            camera = null;
        }

        // 延迟一秒后开始聚焦
        sv_main.postDelayed(this::focusOnResume, 1000);
    }


    /**
     * 开始聚焦
     */
    private void focusOnResume() {
        // This runs one second after onResume on the surface view's queue, so camera is checked
        // again: onPause may have released it in the meantime.
        if (camera == null || capturing) {
            return;
        }
        // 聚焦，并设置聚焦后的回调
        camera.autoFocus(this::onResumeFocusResult);
    }

    /**
     * 记录聚焦结果，等待用户的拍照操作
     */
    private void onResumeFocusResult(boolean success, Camera camera1) {
        // Same bookkeeping as onFocusResult, so a click can shoot on this initial focus alone.
        autoFocused = success;
        focusCamera = camera1;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

        LogUtil2.log("console", "onPause");

        // Releasing frees the camera device, and clearing the field lets the next onResume open it
        // again instead of treating it as an error.
        if (camera != null) {
            camera.stopPreview();
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
    }

    private void showErrorAndExit(String msg) {
        // An empty message just finishes, without a toast.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.show(this, msg);
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored.
        if (resultCode != Activity.RESULT_OK)
            return;
        switch (requestCode) {
            case REQUEST_CODE_ALBUM:
                if (data == null) {
                    return;
                }
                // Only the first selected path is used. It goes to the cut screen without a
                // from-type, which that screen defaults to 0, the album case.
                ArrayList<String> imgs = data.getStringArrayListExtra("SELECTED_PHOTOS");
                if (AppUtil.isEmpty(imgs)) return;
                Intent intent = new Intent(mContext, OvulationCutImgActivity.class);
                intent.putExtra(OvulationCutImgActivity.EXTRA_IMG_PATH, imgs.get(0));
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onEventComming(HaoEvent eventCenter) {
        // Reached when the cut screen's reselect button posts this event type, reopening the album
        // so the user can pick another photo.
        switch (eventCenter.getEventType()) {
            case "ovulation_photo_again_select":
                openAlbum();
                break;
        }
    }

    /**
     * Both subscribers close the screen on a type-0 OvulationEvent, delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void saveEvent(OvulationEvent event) {
        if (event.getType() == 0) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateEvent(OvulationEvent event) {
        if (event.getType() == 0) {
            finish();
        }
    }
}
