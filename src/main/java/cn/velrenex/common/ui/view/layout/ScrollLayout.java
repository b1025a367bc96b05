package cn.velrenex.common.ui.view.layout;

/**
 * ScrollableLayout 的子页面约定
 */
public interface ScrollLayout {

    /**
     * ViewPager 里交给 ScrollableLayout 的页面
     */
    interface ScrollableChild extends ScrollableHelper.ScrollableContainer {
    }
}
