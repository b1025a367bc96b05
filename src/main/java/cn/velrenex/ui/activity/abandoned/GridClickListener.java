/*
 * Opens the full-size image viewer at the image that was tapped, using the index GridTouchListener
 * last stored on the activity. The viewer receives all selected paths joined by commas, plus the
 * start position.
 */
package cn.velrenex.ui.activity.abandoned;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.velrenex.common.ui.activity.ZoomableImageActivity;

/**
 * 点结果图片：打开大图浏览，定位到按下的那张；点在添加格上不做任何事
 */
class GridClickListener implements View.OnClickListener {
    private final SurgeryActivity activity;

    GridClickListener(SurgeryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // An index at or past the end of selectedPaths is the add cell; e.g. with 3 paths, index 3
        // returns here.
        if (activity.selectedIndex >= activity.selectedPaths.size()) {
            return;
        }
        Intent intent = new Intent(activity, ZoomableImageActivity.class);
        intent.putExtra("img_urls", TextUtils.join(",", activity.selectedPaths));
        intent.putExtra("img_position", activity.selectedIndex);
        activity.startActivity(intent);
    }
}
