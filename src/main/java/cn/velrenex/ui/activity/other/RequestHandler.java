/*
 * Handler on the main looper, so it runs on the UI thread whichever thread sends the message. It
 * shows the loading dialog for message 18 unless the activity is finishing, and ignores other
 * codes.
 */
package cn.velrenex.ui.activity.other;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 提交档案前的消息：18 显示加载框
 */
class RequestHandler extends Handler {
    static final int MSG_SHOW_LOADING = 18;

    private final StartDialogActivity activity;

    RequestHandler(StartDialogActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_SHOW_LOADING && !activity.isFinishing()) {
            activity.showLoadingDialog();
        }
    }
}
