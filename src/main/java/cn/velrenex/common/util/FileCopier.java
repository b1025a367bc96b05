/*
 * Sends a media scanner broadcast for the file with the given name in StoragePaths.tempDir. No
 * bytes are copied, and the scan itself happens only when the broadcast is received.
 */
package cn.velrenex.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * 录音文件交给媒体库
 */
public class FileCopier {

    /**
     * 通知媒体库扫描录音目录中的文件
     */
    public static void copyFile(Context context, String fileName) {
        File file = new File(StoragePaths.tempDir, fileName);
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
