/*
 * Turns messages sent to this handler into loading-indicator calls on the stage options page. A
 * `what` of 1 shows the indicator, 2 hides it, and any other code is ignored.
 */
package cn.velrenex.ui.activity.home;

import android.os.Handler;
import android.os.Message;

/**
 * 各阶段选项页的消息：1 显示进度条，2 关掉进度条
 */
class ActivityHandler extends Handler {
    private final SGItemAddActivity activity;

    ActivityHandler(SGItemAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.showLoading();
                break;
            case 2:
                activity.hideLoading();
                break;
        }
    }
}
