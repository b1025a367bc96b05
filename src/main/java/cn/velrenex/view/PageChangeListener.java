/*
 * Forwards only the selected page index to TopAlertLayout.setSelect and ignores scroll and state
 * changes. A selection made by swipe or by code triggers it alike.
 */
package cn.velrenex.view;

import android.support.v4.view.ViewPager;

/**
 * 顶部提醒翻页时刷新进度点和文字动画
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    private final TopAlertLayout layout;

    PageChangeListener(TopAlertLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        layout.setSelect(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
