/*
 * Smooth scroll that ignores the snap preference passed in and places the target item itemExtent
 * pixels from one edge of the list: the end edge for Gravity.END, the start edge for any other
 * gravity. It moves only when the target is closer than itemExtent to that edge or past it;
 * otherwise it asks for zero distance.
 */
package cn.velrenex.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;

/**
 * smoothScrollToPosition 时按 gravity 把目标项对齐到列表的开头（START）或末尾（END），
 * 并在对齐的一侧留出 itemExtent 的距离，让下一项露出来
 */
public class SmoothScrollTurnLayoutManager extends LinearLayoutManager {

    private final int gravity;
    private final int parentExtent;
    private final int itemExtent;

    public SmoothScrollTurnLayoutManager(Context context, int gravity, int orientation, int parentExtent, int itemExtent, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.gravity = gravity;
        this.parentExtent = parentExtent;
        this.itemExtent = itemExtent;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                // 列表还没量好时用给定的宽度
                if (boxEnd <= boxStart) {
                    boxEnd = boxStart + parentExtent;
                }
                if (gravity == Gravity.END) {
                    // Example: box end 1080, itemExtent 200 and view end 1000 give −120, which
                    // moves the item back so 200 px stay free after it; view end 800 gives +80,
                    // which is clamped to 0.
                    int dt = boxEnd - itemExtent - viewEnd;
                    return dt < 0 ? dt : 0;
                }
                // Example: box start 0, itemExtent 200 and view start 50 give 150, which pushes
                // the item 200 px in from the start; a view already past 200 is left alone.
                int dt = boxStart + itemExtent - viewStart;
                return dt > 0 ? dt : 0;
            }
        };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
