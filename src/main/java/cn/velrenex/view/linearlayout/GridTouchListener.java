/*
 * Example: a touch at raw screen x 250 with layout.width 100 gives index 2. The raw x counts from
 * the screen's left edge, not from the view's edge.
 */
package cn.velrenex.view.linearlayout;

import android.view.MotionEvent;
import android.view.View;

/**
 * 记下图片格子里按下的是第几张：按下点的横坐标除以格子宽度。返回 false，点击仍交给 GridClickListener。
 */
class GridTouchListener implements View.OnTouchListener {

    private final AddPicLayout layout;

    GridTouchListener(AddPicLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        layout.select_index = (int) (event.getRawX() / layout.width);
        return false;
    }
}
