/*
 * A report/copy action menu for replies: it adds no behaviour to ReportCopyDialog and only gives
 * callers a reply-specific listener type.
 */
package cn.velrenex.view.dialog;

import android.content.Context;

/**
 * 回复的操作菜单（举报、复制），与 ReportCopyDialog 相同。
 */
public class ReplyActionDialog extends ReportCopyDialog {

    /**
     * A marker interface: any implementation is also a ReportCopyListener, which is what the
     * superclass receives.
     */
    public interface OnActionListener extends ReportCopyListener {
    }

    public ReplyActionDialog(Context context, OnActionListener listener) {
        super(context, listener);
    }
}
