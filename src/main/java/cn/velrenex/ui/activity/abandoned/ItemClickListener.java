/*
 * One class that serves two screens. Built with BingchengActivity, it opens the record at a tapped
 * list position. Built with RegistrationActivity, it acts as a Handler.Callback that shows a toast
 * on MSG_SEND_CODE. Each constructor sets only its own field, so onItemClick needs the first form
 * and handleMessage the second.
 */
package cn.velrenex.ui.activity.abandoned;

import android.os.Message;
import android.view.View;

import cn.velrenex.ui.adapter.recycleview.BingchengListAdapter;
import cn.velrenex.util.ToastUtil;

/**
 * 病程页：点一条病程打开它的记录；注册页：处理页面的消息（发验证码时提示）
 */
class ItemClickListener implements BingchengListAdapter.OnItemClickListener, android.os.Handler.Callback {
    private BingchengActivity bingchengActivity;
    private RegistrationActivity registrationActivity;

    ItemClickListener(BingchengActivity activity) {
        this.bingchengActivity = activity;
    }

    ItemClickListener(RegistrationActivity activity) {
        this.registrationActivity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        bingchengActivity.openRecordAt(position);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == RegistrationActivity.MSG_SEND_CODE) {
            ToastUtil.show(registrationActivity, "正在发送验证码~");
            // Returning true marks the message as handled. Other codes return false, so the
            // Handler's own handleMessage still runs for them.
            return true;
        }
        return false;
    }
}
