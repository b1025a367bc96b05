/*
 * Wraps a PhotoView so that a RuntimeException thrown while drawing is logged rather than
 * propagated out of the draw pass.
 */
package cn.velrenex.view.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import cn.velrenex.common.util.LogUtil2;

import uk.co.senab.photoview.PhotoView;

public class PhotoImageView extends PhotoView {
    public PhotoImageView(Context context) {
        super(context);
    }

    public PhotoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // On failure the frame is simply left as far as the parent got; any other Throwable still
        // propagates.
        try {
            super.onDraw(canvas);
        } catch (RuntimeException e) {
            LogUtil2.log("PhotoImageView异常------", e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Only delegates; no extra cleanup is done on detach.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
