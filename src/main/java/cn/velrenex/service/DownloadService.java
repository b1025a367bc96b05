/*
 * Downloads one URL per intent into StoragePaths.downloadDir, using the name
 * CommonUtils.getFileName gives. When that name ends in .apk, it then starts the installer.
 * IntentService handles intents one at a time on its worker thread, so two downloads never write
 * at once. A missing URL, a directory that can't be made, or any IOException ends the work with no
 * install, and an IOException also deletes the partial file.
 */
package cn.velrenex.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import cn.velrenex.common.util.StoragePaths;
import cn.velrenex.util.CommonUtils;

/**
 * 后台下载文件（新版本安装包）到下载目录，下载完成后打开安装
 */
public class DownloadService extends IntentService {

    /**
     * Intent extra key under which callers put the URL.
     */
    public static final String DOWNLOAD_URL = "download_url";

    public DownloadService() {
        // Names the worker thread.
        super("DownloadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String url = intent == null ? null : intent.getStringExtra(DOWNLOAD_URL);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        File dir = new File(StoragePaths.downloadDir);
        // mkdirs is tried only when the directory is missing; if it can't be created, the download
        // is skipped.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        // FileOutputStream overwrites any earlier file with the same name.
        File file = new File(dir, CommonUtils.getFileName(url));
        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            in = connection.getInputStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            // Copies in 8 KB chunks. read returns -1 at end of stream, and only len bytes are
            // written each time, because the last read usually fills less than the buffer.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
            // The finally block still runs before this return, so the streams and the connection
            // are released on failure too.
            return;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The connection is released after its streams have been closed.
            if (connection != null) {
                connection.disconnect();
            }
        }
        if (file.getName().endsWith(".apk")) {
            Intent install = new Intent(Intent.ACTION_VIEW);
            // A content Uri from FileProvider is needed to hand the file to another app. The
            // authority, package name plus ".fileprovider", must match the provider declared in
            // the manifest.
            install.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file), "application/vnd.android.package-archive");
            // NEW_TASK is required to start an activity from a Service. The read grant lets the
            // installer open the content Uri.
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(install);
        }
    }
}
