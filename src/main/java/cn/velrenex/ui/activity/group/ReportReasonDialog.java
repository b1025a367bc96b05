/*
 * List dialog that passes the chosen row index straight to ChatActivity.reportUserReason, so the
 * rows must be in the order that method reads them.
 */
package cn.velrenex.ui.activity.group;

import android.content.Context;

import cn.velrenex.view.dialog.ListDialog;

/**
 * 举报理由：选中一条就举报
 */
class ReportReasonDialog extends ListDialog {
    private final ChatActivity activity;

    ReportReasonDialog(ChatActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(int position) {
        activity.reportUserReason(position);
    }
}
