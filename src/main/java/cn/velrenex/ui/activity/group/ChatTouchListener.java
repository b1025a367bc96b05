/*
 * Touch listener for the private-message list. On the first touch it hides the soft keyboard and
 * the input panel, and it leaves the event to the list.
 */
package cn.velrenex.ui.activity.group;

import android.view.MotionEvent;
import android.view.View;

/**
 * 按住私信列表时收起键盘和输入面板；返回 false，列表照常滚动
 */
class ChatTouchListener implements View.OnTouchListener {
    private final ChatActivity activity;

    ChatTouchListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN acts, so a drag hides the keyboard once rather than on every move.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            activity.inputLayout.hide();
        }
        // Returning false leaves the event unconsumed, so the list still scrolls and handles
        // clicks.
        return false;
    }
}
