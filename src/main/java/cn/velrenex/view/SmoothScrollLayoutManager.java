/*
 * Replaces the default smooth scroll with a scroller that stops when the target item's start edge
 * meets the list's start and moves at a fixed, slower pace. The scroller is built for each
 * smoothScrollToPosition call and run by this manager.
 */
package cn.velrenex.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

/**
 * smoothScrollToPosition 时把目标项滚到顶部，并且滚得更慢一些
 */
public class SmoothScrollLayoutManager extends LinearLayoutManager {

    public SmoothScrollLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected int getVerticalSnapPreference() {
                return SNAP_TO_START;
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel, that is 100 ms per inch. At 480 dpi one pixel takes
                // about 0.21 ms, so 1000 px take about 208 ms.
                return 100f / displayMetrics.densityDpi;
            }
        };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
