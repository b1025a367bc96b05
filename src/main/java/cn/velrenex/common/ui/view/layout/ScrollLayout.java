package cn.velrenex.common.ui.view.layout;

/**
 * ScrollableLayout 的子页面约定
 */
public interface ScrollLayout {

    /**
     * 与 scrollable.ScrollableChild 同一个约定：实现了它的页面也能按那个名字转型
     */
    interface ScrollableChild extends cn.velrenex.common.ui.view.layout.scrollable.ScrollableChild {
    }
}
