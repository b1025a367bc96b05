/*
 * Reacts to tab switches in MyMessageActivity by working on that activity's own state: page 0 asks
 * it to recompute the private-message badge, and page 2 hides the notification dot.
 */
package cn.velrenex.ui.activity.my;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 我的消息切换标签：回到私信时重算私信红点，打开通知时收起通知红点
 */
class MyMessagePageListener extends ViewPager.SimpleOnPageChangeListener {
    private final MyMessageActivity activity;

    MyMessagePageListener(MyMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // Page 1 and any other index leave both badges as they are.
        switch (position) {
            case 0:
                activity.refreshSixinBadge();
                break;
            case 2:
                activity.tongzhi_red_dian.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
