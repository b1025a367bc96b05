/*
 * Combines BaseHaoFragment with ScrollLayout.ScrollableChild and declares nothing else, leaving
 * the implementation to subclasses.
 */
package cn.velrenex.common.ui.fragment;

import cn.velrenex.common.ui.view.layout.ScrollLayout;

public abstract class BaseScrollableFragment extends BaseHaoFragment implements ScrollLayout.ScrollableChild {
}
