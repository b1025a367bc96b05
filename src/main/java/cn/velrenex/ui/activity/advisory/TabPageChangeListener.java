/*
 * Refreshes the red dots on the My Services tabs whenever the pager settles on a page, without
 * moving to another tab.
 */
package cn.velrenex.ui.activity.advisory;

import android.support.v4.view.ViewPager;

/**
 * 切换我的服务的标签时刷新各标签上的红点，不再跳转标签
 */
class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final MyServiceActivity activity;

    TabPageChangeListener(MyServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // The position is ignored, so every page change refreshes all tabs' dots with the same
        // false argument.
        activity.updateRedDots(false);
    }
}
