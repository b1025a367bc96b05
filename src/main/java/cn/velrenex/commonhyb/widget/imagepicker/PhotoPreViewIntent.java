/*
 * Builds an Intent for ImagePreviewActivity from plain path strings by wrapping each one in an
 * ImageItem and storing the list and the start index as extras.
 */
package cn.velrenex.commonhyb.widget.imagepicker;

import android.content.Context;
import android.content.Intent;

import cn.velrenex.commonhyb.widget.imagepicker.bean.ImageItem;
import cn.velrenex.commonhyb.widget.imagepicker.ui.ImagePreviewActivity;

import java.util.ArrayList;

/**
 * 打开图片预览页的 Intent。预览页以结果码 1005 在 "extra_image_items" 里带回删剩的图片。
 */
public class PhotoPreViewIntent extends Intent {

    public PhotoPreViewIntent(Context packageContext) {
        super(packageContext, ImagePreviewActivity.class);
    }

    /**
     * @param photoPaths 要预览的图片路径
     * @param currentItem 从第几张开始
     */
    public void setPhotos(ArrayList<String> photoPaths, int currentItem) {
        // Only path is set on each item, but since ImageItem equality uses the path alone, these
        // items still match the picker's selected items.
        ArrayList<ImageItem> items = new ArrayList<>();
        for (String path : photoPaths) {
            ImageItem item = new ImageItem();
            item.path = path;
            items.add(item);
        }
        putExtra(ImagePreviewActivity.EXTRA_IMAGE_ITEMS, items);
        putExtra(ImagePreviewActivity.EXTRA_SELECTED_IMAGE_POSITION, currentItem);
    }

    public void setImages(ArrayList<String> photoPaths, int currentItem) {
        setPhotos(photoPaths, currentItem);
    }
}
