/*
 * Handles messages from AdvisoryDoctorActivity. MSG_SHOW_KEYBOARD opens the face panel and
 * MSG_SHOW_PIC_PICKER opens the picture panel; any other what value is ignored.
 */
package cn.velrenex.ui.activity.abandoned;

import android.os.Handler;
import android.os.Message;

/**
 * 收起键盘 100 ms 后再打开表情面板或图片面板，免得面板和正在收起的键盘叠在一起
 */
class AdviceHandler extends Handler {
    private final AdvisoryDoctorActivity activity;

    AdviceHandler(AdvisoryDoctorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case AdvisoryDoctorActivity.MSG_SHOW_KEYBOARD:
                activity.showFacePanel();
                break;
            case AdvisoryDoctorActivity.MSG_SHOW_PIC_PICKER:
                activity.showPicPanel();
                break;
        }
    }
}
