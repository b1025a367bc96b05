/*
 * Any drag on the Beiyun strip clears the fragment's scrollEnabled flag, which HomeHandler checks
 * before scrolling strips back. Returning false leaves the touch with the view.
 */
package cn.velrenex.ui.fragment.abandoned;

import android.view.MotionEvent;
import android.view.View;

/**
 * 用户自己拖过备孕横条后，不再自动把横条滚回开头；返回 false，横条照常滚动
 */
class BeiyunScrollTouchListener implements View.OnTouchListener {
    private final HomeFragment fragment;

    BeiyunScrollTouchListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            fragment.scrollEnabled = false;
        }
        return false;
    }
}
