/*
 * Rotates a bitmap with a Matrix into a new bitmap. A null bitmap or a multiple of 360 degrees
 * returns the same instance untouched; a 90-degree turn swaps width and height.
 */
package cn.velrenex.widget.camera;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * 拍照后按相机方向旋转图片
 */
public class BitmapRotateUtil {

    public static Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        return rotateBitmap(bitmap, degrees);
    }
}
