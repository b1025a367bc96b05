/*
 * Shows a drawable fitted inside the view and lets the user pinch-zoom it and drag it while
 * zoomed. resetMatrix computes the fit-to-view baseMatrix whenever the size or drawable changes
 * and resets scale. The scale detector and the drag code post changes onto drawMatrix, and
 * applyMatrix clamps the result so the image is centred when smaller than the view and otherwise
 * shows no gap at an edge. scale holds the zoom relative to the fitted size, which isZoomed
 * exposes to MyViewPager.
 */
package cn.velrenex.view.gestureimage;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可双指缩放、放大后可拖动的图片，缩放在 1 到 maxZoom 倍之间（1 倍为完整显示在控件内）
 */
public class GestureImageView extends ImageView {

    /**
     * Defaults to 1, which allows no zoom until setMaxZoom is called.
     */
    private float maxZoom = 1f;
    private float scale = 1f;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF rect = new RectF();
    private float lastX, lastY;
    private final ScaleGestureDetector scaleDetector;

    public GestureImageView(Context context) {
        this(context, null);
    }

    public GestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the cumulative zoom to [1, maxZoom] and posts only the ratio. For
                // example, scale 2, maxZoom 3 and a gesture factor of 2 give newScale 3 and a
                // postScale of 1.5 about the finger focus.
                float newScale = Math.max(1f, Math.min(maxZoom, scale * detector.getScaleFactor()));
                float factor = newScale / scale;
                scale = newScale;
                drawMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
    }

    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    /**
     * 放大状态下图片自己处理左右拖动
     */
    public boolean isZoomed() {
        return scale > 1f;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetMatrix();
    }

    private void resetMatrix() {
        Drawable d = getDrawable();
        // Skips until there is a drawable with a known width and a laid-out size; onSizeChanged
        // calls this again once layout happens.
        if (d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0) {
            return;
        }
        baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        drawMatrix.set(baseMatrix);
        scale = 1f;
        setImageMatrix(drawMatrix);
    }

    /**
     * 拖动或缩放后不让图片边缘离开控件边缘
     */
    private void applyMatrix() {
        Drawable d = getDrawable();
        if (d != null) {
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            drawMatrix.mapRect(rect);
            float dx = 0, dy = 0;
            // When the image is narrower than the view it is centred: a view of 1000 and an image
            // of 800 at left 50 give dx = 100 - 50 = 50. Otherwise a gap on one side is closed, so
            // left 20 gives dx = -20.
            if (rect.width() <= getWidth()) {
                dx = (getWidth() - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < getWidth()) {
                dx = getWidth() - rect.right;
            }
            if (rect.height() <= getHeight()) {
                dy = (getHeight() - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < getHeight()) {
                dy = getHeight() - rect.bottom;
            }
            drawMatrix.postTranslate(dx, dy);
        }
        setImageMatrix(drawMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When one of two fingers lifts, the drag continues from the remaining finger so
                // the image does not jump.
                int keep = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(keep);
                lastY = event.getY(keep);
                break;
            case MotionEvent.ACTION_MOVE:
                // Drags only while zoomed and not in the middle of a pinch. lastX and lastY update
                // on every move, so the next delta starts from here.
                if (isZoomed() && !scaleDetector.isInProgress()) {
                    drawMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    applyMatrix();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
        }
        return true;
    }
}
