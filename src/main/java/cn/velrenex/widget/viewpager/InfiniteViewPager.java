/*
 * A ViewPager that turns one page on a timer, using a Runnable posted to a main-thread Handler.
 * startAutoScroll and stopAutoScroll set isAutoScroll and post or remove the task. A touch down
 * removes the task. A touch up or cancel, or attaching to a window, reposts it, but only while
 * isAutoScroll is true. Detaching from the window removes it.
 */
package cn.velrenex.widget.viewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自动轮播的 ViewPager：每隔 autoScrollTime 毫秒翻到下一页，最后一页之后回到第一页；
 * 手指按下时暂停，抬起后继续
 */
public class InfiniteViewPager extends ViewPager {

    private long autoScrollTime = 3000;
    private boolean isAutoScroll = false;
    /**
     * 为 true 时触摸事件不交给父控件拦截（嵌在可滑动的列表里时用）
     */
    private boolean intercept = false;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The task reposts itself after each page turn, so a single post keeps the cycle going until
     * removeCallbacks.
     */
    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            scrollOnce();
            handler.postDelayed(this, autoScrollTime);
        }
    };

    public InfiniteViewPager(Context context) {
        super(context);
    }

    public InfiniteViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAutoScrollTime(long autoScrollTime) {
        this.autoScrollTime = autoScrollTime;
    }

    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }

    public void startAutoScroll() {
        // Removing first keeps repeated calls from queueing more than one task.
        handler.removeCallbacks(scrollTask);
        isAutoScroll = true;
        handler.postDelayed(scrollTask, autoScrollTime);
    }

    public void stopAutoScroll() {
        isAutoScroll = false;
        handler.removeCallbacks(scrollTask);
    }

    private void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        // With no adapter or only one page there is nothing to scroll, but run still reposts the
        // task.
        if (adapter == null || adapter.getCount() <= 1) {
            return;
        }
        int next = getCurrentItem() + 1;
        // With 3 pages, from item 2 next is 3, so the pager jumps to 0 without animation; from
        // item 0 or 1 it animates forward.
        if (next >= adapter.getCount()) {
            setCurrentItem(0, false);
        } else {
            setCurrentItem(next, true);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (intercept) {
            // Asks the parent not to intercept on every event, so an enclosing scrolling view does
            // not take the swipe.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handler.removeCallbacks(scrollTask);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isAutoScroll) {
                    handler.removeCallbacks(scrollTask);
                    handler.postDelayed(scrollTask, autoScrollTime);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isAutoScroll) {
            handler.removeCallbacks(scrollTask);
            handler.postDelayed(scrollTask, autoScrollTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }
}
