/*
 * Holds bitmaps by address in a LinkedHashMap of soft references ordered by access, and evicts the
 * least recently used entry once more than 30 are held. The garbage collector may clear a bitmap
 * under memory pressure, and its entry stays in the map until evicted.
 */
package cn.velrenex.util;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 图片软引用缓存，最多 30 张，按访问顺序淘汰（见 AccessOrderedSoftCache）
 */
class ImageMemoryCache {

    /**
     * Only the initial table size; the map grows past it up to the 30-entry limit.
     */
    private static final int SOFT_CACHE_CAPACITY = 15;

    final LinkedHashMap<String, SoftReference<Bitmap>> softCache =
            new AccessOrderedSoftCache(this, SOFT_CACHE_CAPACITY, 0.75f, true);

    /**
     * Keeps at most 30 bitmaps; with access order set, the least recently used entry goes first.
     */
    static class AccessOrderedSoftCache extends LinkedHashMap<String, SoftReference<Bitmap>> {
        private static final long serialVersionUID = 6040103833179403725L;
        final ImageMemoryCache cache;

        AccessOrderedSoftCache(final ImageMemoryCache imagememorycache, int i, float f, boolean bool) {
            super(i, f, bool);
            cache = imagememorycache;
        }

        @Override
        protected boolean removeEldestEntry(Map.Entry<String, SoftReference<Bitmap>> entry) {
            // Called after each put, so the map briefly holds 31 entries before the eldest is dropped.
            return this.size() > 30;
        }

    }
}
