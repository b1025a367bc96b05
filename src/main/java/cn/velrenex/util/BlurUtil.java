/*
 * Loads an image from an address into a Fresco SimpleDraweeView, with a blur post-processor
 * applied to the decoded bitmap before display. loadBlurredImage is an alias that calls showBlur
 * with the same arguments.
 */
package cn.velrenex.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.postprocessors.BlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * 模糊显示图片（个人页的背景）
 */
public class BlurUtil {

    /**
     * @param radius 模糊半径
     */
    public static void showBlur(Context context, String url, SimpleDraweeView view, int radius) {
        // An empty or null address returns at once and leaves whatever the view already shows.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setPostprocessor(new BlurPostProcessor(radius, context))
                .build();
        // Passing the view's current controller as the old one lets Fresco reuse it instead of
        // building a fresh one for every call.
        view.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(view.getController())
                .build());
    }

    public static void loadBlurredImage(Context context, String url, SimpleDraweeView view, int radius) {
        showBlur(context, url, view, radius);
    }
}
