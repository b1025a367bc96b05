/*
 * A FrameLayout that adds a progress header over its content and starts a head load when the user
 * drags down while the content is already at its top. It only watches the gesture in
 * onInterceptTouchEvent and never intercepts it, so the content keeps scrolling normally.
 * isLoading blocks any further start until finishLoadMore hides the header, which the listener's
 * owner must call when the load ends.
 */
package cn.velrenex.common.ui.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 头部加载更多：内容已在顶部时继续下拉，显示头部的加载圈并回调 onRefresh，
 * 用来加载更早的一页；加载完成后调用 finishLoadMore
 */
public class HeadLoadMoreLayout extends FrameLayout {

    public interface RefreshListener {
        /**
         * 头部下拉，加载前一页
         */
        void onRefresh();

        void onLoadMore();
    }

    public interface LayoutRefreshListener extends RefreshListener {
    }

    /**
     * An adapter that routes onRefresh to onHeadRefresh; onLoadMore is still left for the
     * subclass.
     */
    public static abstract class OnLayoutRefreshListener implements RefreshListener {
        public abstract void onHeadRefresh();

        @Override
        public void onRefresh() {
            onHeadRefresh();
        }
    }

    private RefreshListener refreshListener;
    private FrameLayout headView;
    /**
     * Both flags gate startHeadLoad; startHeadLoad sets isLoading, and only finishLoadMore clears
     * it.
     */
    private boolean canHeadLoadMore = true;
    private boolean isLoading;
    private float mTouchStarY;
    private int touchSlop;

    public HeadLoadMoreLayout(Context context) {
        this(context, null);
    }

    public HeadLoadMoreLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeadLoadMoreLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headView = new FrameLayout(context);
        ProgressBar progressBar = new ProgressBar(context);
        // The ring is 30 dp in pixels, with a third of that as top and bottom padding: at density
        // 3 it is 90 px with 30 px padding.
        int size = (int) (30 * context.getResources().getDisplayMetrics().density);
        int padding = size / 3;
        headView.setPadding(0, padding, 0, padding);
        headView.addView(progressBar, new LayoutParams(size, size, Gravity.CENTER));
        headView.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Added after the inflated children, so it draws above them; getContentView skips it when
        // looking for the content.
        addView(headView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void setLayoutRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setCanHeadLoadMore(boolean canHeadLoadMore) {
        this.canHeadLoadMore = canHeadLoadMore;
    }

    public void setHeadViewBgColor(int color) {
        headView.setBackgroundColor(color);
    }

    public boolean isLoading() {
        return isLoading;
    }

    /**
     * 结束头部加载，收起加载圈
     */
    public void finishLoadMore() {
        isLoading = false;
        headView.setVisibility(GONE);
    }

    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != headView) {
                return getChildAt(i);
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchStarY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                View content = getContentView();
                // The distance is measured from the down point and counts downward only. The check
                // repeats on every move event, which is why startHeadLoad guards against starting
                // twice.
                if (ev.getY() - mTouchStarY > touchSlop && content != null
                        && !content.canScrollVertically(-1)) {
                    startHeadLoad();
                }
                break;
        }
        // Always defers to FrameLayout, so the gesture itself still goes to the content.
        return super.onInterceptTouchEvent(ev);
    }

    private void startHeadLoad() {
        if (!canHeadLoadMore || isLoading || refreshListener == null) {
            return;
        }
        isLoading = true;
        headView.setVisibility(VISIBLE);
        // Raises the header above any child that was added after it.
        headView.bringToFront();
        refreshListener.onRefresh();
    }
}
