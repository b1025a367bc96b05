/*
 * Two parts that share no state. An instance builds a system camera capture intent, remembers the
 * target file and later asks the media scanner to index it. Static helpers around the older Camera
 * API check for a camera, open it, choose a size and set the preview rotation. createCaptureIntent
 * must run before handleCaptureResult and getCurrentPhotoPath, which otherwise see null.
 */
package cn.velrenex.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 相机的打开、预览/照片尺寸的选择和预览方向；另有调用系统相机拍照的 Intent（照片存到相册目录）。
 */
public class CameraHelper {

    private final Context context;
    /**
     * Set by createCaptureIntent; each new intent replaces it, so only the latest photo is
     * tracked.
     */
    private String currentPhotoPath;

    public CameraHelper(Context context) {
        this.context = context;
    }

    /**
     * 调用系统相机拍照的 Intent，照片写到相册目录下的新文件里，路径由 getCurrentPhotoPath 取得
     */
    public Intent createCaptureIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        if (!dir.exists()) dir.mkdirs();
        // The name is IMG_ plus the time to the second, and the fixed locale keeps the format the
        // same whatever the device language is.
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".jpg";
        File photoFile = new File(dir, name);
        currentPhotoPath = photoFile.getAbsolutePath();
        // The authority is the package name plus ".fileprovider", and a FileProvider with that
        // authority must cover the DCIM folder. The camera app writes through this content URI,
        // which the flag below lets it do.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", photoFile));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    /**
     * 拍照返回后，让照片出现在系统相册里
     */
    public void handleCaptureResult() {
        // If no capture intent was created there is nothing to scan.
        if (currentPhotoPath == null) return;
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(Uri.fromFile(new File(currentPhotoPath)));
        context.sendBroadcast(mediaScanIntent);
    }

    public String getCurrentPhotoPath() {
        return currentPhotoPath;
    }

    /**
     * 设备有没有摄像头
     */
    public static boolean isCameraSupported(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    public static boolean isCameraAvailable(Context context) {
        return isCameraSupported(context) && Camera.getNumberOfCameras() > 0;
    }

    /**
     * 打开后置摄像头，打不开（没有或被占用）时返回 null
     */
    public static Camera openCamera() {
        try {
            // Any exception, including a camera already in use, is logged and turned into null, so
            // callers must check the result.
            return Camera.open();
        } catch (Exception e) {
            LogUtil2.logError("CameraHelper", "open camera failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * 从相机支持的尺寸里选宽高比最接近屏幕的，比例相同时选长边最接近屏幕长边的。
     * 相机的尺寸是横向的，orientation 为 1（竖屏）时拿屏幕的高宽比来比较。
     */
    public static Camera.Size getOptimalSize(Activity activity, List<Camera.Size> sizes, int orientation) {
        if (sizes == null || sizes.isEmpty()) return null;
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int longSide = Math.max(dm.widthPixels, dm.heightPixels);
        int shortSide = Math.min(dm.widthPixels, dm.heightPixels);
        // With orientation 1 the long side is divided by the short side, because camera sizes are
        // landscape; any other value uses width over height as the screen reports them.
        float targetRatio = orientation == 1 ? (float) longSide / shortSide : (float) dm.widthPixels / dm.heightPixels;
        Camera.Size best = null;
        float bestRatioDiff = Float.MAX_VALUE;
        int bestSideDiff = Integer.MAX_VALUE;
        for (Camera.Size size : sizes) {
            float ratioDiff = Math.abs((float) size.width / size.height - targetRatio);
            int sideDiff = Math.abs(size.width - longSide);
            // A size wins if its ratio is more than 0.01 closer, or if it is within 0.01 and its
            // width is nearer the long side. Example on a 1080x1920 portrait screen: the target is
            // 1.778; 1920x1080 and 1280x720 both match, and 1920x1080 wins with a width difference
            // of 0 against 640, while 1600x1200 at 1.333 loses.
            if (ratioDiff < bestRatioDiff - 0.01f || (Math.abs(ratioDiff - bestRatioDiff) <= 0.01f && sideDiff < bestSideDiff)) {
                best = size;
                bestRatioDiff = ratioDiff;
                bestSideDiff = sideDiff;
            }
        }
        return best;
    }

    public static Camera.Size chooseSize(Activity activity, List<Camera.Size> sizes, int orientation) {
        return getOptimalSize(activity, sizes, orientation);
    }

    /**
     * 预览画面旋转 degrees 度（竖屏用 90）
     */
    public static void setDisplayOrientation(Camera camera, int degrees) {
        camera.setDisplayOrientation(degrees);
    }

    public static void setCameraDisplayOrientation(Camera camera, int degrees) {
        setDisplayOrientation(camera, degrees);
    }
}
