/*
 * Wraps Glide so the picker's adapters and pages can load local files by path into image views,
 * either sized as thumbnails or at full size for preview.
 */
package cn.velrenex.commonhyb.widget.imagepicker.imageloader;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;

/**
 * 用 Glide 加载本地图片的缩略图和大图
 */
public class GlideImageLoader {

    /**
     * 列表里的缩略图，按控件大小加载
     */
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // override() makes Glide decode at the given pixel size and centerCrop fills the cell; ALL
        // keeps both the source and the resized result in the disk cache.
        Glide.with(activity)
                .load(Uri.fromFile(new File(path)))
                .override(width, height)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * 预览用的大图
     */
    public void displayImagePreview(Activity activity, String path, ImageView imageView) {
        Glide.with(activity)
                .load(Uri.fromFile(new File(path)))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    public void clearMemoryCache(Activity activity) {
        // Glide requires clearMemory() to run on the main thread.
        Glide.get(activity).clearMemory();
    }
}
