/*
 * Lazily created holder that exposes the shared Universal-Image-Loader instance and initializes it
 * with the default configuration on first use.
 */
package cn.velrenex.util;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 聊天、文章图片用的 Universal-Image-Loader，第一次取用时以默认配置初始化
 */
public class ImageLoaderProvider {

    private static ImageLoaderProvider instance;

    public final ImageLoader imageLoader;

    private ImageLoaderProvider(Context context) {
        imageLoader = ImageLoader.getInstance();
        // init is skipped when another caller already configured the loader, so that configuration
        // is kept; the application context avoids holding on to an activity.
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
    }

    public static synchronized ImageLoaderProvider getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoaderProvider(context);
        }
        return instance;
    }
}
