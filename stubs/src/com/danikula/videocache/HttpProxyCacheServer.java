// Stand-in for AndroidVideoCache (com.danikula.videocache.HttpProxyCacheServer), with its Builder. The
// code only asks where a URL's video is cached: getCacheRoot() is the cache folder, getCacheFile(url)
// the cached file and getTempCacheFile(url) the file of a download in progress (named as the library
// names them: md5 of the URL plus its extension, and ".download" while downloading).
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HttpProxyCacheServer {
    private final File cacheRoot;

    private HttpProxyCacheServer(File cacheRoot) {
        this.cacheRoot = cacheRoot;
    }

    /** The cache folder. */
    public String getCacheRoot() {
        return cacheRoot.getAbsolutePath();
    }

    /** The file of a download in progress. */
    public File getTempCacheFile(String url) {
        return new File(cacheRoot, fileName(url) + ".download");
    }

    /** The cached file. */
    public File getCacheFile(String url) {
        return new File(cacheRoot, fileName(url));
    }

    private static String fileName(String url) {
        // The extension comes from the last path segment here, so "v.mp4?t=1" gets ".mp4"; the
        // library reads the whole URL string, where that query leaves no extension.
        String path = Uri.parse(url).getLastPathSegment();
        int dot = path == null ? -1 : path.lastIndexOf('.');
        String extension = dot < 0 || path.length() - dot > 5 ? "" : path.substring(dot + 1);
        String name;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            name = String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        return TextUtils.isEmpty(extension) ? name : name + "." + extension;
    }

    public static final class Builder {
        private final File cacheRoot;

        public Builder(Context context) {
            File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
            this.cacheRoot = new File(base, "video-cache");
        }

        /** Nothing is downloaded through this stand-in, so no limit is kept. */
        public Builder maxCacheSize(long maxSize) {
            return this;
        }

        public HttpProxyCacheServer build() {
            cacheRoot.mkdirs();
            return new HttpProxyCacheServer(cacheRoot);
        }
    }
}
