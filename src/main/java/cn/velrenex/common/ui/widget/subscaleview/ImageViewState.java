/*
 * A value holder that SubsamplingScaleImageView.applyPendingState reads once, when the image is
 * first shown.
 */
package cn.velrenex.common.ui.widget.subscaleview;

import android.graphics.PointF;

/**
 * 图片的初始显示状态：缩放（0 表示用最小缩放）、中心点（图片坐标）和旋转角度
 */
public class ImageViewState {

    private final float scale;
    private final PointF center;
    private final int orientation;

    public ImageViewState(float scale, PointF center, int orientation) {
        this.scale = scale;
        // The point is stored as given, not copied; applyPendingState treats a center of (0, 0) as
        // no center.
        this.center = center;
        this.orientation = orientation;
    }

    public float getScale() {
        return scale;
    }

    public PointF getCenter() {
        return center;
    }

    public int getOrientation() {
        return orientation;
    }
}
