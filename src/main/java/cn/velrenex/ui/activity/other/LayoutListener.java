/*
 * Measures mainLayout once after layout and stores its height in the activity's bottomOffset.
 */
package cn.velrenex.ui.activity.other;

import android.view.ViewTreeObserver;

/**
 * 量出底部弹框的高度，点到弹框上方时才关闭
 */
class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final StartDialogActivity activity;

    LayoutListener(StartDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.bottomOffset = activity.mainLayout.getHeight();
        // Removed after the first pass so later layouts cannot overwrite the stored height.
        activity.mainLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
