/*
 * Thin forwarding layer over DataCache: each method hands its arguments unchanged to getString4,
 * putString4 or getObject and returns their result.
 */
package cn.velrenex.util;

import android.content.Context;

/**
 * 数据缓存，读写 DataCache 的同一文件
 */
public class CacheUtil {

    public static String getString(Context context, String key, String defValue) {
        return DataCache.getString4(context, key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        DataCache.putString4(context, key, value);
    }

    public static <T> T get(Context context, Class<T> cls, String key) {
        return DataCache.getObject(context, cls, key);
    }
}
