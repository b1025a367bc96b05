/*
 * A Handler built with this callback still runs posted Runnables normally, and because this
 * returns false for every message, passes messages on to its own handleMessage.
 */
package cn.velrenex.ui.fragment.group;

import android.os.Handler;
import android.os.Message;

/**
 * 圈子帖子页的 Handler 回调：页面只用 Handler 延时执行任务，没有要处理的消息
 */
class GroupChildHandlerCallback implements Handler.Callback {
    private final NewGroupChildFragment fragment;

    GroupChildHandlerCallback(NewGroupChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }
}
