/*
 * Asks Universal-Image-Loader's shared instance to fetch an image and report to the listener; the
 * activity is not used, and the loader must already be initialized, for example through
 * ImageLoaderProvider.getInstance.
 */
package cn.velrenex.util;

import android.app.Activity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 只取图片不显示：图片取到后交给 listener（例如把头像做成背景）
 */
public class ImageLoader2 {

    public static void loadImage(Activity activity, String url, ImageLoadingListener listener) {
        ImageLoader.getInstance().loadImage(url, listener);
    }
}
