/*
 * Main-looper handler that finishes the activity with a slide-down exit for any message, whatever
 * its what value; WallOkListener, for one, sends an empty message 0.
 */
package cn.velrenex.ui.activity.other;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.velrenex.R;

/**
 * 选好或提交完后关闭底部弹框，向下滑出
 */
class UiHandler extends Handler {
    private final StartDialogActivity activity;

    UiHandler(StartDialogActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Once finishing, later messages are ignored, so finish and the animation run once.
        if (activity.isFinishing()) {
            return;
        }
        activity.finish();
        activity.overridePendingTransition(0, R.anim.push_bottom_out);
    }
}
