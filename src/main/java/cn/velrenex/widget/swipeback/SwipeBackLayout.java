/*
 * A FrameLayout whose first child can be dragged right by a swipe from the left edge.
 * onInterceptTouchEvent records the down position and decides when a gesture becomes a drag. From
 * then on, onTouchEvent moves the child with the finger and, on release, either finishes the host
 * Activity or snaps the child back. The two touch methods share downX and dragging.
 */
package cn.velrenex.widget.swipeback;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 侧滑返回布局: 从左边缘向右拖动内容, 超过三分之一宽度时关闭Activity
 */
public class SwipeBackLayout extends FrameLayout {
    private static final int EDGE_SIZE_DP = 20;

    private boolean enableGesture = true;
    private float downX = 0;
    private boolean dragging = false;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }

    private View getContentView() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enableGesture) {
            return super.onInterceptTouchEvent(ev);
        }
        // This is the edge width in pixels. At density 2 the 20 dp edge is 40 px, so a drag must
        // start within 40 px of the left and move more than 20 px right before it is taken.
        float edge = EDGE_SIZE_DP * getResources().getDisplayMetrics().density;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (downX <= edge && ev.getX() - downX > edge / 2) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        // Once dragging is true, returning it takes the rest of the gesture from the children, so
        // later events reach onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View content = getContentView();
        if (!dragging || content == null) {
            return super.onTouchEvent(event);
        }
        // The offset is clamped at zero, so moving back past the start point never shifts the
        // content left.
        float dx = Math.max(0, event.getX() - downX);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                content.setTranslationX(dx);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // On a 1080 px wide layout the release must be more than 360 px from the start to
                // finish the Activity; otherwise the content snaps back to 0.
                if (dx > getWidth() / 3f) {
                    scrollToFinishActivity();
                } else {
                    content.setTranslationX(0);
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 把内容滑出屏幕并关闭Activity
     */
    public void scrollToFinishActivity() {
        View content = getContentView();
        if (content != null) {
            content.setTranslationX(getWidth());
        }
        // 布局由所在的Activity创建, context就是这个Activity
        Activity activity = (Activity) getContext();
        if (!activity.isFinishing()) {
            activity.finish();
            activity.overridePendingTransition(0, 0);
        }
    }
}
