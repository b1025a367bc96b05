/*
 * Confirm dialog wrapped in a plain object. The constructor builds the dialog with default button
 * texts and wires both buttons to the abstract onConfirm and onCancel. Chained setters adjust it
 * before show.
 */
package cn.velrenex.common.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.velrenex.R;

/**
 * 链式设置的确认弹窗：new ActionDialog(context){...}.setMessage(..).setConfirmText(..).setCancelable(..).show()。
 * 确定回调 onConfirm，取消先关闭再回调 onCancel。
 */
public abstract class ActionDialog {
    private final Dialog dialog;
    private final TextView tv_message;
    private final TextView tv_confirm;

    public ActionDialog(Context context) {
        dialog = new Dialog(context, R.style.dialog);
        // Must come before setContentView, because the window rejects feature requests once
        // content is set.
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirm_common);
        tv_message = (TextView) dialog.findViewById(R.id.confirm_dialog_message);
        tv_confirm = (TextView) dialog.findViewById(R.id.confirm_dialog_confirm);
        TextView tv_cancel = (TextView) dialog.findViewById(R.id.confirm_dialog_cancel);
        tv_confirm.setText("确定");
        tv_cancel.setText("取消");
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open here; onConfirm must call dismiss itself if the dialog
                // should close.
                onConfirm();
            }
        });
        // Only this button reaches onCancel. A back-key cancel, when cancelable, closes the dialog
        // without calling it.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onCancel();
            }
        });
    }

    public ActionDialog setMessage(String message) {
        tv_message.setText(message);
        return this;
    }

    public ActionDialog setConfirmText(String text) {
        tv_confirm.setText(text);
        return this;
    }

    /**
     * Governs only the back key and outside taps; the cancel button works either way.
     */
    public ActionDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public abstract void onConfirm();

    public abstract void onCancel();
}
