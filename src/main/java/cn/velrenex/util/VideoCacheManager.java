/*
 * Keeps one HttpProxyCacheServer for the process, created lazily on first use with a 512 MB cache
 * limit, and reports whether its cache directory and a given URL's cached files exist.
 */
package cn.velrenex.util;

import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;

import java.io.File;

public class VideoCacheManager {
    private static HttpProxyCacheServer proxy;

    private VideoCacheManager() {
    }

    /**
     * Only the context passed on the first call builds the server; later calls return the same
     * instance.
     */
    public static HttpProxyCacheServer getProxy(Context context) {
        HttpProxyCacheServer p = proxy;
        if(p == null) {
            proxy = p = createProxy(context);
        }
        return p;
    }

    private static HttpProxyCacheServer createProxy(Context context) {
        return new HttpProxyCacheServer.Builder(context)
                .maxCacheSize((long) (512 * 1024 * 1024))//缓存512M
                .build();
    }

    public static boolean isCacheDirReady(Context context){
        // Called first so the proxy field is set before it is read.
        getProxy(context);
       return new File(proxy.getCacheRoot()).exists();
    }
    public static boolean isCached(Context context,String uri){
        getProxy(context);
        File video=proxy.getCacheFile(uri);
        File indexFile=proxy.getTempCacheFile(uri);
        // A URL counts as cached only when both the full cache file and the temporary cache file
        // exist.
        return video.exists()&&indexFile.exists();
    }
}
