/*
 * A draggable image button that follows the finger within the parent's bounds. A release within
 * the touch slop of the press point counts as a click; any other release animates the button to
 * the nearer left or right edge. downX and downY hold the press point for the click test, while
 * lastX and lastY hold the previous event for incremental moves.
 */
package cn.velrenex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 悬浮在页面上的图片按钮，可以拖动，松手后贴到左右较近的一边
 */
public class FloatBtn extends SimpleDraweeView {

    private float lastX, lastY;
    private float downX, downY;
    private int touchSlop;

    public FloatBtn(Context context) {
        super(context);
        init(context);
    }

    public FloatBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FloatBtn(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // touchSlop is the system drag threshold in pixels, read once at construction.
        touchSlop = android.view.ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The parent's size bounds the drag, so the button must be attached to a parent view.
        View parent = (View) getParent();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getRawX();
                downY = lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen deltas are added to the view's position; both are in pixels, so the
                // button moves exactly as far as the finger.
                float dx = event.getRawX() - lastX;
                float dy = event.getRawY() - lastY;
                lastX = event.getRawX();
                lastY = event.getRawY();
                // x is clamped to the range 0 to parent width minus button width; a 1080 parent
                // and a 150 button keep x between 0 and 930.
                float x = Math.max(0, Math.min(parent.getWidth() - getWidth(), getX() + dx));
                float y = Math.max(0, Math.min(parent.getHeight() - getHeight(), getY() + dy));
                setX(x);
                setY(y);
                return true;
            case MotionEvent.ACTION_UP:
                // Moves during the gesture still shift the button by those few pixels, even when
                // the release counts as a click.
                if (Math.abs(event.getRawX() - downX) < touchSlop && Math.abs(event.getRawY() - downY) < touchSlop) {
                    return super.onTouchEvent(event) || performClick();
                }
                // If the centre is left of the parent's midpoint the button snaps to 0, otherwise
                // to the right edge; x 400 plus half width 75 gives 475 < 540, so it goes to 0.
                float toX = getX() + getWidth() / 2f < parent.getWidth() / 2f ? 0 : parent.getWidth() - getWidth();
                animate().x(toX).setDuration(200).start();
                return true;
        }
        // Returning true for ACTION_DOWN keeps the later move and up events coming here even when
        // super does not consume them.
        return super.onTouchEvent(event) || event.getActionMasked() == MotionEvent.ACTION_DOWN;
    }
}
