/*
 * Wraps the legacy Android camera as a shared single instance. openCamera opens the default camera
 * and notifies the listener. setViewSize must run before startPreview, because viewHeight is the
 * minimum width used when choosing sizes. configureAndStartPreview then sets JPEG output, picks
 * picture and preview sizes through CameraSizeHelper, fixes a 90-degree orientation, prefers
 * continuous-video focus and starts the preview on the given SurfaceHolder. takePicture works only
 * while previewing. Its JPEG callback decodes the bytes, stops the preview, rotates the image 90
 * degrees, saves it through PhotoFileUtil and passes it to the listener. releaseCamera clears the
 * camera and the preview state.
 */
package cn.velrenex.widget.camera;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Build;
import android.view.SurfaceHolder;

import cn.velrenex.common.util.LogUtil2;

import java.io.IOException;
import java.lang.reflect.Method;

/**
 * 调试相机参数
 */
public class CameraHelper {
    private static final String TAG = "yanzi";
    /**********相机属性**********/
    private static CameraHelper instance = null;//单例
    /**
     * Null until openCamera succeeds and again after releaseCamera, so startPreview and
     * takePicture skip work while it is null.
     */
    private Camera camera;//相机
    private SurfaceHolder surfaceHolder;//holder
    /**
     * True from a successful configureAndStartPreview until releaseCamera or a decoded picture. It
     * gates both the stop-before-restart in startPreview and takePicture.
     */
    private boolean previewing = false;//是否正在预览
    /**
     * Holds the previewRate last passed to configureAndStartPreview, or -1 when no preview has
     * been configured since the last release.
     */
    private float ratio = -1;//呈现比例
    /**
     * Set only to true, by checkMeteringSupport; nothing here resets it.
     */
    private boolean meteringSupported;
    private int viewWidth = 0;//View的宽度
    private int viewHeight = 0;//view的高度
    /**
     * Parameters read back from the camera after the preview starts, exposed through
     * getParameters; null until the first configureAndStartPreview.
     */
    Camera.Parameters parameters;
    private CameraListener cameraListener;

    //回调用于通知的相机操作的监听器。
    public void setCameraListener(CameraListener cameraListener) {
        this.cameraListener = cameraListener;
    }

    public interface CameraListener {//监听相机操作
        void onCameraOpened();//打开相机

        void onPictureTaken2(Bitmap bitmap);//拍照
    }

    /**
     * ==============================获取相机对象===================================
     **/
    private CameraHelper() {
    }
    //获取单例
    public static synchronized CameraHelper getInstance() {
        // The method is synchronized, so concurrent first calls cannot create two instances.
        if (instance == null) {
            instance = new CameraHelper();
        }
        return instance;
    }
    public Camera getCamera() {
        return camera;
    }
    // 打开相机
    public void openCamera() {
        // Camera.open() with no argument opens the first back-facing camera and returns null when
        // there is none. The listener is notified before any preview is configured.
        camera = Camera.open();//打开相机
        if (null != cameraListener) {
            cameraListener.onCameraOpened();
        }
    }
    public Point getPictureSize2() {
        // Reads the picture size currently set on the camera, so this needs a prior openCamera and
        // reflects the size chosen in configureAndStartPreview.
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size bestPreviewSize = parameters.getPictureSize();
        return new Point(bestPreviewSize.width, bestPreviewSize.height);
    }

    /**==============================获取相机对象相关操作===================================**/
    //获取相机view的尺寸
    public void setViewSize(int viewWidth, int viewHeight) {
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
    }
    public void startPreview(SurfaceHolder surfaceHolder, float previewRate) {
        this.surfaceHolder = surfaceHolder;
        // When a preview is already running, this call stops it and then restarts it.
        if (previewing) {//停止预览
            // The surface holder is stored even when the camera is null.
            camera.stopPreview();
            previewing = false;
        }
        if (camera != null) {
            configureAndStartPreview(surfaceHolder, previewRate);//开始预览
        }
    }


