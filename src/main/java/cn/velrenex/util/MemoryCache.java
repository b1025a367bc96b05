/*
 * Keeps decoded Bitmaps keyed by URL in one process-wide LruCache. The cache is sized to one
 * eighth of the heap limit, measured in kilobytes.
 */
package cn.velrenex.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 图片内存缓存，按图片占用的字节数淘汰，最多用应用可用内存的 1/8
 */
public class MemoryCache {

    private static MemoryCache instance;

    private final LruCache<String, Bitmap> cache;

    private MemoryCache() {
        // The budget and sizeOf both use kilobytes; with a 256 MB heap limit the budget is 32768
        // KB.
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        cache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // A bitmap under 1024 bytes counts as 0 KB.
                return bitmap.getByteCount() / 1024;
            }
        };
    }

    /**
     * The context is not used; the first call creates the single instance.
     */
    public static synchronized MemoryCache getInstance(Context context) {
        if (instance == null) {
            instance = new MemoryCache();
        }
        return instance;
    }

    public Bitmap get(String url) {
        // A null URL returns null here instead of reaching LruCache, which rejects null keys.
        return url == null ? null : cache.get(url);
    }

    public void put(String url, Bitmap bitmap) {
        // A null URL or bitmap is ignored without error.
        if (url != null && bitmap != null) {
            cache.put(url, bitmap);
        }
    }
}
