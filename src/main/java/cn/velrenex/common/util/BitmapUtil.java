/*
 * Helpers that turn bitmaps into JPEG bytes or files and decode images from files and resources,
 * some of them down-sampled. EXIF reading, rotation, inversion and width-based decoding are passed
 * on to ImageUtil. compress is the only method with its own loop: it lowers the JPEG quality step
 * by step and then decodes the result again.
 */
package cn.velrenex.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import cn.velrenex.util.ImageUtil;

/**
 * 图片解码、压缩、旋转
 */
public class BitmapUtil {

    /**
     * 压缩后的上限（KB）
     */
    private static final int MAX_SIZE_KB = 100;

    /**
     * 以 JPEG 质量压缩到 100KB 以内后重新解码
     */
    public static Bitmap compress(Bitmap image) {
        if (image == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int quality = 100;
        // Sizes are compared in whole KB, so up to 100KB plus 1023 bytes still passes. Quality
        // goes 100, 90, and so on, and stops at 10 even if the output is still too large. Example:
        // 100 and then 90 give 130KB, then 80 gives 95KB and the loop ends.
        while (baos.toByteArray().length / 1024 > MAX_SIZE_KB && quality > 10) {
            quality -= 10;
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        // The returned bitmap is a new one decoded from the JPEG bytes, so any transparency in the
        // input is gone.
        return BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, null);
    }

    public static Bitmap compressBitmap(Bitmap image) {
        return compress(image);
    }

    /**
     * 按宽度缩小解码
     */
    public static Bitmap compressImage(String path, int width) {
        return ImageUtil.decodeSampledBitmap(path, width);
    }

    /**
     * 保存为 JPEG
     */
    public static void saveBitmap(Bitmap bitmap, File file) {
        FileOutputStream out = null;
        try {
            // Missing parent folders are created first. Failures are only printed, so the caller
            // gets no sign that nothing was written.
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 以 RGB_565 读取资源图片，省内存
     */
    public static Bitmap readBitmap(Context context, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 uses two bytes per pixel and has no alpha channel.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        InputStream is = context.getResources().openRawResource(resId);
        try {
            return BitmapFactory.decodeStream(is, null, options);
        } finally {
            try {
                // The stream is closed even when decoding throws.
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 反色
     */
    public static Bitmap reverseColor(Bitmap bitmap) {
        return ImageUtil.invertBitmap(bitmap);
    }

    public static Bitmap decodeBitmap(Context context, String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * @param sampleSize 缩小倍数，4 即宽高各为原图的 1/4
     */
    public static Bitmap decodeBitmap(Context context, String path, int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap decodeSampledBitmap(Context context, String path, int sampleSize) {
        return decodeBitmap(context, path, sampleSize);
    }

    /**
     * 图片宽高 [宽, 高]，不解码像素
     */
    public static int[] getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is read and decodeFile returns no bitmap; the size comes from the
        // options' out fields.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{options.outWidth, options.outHeight};
    }

    /**
     * 照片的 EXIF 旋转角度
     */
    public static int readPictureDegree(String path) {
        return ImageUtil.getExifDegrees(path);
    }

    public static Bitmap rotateBitmap(int degree, Bitmap bitmap) {
        return ImageUtil.rotateBitmap(degree, bitmap);
    }

    public static byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality is 100, so the size is not reduced as it is in compress.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }
}