    /**
     * =======================相机参数的配置======================
     */
    public void configureAndStartPreview(SurfaceHolder surfaceHolder, float previewRate) {
        parameters = camera.getParameters();//获取相机配置参数
        parameters.setPictureFormat(ImageFormat.JPEG);//设置拍照后存储的图片格式
        CameraSizeHelper.getInstance().logPictureSizes(parameters);
        CameraSizeHelper.getInstance().logPreviewSizes(parameters);
        // The picture size falls back to the smallest supported size and the preview size to the
        // largest. For example, with previewRate 1.333, viewHeight 1000 and sizes 640x480,
        // 1280x720 and 1600x1200, width 640 is too small, 1280x720 has ratio 1.778 (outside 0.03),
        // and 1600x1200 matches.
        Camera.Size size = CameraSizeHelper.getInstance().pickSizeOrMin(parameters.getSupportedPictureSizes(), previewRate, viewHeight);
        parameters.setPictureSize(size.width, size.height);//设置（最佳）照片尺寸
        Camera.Size psize = CameraSizeHelper.getInstance().pickSizeOrMax(parameters.getSupportedPreviewSizes(), previewRate, viewHeight);
        parameters.setPreviewSize(psize.width, psize.height);//设置（最佳）预览尺寸

        // This must run before camera.setParameters, because on old platforms it writes the
        // rotation into these parameters.
        setCameraDisplayOrientation(parameters, camera);//设置相机显示方向
        // set the preferable focus mode: continuous-video
        CameraSizeHelper.getInstance().logFocusModes(parameters);

        // Continuous-video focus is applied only when the camera lists it; otherwise the camera's
        // current focus mode stays.
        if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO))//设置相机聚焦模式
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);

        // set the configuration parameters in to Camera object
        camera.setParameters(parameters);
        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (IOException exception) {
            exception.printStackTrace();
        }

        previewing = true;
        this.ratio = previewRate;

        camera.cancelAutoFocus();//第一次进行认为干预聚焦
        // try to obtain all camera parameters
        parameters = camera.getParameters();
    }
    //获取参数
    public Camera.Parameters getParameters() {
        return this.parameters;
    }

    private void setCameraDisplayOrientation(Camera.Parameters parameters,Camera camera) {

        // Build.VERSION.SDK is the API level as a string. From level 8 the preview display is
        // rotated through reflection; below that, only the rotation parameter for captured
        // pictures is set.
        if (Integer.parseInt(Build.VERSION.SDK) >= 8){
            invokeSetDisplayOrientation(camera,90);
        }else {
            parameters.setRotation(90);
        }

    }

    private void invokeSetDisplayOrientation(Camera camera, int i) {
        try {
            // getMethod throws rather than returning null when the method is missing. Any
            // reflection failure is logged and ignored, leaving the preview unrotated.
            Method method = camera.getClass().getMethod("setDisplayOrientation",
                    Integer.TYPE);
            if (method != null)
                method.invoke(camera, Integer.valueOf(i));
        } catch (Exception e) {
            LogUtil2.logError("Came_e","图像出错");

        }
    }

    @SuppressLint("NewApi")
    public void checkMeteringSupport() {
        if (camera != null) {
            // getMaxNumMeteringAreas needs API 14, which the NewApi suppression hides. A value of
            // 0 means metering areas are not supported.
            int maxMeterAreas = camera.getParameters().getMaxNumMeteringAreas();
            if (maxMeterAreas > 0) {
                meteringSupported = true;
            }
        }
    }

    /**
     * 释放相机
     */
    public void releaseCamera() {
        if (camera != null) {
            // The preview callback is cleared and the preview stopped before release. Nulling the
            // field afterwards makes later calls skip the camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
            ratio = -1;
            camera.release();
            camera = null;
        }
    }

    /**
     * 相机拍照
     */
    public void takePicture() {
        if (previewing && (camera != null)) {
            // No raw callback is requested; only the shutter callback and the JPEG pictureCallback
            // receive events.
            camera.takePicture(shutterCallback, null, pictureCallback);
        }
    }

    /**
     * 快门回调
     */
    Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
        @Override
        public void onShutter() {
        }
    };
    /**
     * 拍照的回调（照片的数据存在data中）
     */
    Camera.PictureCallback rawPictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
        }
    };
    /**
     * * 拍照的回调（照片的数据存在data中）
     */
    Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            // data数据依然是倾斜的，需要自己根据基础角度进行旋转
            // 创建并保存图片文件
            Bitmap bitmap = null;
            if (data != null) {
                // On decode the preview is stopped and the flag cleared, so takePicture is refused
                // until startPreview runs again.
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                CameraHelper.this.camera.stopPreview();
                previewing = false;
            }

            if (bitmap != null) {
                // The 90-degree turn matches the display orientation set during configuration. The
                // same rotated bitmap is both saved and handed to the listener.
                Bitmap rotateBitmap = BitmapRotateUtil.rotateBitmap(bitmap, 90.0F);
                PhotoFileUtil.savePhoto(rotateBitmap);
                if (null != cameraListener) {
                    cameraListener.onPictureTaken2(rotateBitmap);
                }
            }
        }
    };
}
