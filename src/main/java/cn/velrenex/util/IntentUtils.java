/*
 * Opens the full-screen image viewer. The comma-separated URL string and the start index go into
 * the Intent unchanged, so splitting them and checking bounds are left to ShowWebImageActivity.
 */
package cn.velrenex.util;

import android.content.Context;
import android.content.Intent;

import cn.velrenex.ui.activity.other.ShowWebImageActivity;

/**
 * 页面跳转
 */
public class IntentUtils {

    /**
     * 浏览大图
     *
     * @param imgs     以逗号分隔的图片地址
     * @param position 先显示的一张
     */
    public static void toIVP(Context context, String imgs, int position) {
        Intent intent = new Intent(context, ShowWebImageActivity.class);
        intent.putExtra(ShowWebImageActivity.EXTRA_IMAGE_URLS, imgs);
        intent.putExtra(ShowWebImageActivity.EXTRA_POSITION, position);
        context.startActivity(intent);
    }
}
