/*
 * A horizontal scroll view that forwards every scroll change to up to two listeners and reports
 * when motion settles after the finger lifts. onTouchEvent posts a delayed message on ACTION_UP.
 * The handler then compares scrollX across polls one display frame apart, and once the value stops
 * changing it calls handleStop. onScrollChanged records the latest x in current, which handleStop
 * passes to the AnimationListener while the ScrollViewListener gets getScrollX().
 */
package cn.velrenex.widget.chart.chartview.chartbar;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;

import cn.velrenex.widget.chart.chartview.listener.AnimationListener;

public class ChartHorzontalScrillView extends HorizontalScrollView {
    private AnimationListener onHorzontalScroll;
    private ScrollViewListener scrollViewListener;
    private int lastY = 0;
    /**
     * Tags the polling messages so the handler reacts only to messages this view posted.
     */
    private int touchEventId = -9983761;
    int current=0;
    // Polls the scroll position after the finger is lifted until scrolling has stopped
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            View scrollView = (View) msg.obj;
            if (msg.what == touchEventId) {
                // Scrolling counts as stopped once two polls one display frame apart read the same scrollX.
                // lastY holds the horizontal offset despite its name.
                if (lastY == scrollView.getScrollX()) {
                    handleStop();
                } else {
                    handler.sendMessageDelayed(
                            handler.obtainMessage(touchEventId, scrollView), framePollDelay());
                    lastY = scrollView.getScrollX();
                }
            }
        }
    };

    public ChartHorzontalScrillView(Context context) {
        super(context);
    }

    public ChartHorzontalScrillView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChartHorzontalScrillView(Context context, AttributeSet attrs,
                                    int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * The two overloads are chosen by argument type, so a bare null argument is ambiguous and will
     * not compile; cast it to pick one.
     */
    public void setScrollViewListener(AnimationListener listener) {
        this.onHorzontalScroll = listener;
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        this.scrollViewListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged2(x, y, oldX, oldY);
        }
        if (onHorzontalScroll != null) {
            current=x;
            // The end is reached when the right edge of the viewport meets the content range, e.g.
            // x=600, width=400, range=1000 gives 1000 >= 1000 and fires onVisibilityChanged(true)
            // instead of onBoundsChanged.
            if (x + getWidth() >= computeHorizontalScrollRange()) {
                onHorzontalScroll.onVisibilityChanged(true);
            } else
                onHorzontalScroll.onBoundsChanged(x, y, oldX, oldY);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // Each ACTION_UP starts its own polling chain, and lastY keeps its value from earlier
            // chains, so the first poll compares against the offset left over from the previous
            // one.
            handler.sendMessageDelayed(handler.obtainMessage(touchEventId, this), framePollDelay());
        }
        return super.onTouchEvent(ev);
    }
    private void handleStop(){
        if (scrollViewListener != null) {
            // onScrollEnd gets the live offset as a float, while onProgress below gets current,
            // the last x seen in onScrollChanged.
            scrollViewListener.onScrollEnd(getScrollX());
        }
        if (onHorzontalScroll != null) {
            onHorzontalScroll.onProgress(current);
        }
    }
    private void init() {

    }

    private long framePollDelay() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // One frame in whole milliseconds, rounded up: 60 Hz gives ceil(16.67) = 17 ms, and 90 Hz
        // gives ceil(11.11) = 12 ms.
        return (long) Math.ceil(1000f / wm.getDefaultDisplay().getRefreshRate());
    }

    /**
     * 滑动中和滑动停止时的回调
     */
    public interface ScrollViewListener {

        void onScrollChanged2(int l, int t, int oldl, int oldt);

        void onScrollEnd(float dis);
    }

}
