/*
 * Runs before ImageGridClickListener on each press and writes the shared currentIndex that the
 * click handler reads.
 */
package cn.velrenex.ui.activity.home;

import android.view.MotionEvent;
import android.view.View;

/**
 * 记下图片格子里按下的是第几张：按下点的横坐标除以格子宽度。返回 false，点击仍交给 ImageGridClickListener。
 */
class ImageGridTouchListener implements View.OnTouchListener {
    private final BTestActivity activity;

    ImageGridTouchListener(BTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // With imageWidth at 100 px, a press at x = 250 gives index 2, because the int cast
        // truncates.
        activity.currentIndex = (int) (event.getX() / activity.imageWidth);
        return false;
    }
}
