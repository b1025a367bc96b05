/*
 * Runs home-page work on the handler's thread, keyed by message code. Each HomeFragment constant
 * maps to one fragment call, and the two scroll codes do nothing once any strip listener has
 * cleared scrollEnabled.
 */
package cn.velrenex.ui.fragment.abandoned;

import android.os.Handler;
import android.os.Message;

/**
 * 首页的消息：12 首次进入时取阶段信息，14/18 把医嘱条、备孕条滚回开头（用户动过就不再滚），
 * 16 把医嘱卡片放到最前，17 按阶段重排各栏
 */
class HomeHandler extends Handler {
    private final HomeFragment fragment;

    HomeHandler(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // A code not listed matches no case and is ignored.
        switch (msg.what) {
            // MSG_RESUME_SCROLL starts the phase-info request. No scrolling happens under this
            // code.
            case HomeFragment.MSG_RESUME_SCROLL:
                fragment.requestFlowInfo();
                break;
            case HomeFragment.MSG_SCROLL_YIZHU:
                // The Yizhu strip and the day-note strip are both reset under this one code and
                // share the same flag.
                if (fragment.scrollEnabled) {
                    fragment.yizhuScroll.smoothScrollTo(0, 0);
                    fragment.dayNoteScroll.smoothScrollTo(0, 0);
                }
                break;
            case HomeFragment.MSG_SCROLL_BEIYUN:
                if (fragment.scrollEnabled) {
                    fragment.beiyunScroll.smoothScrollTo(0, 0);
                }
                break;
            case HomeFragment.MSG_ADD_ADVISE:
                fragment.pinAdviseCard();
                break;
            case HomeFragment.MSG_INIT_LAYOUT:
                fragment.applyPhaseLayout();
                break;
        }
    }
}
