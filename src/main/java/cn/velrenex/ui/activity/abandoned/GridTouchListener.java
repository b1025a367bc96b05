/*
 * Runs on each touch event, so the index is already stored when the click fires. Only the x
 * position is used, and the cast truncates; e.g. x 250 with imageWidth 100 gives cell 2.
 */
package cn.velrenex.ui.activity.abandoned;

import android.view.MotionEvent;
import android.view.View;

/**
 * 记下图片格子里按下的是第几张：按下点的横坐标除以格子宽度。返回 false，点击仍交给 GridClickListener。
 */
class GridTouchListener implements View.OnTouchListener {
    private final SurgeryActivity activity;

    GridTouchListener(SurgeryActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.selectedIndex = (int) (event.getX() / activity.imageWidth);
        return false;
    }
}
