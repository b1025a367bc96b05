/*
 * An image loader for a banner. It creates SimpleDraweeView instances and shows each path by
 * parsing its string form as a Uri.
 */
package cn.velrenex.widget.viewpager;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.banner.loader.ImageLoader;

/**
 * 轮播图用 Fresco 显示图片
 */
public class FrescoImageLoader extends ImageLoader {

    /**
     * The cast holds only for image views made by createImageView below.
     */
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        ((SimpleDraweeView) imageView).setImageURI(Uri.parse(String.valueOf(path)));
    }

    @Override
    public ImageView createImageView(Context context) {
        return new SimpleDraweeView(context);
    }
}
