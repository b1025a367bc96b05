/*
 * Selects the last row of the chat list, at index size minus one, when run after messages have
 * been added.
 */
package cn.velrenex.ui.activity.advisory;

/**
 * 新消息加入后滚到列表底部
 */
class ScrollToBottomTask implements Runnable {
    private final AdvisoryQuesActivity activity;

    ScrollToBottomTask(AdvisoryQuesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.chatListView.setSelection(activity.chatDetails.size() - 1);
    }
}
