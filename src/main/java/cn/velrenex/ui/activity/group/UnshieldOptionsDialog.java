/*
 * Options dialog for a chat partner who is already shielded. Row 0 calls reportUser, and any other
 * row opens the report-reason dialog.
 */
package cn.velrenex.ui.activity.group;

import android.content.Context;

import cn.velrenex.view.dialog.ListDialog;

/**
 * 已屏蔽时的选项：0 取消屏蔽，1 举报
 */
class UnshieldOptionsDialog extends ListDialog {
    private final ChatActivity activity;

    UnshieldOptionsDialog(ChatActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(int position) {
        // The same dispatch as the unshielded dialog; the shield and unshield choice depends on
        // what reportUser does with the current state.
        if (position == 0) {
            activity.reportUser();
        } else {
            activity.showReportDialog();
        }
    }
}
