package cn.velrenex.util;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;

/**
 * 图片软引用缓存，最多 30 张，按访问顺序淘汰（见 ImageMemoryCache$2）
 */
class ImageMemoryCache {

    private static final int SOFT_CACHE_CAPACITY = 15;

    final LinkedHashMap<String, SoftReference<Bitmap>> softCache =
            new ImageMemoryCache$2(this, SOFT_CACHE_CAPACITY, 0.75f, true);
}
