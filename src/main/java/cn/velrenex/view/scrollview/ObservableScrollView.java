/*
 * Reports scrolling to one ScrollCallbacks listener. A touch-down reports a start. Every position
 * change reports the vertical delta, and also an end whenever the bottom of the content is in
 * view. A debounced task reports idle once changes stop: it is re-posted on each change, so it
 * runs only after 100 ms with no further movement.
 */
package cn.velrenex.view.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 把滚动的开始、每次位移、停下和滚到底告诉 ScrollCallbacks
 */
public class ObservableScrollView extends ScrollView {

    public interface ScrollCallbacks {
        void onScrollChanged(int delta);

        void onScrollStart();

        void onScrollIdle();

        void onScrollEnd();
    }

    /**
     * 最后一次位移之后这么久没有新的位移就算停下
     */
    private static final long IDLE_DELAY = 100;

    private ScrollCallbacks mCallbacks;
    /**
     * Reads mCallbacks when it runs, not when it is posted, so a listener swapped or cleared in
     * between is honoured.
     */
    private final Runnable idleTask = new Runnable() {
        @Override
        public void run() {
            if (mCallbacks != null) {
                mCallbacks.onScrollIdle();
            }
        }
    };

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallbacks(ScrollCallbacks callbacks) {
        mCallbacks = callbacks;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Fires on every touch-down, including touches that never scroll.
        if (mCallbacks != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mCallbacks.onScrollStart();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mCallbacks == null) {
            return;
        }
        // Positive when the content moves up; for example t 300 after oldt 250 reports 50.
        mCallbacks.onScrollChanged(t - oldt);
        // The bottom is reached when the visible bottom edge meets the child's height: child 2000
        // px and view 800 px trigger from t 1200. This repeats for every change that stays there.
        if (getChildCount() > 0 && t + getHeight() >= getChildAt(0).getHeight()) {
            mCallbacks.onScrollEnd();
        }
        // Removing first restarts the 100 ms wait, so idle follows only the last change.
        removeCallbacks(idleTask);
        postDelayed(idleTask, IDLE_DELAY);
    }
}
