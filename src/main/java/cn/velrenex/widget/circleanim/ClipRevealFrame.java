/*
 * A FrameLayout that, when clipping is on, draws its whole subtree inside a circle. The caller
 * sets the centre and turns clipping on, then animates the radius; each radius change triggers a
 * redraw with the new circle. With clipping off, drawing is left as it is.
 */
package cn.velrenex.widget.circleanim;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 以 (centerX, centerY) 为圆心、clipRadius 为半径的圆形揭示：clipOutLines 为 true 时只画圆内的部分。
 * 配合 ObjectAnimator 的 "ClipRadius" 属性做展开/收起动画。
 */
public class ClipRevealFrame extends FrameLayout {

    /**
     * One path is reused and reset on every draw, so no new object is allocated per frame.
     */
    private final Path mRevealPath = new Path();
    private boolean mClipOutlines;
    private float mCenterX;
    private float mCenterY;
    private float mRadius;

    public ClipRevealFrame(Context context) {
        super(context);
    }

    public ClipRevealFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClipRevealFrame(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setClipOutLines(boolean shouldClip) {
        mClipOutlines = shouldClip;
    }

    /**
     * Does not call invalidate, so a new centre only shows up on the next redraw, for example the
     * next radius change.
     */
    public void setClipCenter(int x, int y) {
        mCenterX = x;
        mCenterY = y;
    }

    /**
     * The setter and getter pair is what lets ObjectAnimator drive the "ClipRadius" property.
     * invalidate makes each animated value visible. A radius of 0 with clipping on draws nothing.
     */
    public void setClipRadius(float radius) {
        mRadius = radius;
        invalidate();
    }

    public float getClipRadius() {
        return mRadius;
    }

    @Override
    public void draw(Canvas canvas) {
        if (!mClipOutlines) {
            super.draw(canvas);
            return;
        }
        // Saving before clipping and restoring to that count afterwards keeps the circular clip
        // from affecting anything the parent draws after this view.
        int state = canvas.save();
        mRevealPath.reset();
        mRevealPath.addCircle(mCenterX, mCenterY, mRadius, Path.Direction.CW);
        canvas.clipPath(mRevealPath);
        super.draw(canvas);
        canvas.restoreToCount(state);
    }
}
