/*
 * Copies the source file to the target path with ImageLoader.copyFile, first creating the target's
 * missing parent folders, and returns copyFile's success flag; no transcoding happens here.
 */
package cn.velrenex.util;

import java.io.File;

import cn.velrenex.common.util.ImageLoader;

/**
 * 语音文件转为播放用的文件。MediaPlayer 按文件内容识别格式，AMR 数据复制到目标文件即可播放。
 */
public class FileConverter {

    public static boolean convert(String sourcePath, String targetPath) {
        File target = new File(targetPath);
        if (target.getParentFile() != null && !target.getParentFile().exists()) {
            target.getParentFile().mkdirs();
        }
        return ImageLoader.copyFile(new File(sourcePath), target);
    }
}
