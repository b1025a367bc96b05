/*
 * Applies list changes through hand-off fields on BingchengActivity. what 3 reads pendingBean and
 * what 4 reads pendingId, and each field is cleared once read, so a repeated message changes
 * nothing. what 5 hides the reveal frame only while the menu is still closed.
 */
package cn.velrenex.ui.activity.abandoned;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.velrenex.dao.BingchengBean;

/**
 * 病程页的消息：3 把改过的病程放进列表，4 从列表删掉一条病程，5 菜单项收起后隐藏添加菜单
 */
class BingchengHandler extends Handler {
    private final BingchengActivity activity;

    BingchengHandler(BingchengActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 3: {
                // Matched by _id: an existing entry is replaced in place, and a new one goes to
                // the top. With beans [a, b], an edited b replaces index 1, while an unseen c
                // gives [c, a, b].
                BingchengBean bean = activity.pendingBean;
                activity.pendingBean = null;
                if (bean == null) {
                    break;
                }
                int index = activity.indexOfId(bean._id);
                if (index >= 0) {
                    activity.beans.set(index, bean);
                } else {
                    activity.beans.add(0, bean);
                }
                activity.adapter.notifyDataSetChanged();
                // After an insert or a replace the list can't be empty, so the empty view is
                // hidden.
                activity.alertLayout.setVisibility(View.GONE);
                break;
            }
            case 4: {
                // When nothing matches, nothing is removed, but the empty view is still updated
                // below.
                int index = activity.indexOfId(activity.pendingId);
                activity.pendingId = null;
                if (index >= 0) {
                    activity.beans.remove(index);
                    activity.adapter.notifyDataSetChanged();
                }
                activity.alertLayout.setVisibility(activity.beans.isEmpty() ? View.VISIBLE : View.GONE);
                break;
            }
            case 5:
                // menuOpen is read when the message arrives, so a menu reopened during the
                // animation keeps the frame visible.
                if (!activity.menuOpen) {
                    activity.clipRevealFrame.setVisibility(View.GONE);
                    activity.onMenuAnimEnd();
                }
                break;
        }
    }
}
