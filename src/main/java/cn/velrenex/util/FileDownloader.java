/*
 * Streams an HTTP response body into a file on the calling thread and reports progress to an
 * optional callback after each chunk. The stream and the connection are closed in finally, also
 * when reading or writing throws.
 */
package cn.velrenex.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 同步下载文件，在工作线程中调用
 */
public class FileDownloader {

    public interface ProgressListener {
        void onProgress(long downloaded, long total);
    }

    /**
     * @param append   是否接在已有文件之后
     * @param listener 进度，可为 null
     */
    public static void download(String url, File target, boolean append, ProgressListener listener) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        InputStream in = null;
        OutputStream out = null;
        try {
            // getContentLength returns -1 when the server sends no length, and that -1 reaches the
            // listener as total.
            long total = connection.getContentLength();
            in = connection.getInputStream();
            // With append set, bytes go after the file's existing content; otherwise the file is
            // truncated.
            out = new FileOutputStream(target, append);
            byte[] buffer = new byte[8192];
            long downloaded = 0;
            int len;
            // Each read returns at most 8192 bytes, so a 20,000-byte body reports at least three
            // times, ending at 20000.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                downloaded += len;
                if (listener != null) {
                    listener.onProgress(downloaded, total);
                }
            }
            out.flush();
        } finally {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
            connection.disconnect();
        }
    }
}
