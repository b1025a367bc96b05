package cn.velrenex.common.ui.view.layout.scrollable;

import cn.velrenex.common.ui.view.layout.ScrollLayout;

/**
 * 与 ScrollLayout.ScrollableChild 相同的页面约定
 */
public interface ScrollableChild extends ScrollLayout.ScrollableChild {
}
