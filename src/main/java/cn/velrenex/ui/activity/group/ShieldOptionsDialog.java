/*
 * Options dialog for a chat partner who is not shielded. Row 0 calls reportUser and any other row
 * opens the report-reason dialog.
 */
package cn.velrenex.ui.activity.group;

import android.content.Context;

import cn.velrenex.view.dialog.ListDialog;

/**
 * 没屏蔽时的选项：0 屏蔽，1 举报
 */
class ShieldOptionsDialog extends ListDialog {
    private final ChatActivity activity;

    ShieldOptionsDialog(ChatActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(int position) {
        // Any index other than 0 falls to the report branch, so the dialog must list exactly the
        // two rows in this order.
        if (position == 0) {
            activity.reportUser();
        } else {
            activity.showReportDialog();
        }
    }
}
