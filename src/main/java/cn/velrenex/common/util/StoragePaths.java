package cn.velrenex.common.util;

import android.os.Environment;

import java.io.File;

/**
 * 应用在外部存储上的目录。以 "/" 结尾的用作文件名前缀。
 */
public class StoragePaths {

    public static final String BASE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "velrenex";

    /**
     * 缓存根目录，设置页的“清除缓存”清空它
     */
    public static final String cachePath = BASE_DIR + File.separator + "cache";

    public static final String IMAGE_DIR = BASE_DIR + File.separator + "image" + File.separator;
    public static final String imageDir = IMAGE_DIR;
    public static final String IMAGE_CACHE_DIR = cachePath + File.separator + "image" + File.separator;

    public static final String downloadDir = BASE_DIR + File.separator + "download" + File.separator;
    public static final String voiceDir = cachePath + File.separator + "voice" + File.separator;
    public static final String tempDir = cachePath + File.separator + "temp" + File.separator;
    public static final String voicePath = voiceDir;
    public static final String tempPath = tempDir;
}
