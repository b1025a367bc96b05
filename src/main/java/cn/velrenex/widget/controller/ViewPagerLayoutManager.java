/*
 * Turns a LinearLayoutManager into a one-page-at-a-time pager by attaching a PagerSnapHelper when
 * the RecyclerView attaches. A child-attach listener reports the first laid-out page and every
 * page that is detached. Each scroll records the sign of the last delta in mDrift, which tells the
 * release callback the direction. When scrolling settles, the snapped view's position is reported
 * as the selected page, together with a flag saying whether it is the last item.
 */
package cn.velrenex.widget.controller;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.velrenex.listener.PageChangeListener;

/**
 * 整页翻动的 RecyclerView 布局（短视频上下翻页）：第一页摆好时回调 onInitComplete，
 * 翻页停下时回调 onPageSelected，页面移出时回调 onPageRelease
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {

    private final PagerSnapHelper mPagerSnapHelper = new PagerSnapHelper();
    private PageChangeListener mOnViewPagerListener;
    /**
     * 最近一次滑动的方向：大于 0 为向后（下一页）
     */
    private int mDrift;

    /**
     * Registered in onAttachedToWindow, so it only fires after the layout manager is attached to a
     * RecyclerView.
     */
    private final RecyclerView.OnChildAttachStateChangeListener mChildAttachStateChangeListener =
            new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View view) {
                    // A child count of exactly one means this is the only page on screen, which is
                    // the case when the first page attaches.
                    if (mOnViewPagerListener != null && getChildCount() == 1) {
                        mOnViewPagerListener.onInitComplete();
                    }
                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {
                    if (mOnViewPagerListener != null) {
                        // mDrift is 0 before any scroll, which counts as forward. The position
                        // passed is that of the detached view.
                        mOnViewPagerListener.onPageRelease(mDrift >= 0, getPosition(view));
                    }
                }
            };

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setOnViewPagerListener(PageChangeListener listener) {
        this.mOnViewPagerListener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // The snap helper needs the RecyclerView, so it can only be attached here rather than in
        // the constructor.
        mPagerSnapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(mChildAttachStateChangeListener);
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE && mOnViewPagerListener != null) {
            // The snap helper returns the view it would snap to. When there is none, for example
            // with no children, nothing is reported.
            View viewIdle = mPagerSnapHelper.findSnapView(this);
            if (viewIdle != null) {
                int positionIdle = getPosition(viewIdle);
                mOnViewPagerListener.onPageSelected(positionIdle, positionIdle == getItemCount() - 1);
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only the sign matters to the release callback; the delta is recorded before the parent
        // performs the scroll.
        mDrift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        mDrift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }
}
