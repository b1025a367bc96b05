/*
 * Selects the last chatDetails row in chatListView, so the list's item count must already be
 * current when this runs.
 */
package cn.velrenex.ui.activity.advisory;

/**
 * 整页刷新后滚到最后一条消息
 */
class DelayedScrollTask implements Runnable {
    private final AdvisoryQuesActivity activity;

    DelayedScrollTask(AdvisoryQuesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.chatListView.setSelection(activity.chatDetails.size() - 1);
    }
}
