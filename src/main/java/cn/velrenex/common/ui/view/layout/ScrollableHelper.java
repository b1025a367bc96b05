/*
 * Holds the page whose scrollable view decides whether the enclosing ScrollableLayout may expand
 * its header. The owner registers the visible page through any of the equivalent setters. isTop
 * asks that page for its view on every call, so a page may swap views without registering again.
 */
package cn.velrenex.common.ui.view.layout;

import android.view.View;

/**
 * 记住 ScrollableLayout 当前页的可滚动 View，判断它是否已滚到顶部
 */
public class ScrollableHelper {

    /**
     * 提供可滚动 View 的页面（一般是 ViewPager 里的 Fragment）
     */
    public interface ScrollableContainer {
        View getScrollableView();
    }

    /**
     * Null until a page is set; while it is null, isTop reports true.
     */
    private ScrollableContainer mCurrentScrollableContainer;

    public void setCurrentScrollableContainer(ScrollableContainer scrollableContainer) {
        this.mCurrentScrollableContainer = scrollableContainer;
    }

    /**
     * All of these aliases replace the same single current page.
     */
    public void setScrollableContainer(ScrollableContainer scrollableContainer) {
        setCurrentScrollableContainer(scrollableContainer);
    }

    public void setCurrentScrollable(ScrollableContainer scrollableContainer) {
        setCurrentScrollableContainer(scrollableContainer);
    }

    public void setCurrentChild(ScrollableContainer scrollableContainer) {
        setCurrentScrollableContainer(scrollableContainer);
    }

    public void setCurrentScrollableChild(ScrollableContainer scrollableContainer) {
        setCurrentScrollableContainer(scrollableContainer);
    }

    public void setScrollableChild(ScrollableContainer scrollableContainer) {
        setCurrentScrollableContainer(scrollableContainer);
    }

    private View getScrollableView() {
        if (mCurrentScrollableContainer == null) {
            return null;
        }
        return mCurrentScrollableContainer.getScrollableView();
    }

    /**
     * 当前页没有可滚动 View，或已在顶部
     */
    public boolean isTop() {
        View scrollableView = getScrollableView();
        // canScrollVertically(-1) is false when the view cannot scroll any further toward its top,
        // which counts here as being at the top.
        return scrollableView == null || !scrollableView.canScrollVertically(-1);
    }
}
