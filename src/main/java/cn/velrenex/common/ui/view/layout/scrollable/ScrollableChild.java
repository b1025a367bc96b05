/*
 * Lets a page supply its scrollable view through whichever of four optional getters it overrides;
 * getScrollableView combines them.
 */
package cn.velrenex.common.ui.view.layout.scrollable;

import android.view.View;

import cn.velrenex.common.ui.view.layout.ScrollableHelper;

/**
 * ViewPager 里交给 ScrollableLayout 的页面。页面覆写 getScrollableView，
 * 或改覆写下面同义的方法之一（各页面起的名字不同）；都不覆写时没有可滚动 View，按已到顶处理。
 * ScrollLayout.ScrollableChild 是它的另一个名字。
 */
public interface ScrollableChild extends ScrollableHelper.ScrollableContainer {

    @Override
    default View getScrollableView() {
        // The order sets the priority: the first non-null view wins, so a page that overrides both
        // getScrollView and getRecyclerView is judged by getScrollView.
        View[] views = {getScrollView(), getHeaderView(), getRecyclerView(), getRvAsk()};
        for (View view : views) {
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    default View getScrollView() {
        return null;
    }

    default View getHeaderView() {
        return null;
    }

    default View getRecyclerView() {
        return null;
    }

    default View getRvAsk() {
        return null;
    }
}
