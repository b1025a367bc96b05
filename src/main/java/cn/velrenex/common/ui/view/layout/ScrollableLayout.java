/*
 * A vertical container that scrolls itself before the current page's list scrolls. onMeasure sizes
 * the children and computes maxY, the furthest this view may scroll. onInterceptTouchEvent decides
 * for each gesture whether to take a vertical drag, using canScrollSelf and the helper.
 * onTouchEvent turns finger movement into scrollBy, and scrollTo clamps every position to [0,
 * maxY] and reports it to the listener.
 */
package cn.velrenex.common.ui.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 头部可折叠的纵向布局：第一个子 View 是头部，其余（一般是吸顶的 Tab 和 ViewPager）占满一屏。
 * 向上滑时先把头部滚出去，头部完全收起后再交给当前页的列表；向下滑时列表到顶后再展开头部。
 * setNoStick(true) 时没有吸顶的页面，整个内容像 ScrollView 一样滚动。
 */
public class ScrollableLayout extends LinearLayout {

    public interface OnScrollListener {
        /**
         * @param currentY 当前滚动位置
         * @param maxY     头部完全收起时的位置
         */
        void onScroll(int currentY, int maxY);
    }

    public interface ScrollListener extends OnScrollListener {
    }

    private final ScrollableHelper mHelper = new ScrollableHelper();
    private OnScrollListener onScrollListener;
    /**
     * Recomputed on every measure pass; before the first measure it is 0, so scrollTo keeps the
     * view at 0.
     */
    private int maxY = 0;
    private boolean noStick = false;
    private float mDownX, mDownY, mLastY;
    private boolean mDragging;
    private int mTouchSlop;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ScrollableHelper getHelper() {
        return mHelper;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public void setNoStick(boolean noStick) {
        this.noStick = noStick;
        requestLayout();
    }

    /**
     * 头部完全展开且当前页列表在顶部时才可以下拉刷新
     */
    public boolean isCanPullToRefresh() {
        return getScrollY() <= 0 && mHelper.isTop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int contentHeight = 0;
        int last = getChildCount() - 1;
        for (int i = 0; i <= last; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // Example with sticking: header 300, tab 100, view height 1000. After the header, maxY
            // is 300, and after the tab contentHeight is 400. The last child gets rest = 1000 -
            // (400 - 300) = 900, so once the header scrolls out, the tab and the pager fill
            // exactly 1000.
            if (!noStick && i == last && i > 0) {
                // 最后一个（一般是 ViewPager）占满头部收起后剩下的一屏
                int rest = Math.max(0, height - (contentHeight - maxY) - lp.topMargin - lp.bottomMargin);
                child.measure(getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight()
                        + lp.leftMargin + lp.rightMargin, lp.width), MeasureSpec.makeMeasureSpec(rest, MeasureSpec.EXACTLY));
            } else {
                // Other children are measured with an unspecified height, so they take their
                // natural size and the total may exceed the view height; scrolling reveals the
                // excess.
                measureChildWithMargins(child, widthMeasureSpec, 0, unspecified, 0);
            }
            contentHeight += child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (i == 0) {
                // The first child's height plus its margins is how far the view scrolls to hide
                // it.
                maxY = contentHeight;
            }
        }
        contentHeight += getPaddingTop() + getPaddingBottom();
        // Without sticking, or with at most one child, the limit is just the overflow:
        // contentHeight 1300 in a 1000 view gives maxY 300.
        if (noStick || last <= 0) {
            maxY = Math.max(0, contentHeight - height);
        }
        setMeasuredDimension(width, resolveSize(contentHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            top += lp.topMargin;
            int left = getPaddingLeft() + lp.leftMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            top += child.getMeasuredHeight() + lp.bottomMargin;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = mLastY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                // dy is measured from the down point, so a slow drag adds up. Taking over the drag
                // requires passing the slop, moving more vertically than horizontally, and
                // canScrollSelf agreeing for that direction.
                if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx) && canScrollSelf(dy)) {
                    mDragging = true;
                    // Resetting mLastY makes the first scroll step start here, so the distance
                    // covered before passing the slop is not applied as a jump.
                    mLastY = ev.getY();
                    // Once this returns true, the rest of the gesture goes to onTouchEvent. The
                    // child list gets events again only from the next down, even after scrollTo
                    // stops at maxY.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up gives a positive delta, which scrolls the content up and
                // collapses the header.
                float deltaY = mLastY - ev.getY();
                mLastY = ev.getY();
                scrollBy(0, (int) deltaY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * dy 小于 0 为向上滑：头部未收起时由自己滚动；dy 大于 0 为向下滑：列表到顶且头部未展开时由自己滚动
     */
    private boolean canScrollSelf(float dy) {
        if (dy < 0) {
            return getScrollY() < maxY;
        }
        // With noStick the whole content scrolls as one block, so the page list's position does
        // not matter.
        return getScrollY() > 0 && (noStick || mHelper.isTop());
    }

    @Override
    public void scrollBy(int x, int y) {
        scrollTo(0, getScrollY() + y);
    }

    @Override
    public void scrollTo(int x, int y) {
        // Example: with maxY 300, a request for 350 becomes 300 and a request for -20 becomes 0;
        // the listener sees the clamped value.
        if (y >= maxY) {
            y = maxY;
        } else if (y <= 0) {
            y = 0;
        }
        super.scrollTo(x, y);
        if (onScrollListener != null) {
            onScrollListener.onScroll(y, maxY);
        }
    }
}
