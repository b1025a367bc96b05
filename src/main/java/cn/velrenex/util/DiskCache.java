/*
 * Stores and reloads bitmaps as files in a "bitmap" folder under StoragePaths.cachePath, each
 * named by AppUtil.md5 of its address. A single lazily created instance fixes the folder when
 * first requested. get finds what put wrote only when the same address string is used for both.
 */
package cn.velrenex.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import cn.velrenex.common.util.StoragePaths;

/**
 * 图片磁盘缓存：缓存目录下以地址的 MD5 为文件名
 */
public class DiskCache {

    private static DiskCache instance;

    private final File dir;

    private DiskCache() {
        dir = new File(StoragePaths.cachePath, "bitmap");
    }

    public static synchronized DiskCache getInstance() {
        if (instance == null) {
            instance = new DiskCache();
        }
        return instance;
    }

    public Bitmap get(String url) {
        File file = new File(dir, AppUtil.md5(url));
        // Returns null when nothing is cached or when the file cannot be decoded.
        return file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
    }

    public void put(Bitmap bitmap, String url) {
        // If the folder is missing and cannot be made, the bitmap is silently not cached.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(dir, AppUtil.md5(url)));
            // PNG is lossless, so the quality of 100 has no effect; an existing file for the same
            // address is overwritten.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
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
}
