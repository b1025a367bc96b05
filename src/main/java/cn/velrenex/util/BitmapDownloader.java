/*
 * Fetches one image over HTTP and decodes it to a Bitmap, blocking the calling thread until the
 * body is read or a 10-second connect or read timeout fires.
 */
package cn.velrenex.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 同步下载图片，在工作线程中调用
 */
public class BitmapDownloader {

    public static Bitmap download(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        InputStream in = null;
        try {
            in = connection.getInputStream();
            // BitmapFactory returns null instead of throwing when the bytes are not a decodable
            // image, so callers must check the result.
            return BitmapFactory.decodeStream(in);
        } finally {
            // in stays null when getInputStream throws, for example on an HTTP error status, so
            // only disconnect runs.
            if (in != null) {
                in.close();
            }
            connection.disconnect();
        }
    }
}
