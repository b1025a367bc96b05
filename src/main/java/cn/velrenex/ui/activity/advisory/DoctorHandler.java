/*
 * Main-thread Handler that toggles the activity's loading dialog by message code: MSG_SHOW_LOADING
 * shows it and any other code dismisses it.
 */
package cn.velrenex.ui.activity.advisory;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.velrenex.ui.activity.base.BaseAppCompatActivity;

/**
 * 医生信息页的消息：6 在请求发出前显示加载框，其余关闭加载框
 */
class DoctorHandler extends Handler {
    static final int MSG_SHOW_LOADING = 6;

    private final BaseAppCompatActivity activity;

    DoctorHandler(BaseAppCompatActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Drops messages that arrive once the activity is finishing, so a closing page's dialog is
        // never touched.
        if (activity.isFinishing()) {
            return;
        }
        if (msg.what == MSG_SHOW_LOADING) {
            activity.showLoadingDialog();
        } else {
            activity.dismissLoadingDialog();
        }
    }
}
