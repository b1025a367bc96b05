/*
 * Runs later on the home fragment's behalf and requests the phase info only when
 * AppConfig.homeRefreshFlag equals 1. Any other flag value skips the request.
 */
package cn.velrenex.ui.fragment.home;

import cn.velrenex.util.AppConfig;

/**
 * 切到首页 500 ms 后：阶段信息还没取过（标记为 1）就去取
 */
class DelayedScrollRunnable implements Runnable {
    private final OldDeleteHomeFragment fragment;

    DelayedScrollRunnable(OldDeleteHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (AppConfig.homeRefreshFlag == 1) {
            fragment.requestFlowInfo();
        }
    }
}
