/*
 * Saves bitmaps as JPEG files in a PlayCamera folder at the root of external storage. The folder
 * path is built and the folder created on first use, then cached in a static field. Each file is
 * named after the current time in milliseconds.
 */
package cn.velrenex.widget.camera;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件操作的工具类（创建目录&图片的保存）
 */
public class PhotoFileUtil {

    private static final String TAG = "FileUtil";
    private static final String FOLDER_NAME = "PlayCamera";
    /**
     * 获得外部存储设备的目录
     */
    private static final File externalDir = Environment.getExternalStorageDirectory();
    private static String saveDirPath = "";

    /**
     * 获取SD卡的完整存储图片目录路径
     *
     * @return
     */
    private static String getSaveDir() {
        if (saveDirPath.equals("")) {
            saveDirPath = externalDir.getAbsolutePath() + "/" + FOLDER_NAME;
            File file = new File(saveDirPath);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return saveDirPath;
    }

    /**
     * 保存图片
     *
     * @param bitmap Bitmap
     */
    public static void savePhoto(Bitmap bitmap) {
        // Two saves in the same millisecond produce the same name, and the second overwrites the
        // first.
        String filePath = getSaveDir() + "/" + System.currentTimeMillis() + ".jpg";
        try {
            FileOutputStream fos = new FileOutputStream(filePath);
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            // Quality 100 is the top of the 0 to 100 JPEG range.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            // Write failures are only printed; the caller gets no signal.
            e.printStackTrace();
        }
    }
}
