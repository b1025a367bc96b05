/*
 * Runs on the main looper, so UserIconLoadListener can send to it from any thread. On
 * MSG_TOP_BACKGROUND it sets the fragment's prepared topBackground into iv_topbg. The message is
 * ignored if the fragment is detached or either value is null.
 */
package cn.velrenex.ui.fragment.my;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 我的页面的主线程消息：换上用头像做的顶部背景
 */
class MyInfoHandler extends Handler {
    static final int MSG_TOP_BACKGROUND = 1;

    private final NewMyInfoFragment fragment;

    MyInfoHandler(NewMyInfoFragment fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_TOP_BACKGROUND && fragment.isAdded() && fragment.iv_topbg != null
                && fragment.topBackground != null) {
            fragment.iv_topbg.setImageDrawable(fragment.topBackground);
        }
    }
}
