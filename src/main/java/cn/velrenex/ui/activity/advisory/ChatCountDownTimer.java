/*
 * Drives the chat's remaining-time display: each tick passes the milliseconds left to
 * updateCountdown, and at the end the display is set to zero and the conversation is reloaded.
 */
package cn.velrenex.ui.activity.advisory;

import android.os.CountDownTimer;

/**
 * 会话倒计时：每秒刷新剩余时间，结束后重新取一次会话，显示结束后的状态
 */
class ChatCountDownTimer extends CountDownTimer {
    private final AdvisoryQuesActivity activity;

    ChatCountDownTimer(AdvisoryQuesActivity activity, long millisInFuture, int countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.updateCountdown(millisUntilFinished);
    }

    @Override
    public void onFinish() {
        activity.updateCountdown(0);
        // Skips the reload when the page is already closing.
        if (!activity.isFinishing()) {
            activity.pageNumber = 1;
            activity.fetchChatList(0, 0);
        }
    }
}
