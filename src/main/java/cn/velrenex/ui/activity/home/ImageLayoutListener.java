/*
 * Runs when the image area has been laid out and its real width is known.
 */
package cn.velrenex.ui.activity.home;

import android.view.ViewTreeObserver;

import cn.velrenex.util.CommonUtils;

/**
 * 图片区第一次布局完成后，按它的实际宽度重算每格宽度（一行 4 格，间隔 10dp）
 */
class ImageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final BTestActivity activity;

    ImageLayoutListener(BTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Removed at once, so the cell width is worked out only on the first layout pass.
        activity.imageLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        int space = CommonUtils.dip2px(activity, 10.0F);
        // Four cells share the width left after three gaps. Example: 1000 px wide with 30 px gaps
        // gives (1000 - 90) / 4 = 227 px.
        activity.imageWidth = (activity.imageLayout.getWidth() - space * 3) / 4;
        activity.imageGrid.setWidth(activity.imageWidth);
    }
}
