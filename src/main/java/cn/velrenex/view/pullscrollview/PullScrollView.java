/*
 * Enlarges a header view while the user drags down with the content already scrolled to the top,
 * then animates the header back to normal size when the finger lifts or the gesture is cancelled.
 * The drag start is recorded on the down event in both onInterceptTouchEvent and onTouchEvent.
 * Each move turns the distance travelled since that start into a scale. mPulling records that a
 * scale was applied, so only a header that was actually pulled gets animated back. Until setHeader
 * is called, the view behaves as a plain ScrollView.
 */
package cn.velrenex.view.pullscrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * 顶部下拉时放大头部图片的 ScrollView，松手后头部恢复原大小
 */
public class PullScrollView extends ScrollView {

    /**
     * 手指移动距离换算成放大量的比例
     */
    private static final float SCROLL_RATIO = 0.5f;
    /**
     * Upper bound on the header scale: the header stops growing once it reaches half again its
     * normal size.
     */
    private static final float MAX_SCALE = 1.5f;

    private View mHeader;
    private float mStartY;
    /**
     * Set by the first move that scales the header, and cleared on up or cancel so the reset
     * animation runs once per pull.
     */
    private boolean mPulling;

    public PullScrollView(Context context) {
        super(context);
    }

    public PullScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setHeader(View view) {
        mHeader = view;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // a drag begun on a clickable row reaches onTouchEvent only from its first move on
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mStartY = ev.getY();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mHeader == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mStartY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getY() - mStartY;
                // Pulls only when the content is at the top, the finger is below its start point
                // and the header has been measured; the height check also keeps the division below
                // off zero.
                if (getScrollY() == 0 && deltaY > 0 && mHeader.getHeight() > 0) {
                    mPulling = true;
                    // Example: header 200 px tall, finger 120 px below the start gives 1 + 120 *
                    // 0.5 / 200 = 1.3; from 200 px down the cap of 1.5 applies.
                    float scale = Math.min(MAX_SCALE, 1 + deltaY * SCROLL_RATIO / mHeader.getHeight());
                    // Pivot on the top edge so the header grows downward and sideways while its
                    // top stays pinned.
                    mHeader.setPivotY(0);
                    mHeader.setScaleX(scale);
                    mHeader.setScaleY(scale);
                    // Consuming the move keeps the ScrollView from also scrolling while the header
                    // is being stretched.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPulling) {
                    mPulling = false;
                    // Eases both axes back to 1 over 200 ms from whatever scale the last move
                    // left.
                    mHeader.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
