/*
 * Draws one bitmap through a single matrix that touch gestures edit in place. One finger
 * translates; two fingers scale about their midpoint and, when canRotate is set, rotate by the
 * change in their angle. onDraw sets the starting fit on the first draw that has a width, and
 * creatNewPhoto renders the same bitmap with the same matrix into a view-sized bitmap.
 */
package cn.velrenex.view.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * 裁图用的图片：单指拖动，双指缩放（canRotate 时也可双指旋转）；creatNewPhoto 按控件当前显示的样子生成图片
 */
public class TouchImageView extends View {

    private final Bitmap bitmap;
    private final boolean canRotate;
    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    /**
     * Set on the first draw that has a width. Until then the matrix is identity, including for
     * creatNewPhoto.
     */
    private boolean initialized;
    private float lastX, lastY;
    private float lastDistance, lastAngle;

    public TouchImageView(Context context, Bitmap bitmap, boolean canRotate) {
        super(context);
        this.bitmap = bitmap;
        this.canRotate = canRotate;
    }

    /**
     * 按控件大小截出当前显示的内容
     */
    public Bitmap creatNewPhoto() {
        Bitmap photo = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawBitmap(bitmap, matrix, paint);
        return photo;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!initialized && getWidth() > 0) {
            // 先按宽度铺满并竖直居中
            float s = (float) getWidth() / bitmap.getWidth();
            matrix.setScale(s, s);
            matrix.postTranslate(0, (getHeight() - bitmap.getHeight() * s) / 2);
            initialized = true;
        }
        canvas.drawBitmap(bitmap, matrix, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Sets the pinch baseline when the second finger lands, so the first move compares
                // against this spacing and angle.
                lastDistance = distance(event);
                lastAngle = angle(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    float cx = (event.getX(0) + event.getX(1)) / 2;
                    float cy = (event.getY(0) + event.getY(1)) / 2;
                    float d = distance(event);
                    // Scales by the ratio to the previous spacing, so 100 px growing to 150 px
                    // gives 1.5. A zero baseline is skipped so there is no division by zero.
                    if (lastDistance > 0) {
                        float s = d / lastDistance;
                        matrix.postScale(s, s, cx, cy);
                    }
                    lastDistance = d;
                    if (canRotate) {
                        float a = angle(event);
                        matrix.postRotate(a - lastAngle, cx, cy);
                        lastAngle = a;
                    }
                } else {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                }
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // 抬起一根手指后从剩下的那根继续拖动
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
        }
        return true;
    }

    private float distance(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    private float angle(MotionEvent event) {
        // Angle in degrees of the line from the second pointer to the first; postRotate uses the
        // difference between successive moves.
        return (float) Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1), event.getX(0) - event.getX(1)));
    }
}
