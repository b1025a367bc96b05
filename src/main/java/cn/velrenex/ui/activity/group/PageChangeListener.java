/*
 * Reruns the current keyword whenever a search tab becomes selected: position 0 searches
 * articleFragment, 1 userFragment and 2 baikeFragment, so each tab shows results for the latest
 * keyword.
 */
package cn.velrenex.ui.activity.group;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;

/**
 * 切换搜索结果页时, 用当前关键字搜索新显示的页
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    private final GroupSearchActivity activity;

    PageChangeListener(GroupSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // With an empty keyword, switching tabs runs no search.
        if (TextUtils.isEmpty(activity.keyword)) {
            return;
        }
        switch (position) {
            case 0:
                // Each fragment may still be null, so a missing one is skipped; positions beyond 2
                // do nothing.
                if (activity.articleFragment != null) {
                    activity.articleFragment.search(activity.keyword);
                }
                break;
            case 1:
                if (activity.userFragment != null) {
                    activity.userFragment.search(activity.keyword);
                }
                break;
            case 2:
                if (activity.baikeFragment != null) {
                    activity.baikeFragment.search(activity.keyword);
                }
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
