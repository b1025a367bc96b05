package cn.velrenex.util;

import android.content.Context;

import com.danikula.videocache.i;
import com.danikula.videocache.u;

import java.io.File;

public class VideoCacheManager {
    private static i proxy;

    private VideoCacheManager() {
    }

    /**
     * Built once on first call and reused. The context of later calls is ignored.
     */
    public static i getProxy(Context context) {
        i p = proxy;
        if(p == null) {
            proxy = p = createProxy(context);
        }
        return p;
    }

    private static i createProxy(Context context) {
        return new i.a(context)
                .a((long) (512 * 1024 * 1024))//缓存512M
                .a();
    }

    public static boolean isCacheDirReady(Context context){
        // Makes sure proxy is set before it is used below.
        getProxy(context);
       return u.a(proxy.b());
    }
    public static boolean isCached(Context context,String uri){
        getProxy(context);
        File video=proxy.d(uri);
        File indexFile=proxy.c(uri);
        return u.a(video.getAbsolutePath())&&u.a(indexFile.getAbsolutePath());
    }
}
