/*
 * A plain Handler subclass that holds the home fragment and adds no message handling of its own.
 */
package cn.velrenex.ui.fragment.home;

import android.os.Handler;

/**
 * 首页的 Handler：只用来延时执行任务
 */
class HomeHandler extends Handler {
    private final OldDeleteHomeFragment fragment;

    HomeHandler(OldDeleteHomeFragment fragment) {
        this.fragment = fragment;
    }
}
