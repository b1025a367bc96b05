/*
 * Aliases over UrlBuilder.build. The Context overloads ignore the context, and the varargs
 * overloads pass the extra arguments through for UrlBuilder to use.
 */
package cn.velrenex.util;

import android.content.Context;

import cn.velrenex.commonhyb.UrlBuilder;

/**
 * 接口地址，见 UrlBuilder
 */
public class UrlUtils {

    public static String getUrl(Context context, String path) {
        return UrlBuilder.build(path);
    }

    public static String buildUrl(Context context, String path) {
        return UrlBuilder.build(path);
    }

    public static String getUrl(String path, String... args) {
        return UrlBuilder.build(path, args);
    }

    public static String buildUrl(String path, String... args) {
        return UrlBuilder.build(path, args);
    }
}
