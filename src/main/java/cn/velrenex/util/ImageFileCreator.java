/*
 * Creates a new empty file for a camera shot in StoragePaths.IMAGE_DIR, making the folder first.
 * One eager instance is shared, and the context passed to getInstance is ignored.
 */
package cn.velrenex.util;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import cn.velrenex.common.util.StoragePaths;

/**
 * 拍照的目标文件：图片目录下以拍摄时间命名（IMG_yyyyMMdd_HHmmss_*.jpg）
 */
public class ImageFileCreator {

    private static final ImageFileCreator instance = new ImageFileCreator();

    public static ImageFileCreator getInstance(Context context) {
        return instance;
    }

    public File createImageFile() throws IOException {
        File dir = new File(StoragePaths.IMAGE_DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("无法创建目录 " + dir);
        }
        String name = ImageUtil.IMAGE_PREFIX + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + "_";
        // createTempFile inserts a random part between prefix and suffix and creates the file, so
        // two shots in the same second still get distinct names.
        return File.createTempFile(name, ImageUtil.IMAGE_SUFFIX, dir);
    }
}
