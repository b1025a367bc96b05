/*
 * Confirmation dialog with one message line and fixed cancel and confirm buttons whose clicks go
 * to whichever listener the constructor received. The two listener interfaces declare the same two
 * methods. Each constructor sets only one of them, so onClick calls at most one listener, and
 * neither button dismisses the dialog.
 */
package cn.velrenex.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.velrenex.R;

/**
 * 仿 iPhone 样式的确认弹窗：一行提示、取消和确定两个按钮。按钮只回调监听，关闭由调用方决定。
 */
public class IphoneDialog extends Dialog implements View.OnClickListener {
    private final String message;
    private ConfirmListener confirmListener;
    private OnButtonClickListener buttonClickListener;

    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * Same methods as ConfirmListener; the second constructor accepts it so callers can pass
     * either type.
     */
    public interface OnButtonClickListener {
        void onConfirm();

        void onCancel();
    }

    public IphoneDialog(Context context, String message, ConfirmListener listener) {
        super(context, R.style.dialog);
        this.message = message;
        this.confirmListener = listener;
    }

    public IphoneDialog(Context context, String message, OnButtonClickListener listener) {
        super(context, R.style.dialog);
        this.message = message;
        this.buttonClickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm_common);
        ((TextView) findViewById(R.id.confirm_dialog_message)).setText(message);
        TextView tv_cancel = (TextView) findViewById(R.id.confirm_dialog_cancel);
        TextView tv_confirm = (TextView) findViewById(R.id.confirm_dialog_confirm);
        // Button labels are set in code rather than taken from the layout.
        tv_cancel.setText("取消");
        tv_confirm.setText("确定");
        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any click that is not on the confirm view, including the cancel view, counts as cancel.
        boolean confirm = v.getId() == R.id.confirm_dialog_confirm;
        if (confirmListener != null) {
            if (confirm) {
                confirmListener.onConfirm();
            } else {
                confirmListener.onCancel();
            }
        }
        // Stays null when the ConfirmListener constructor was used, so this branch is skipped.
        if (buttonClickListener != null) {
            if (confirm) {
                buttonClickListener.onConfirm();
            } else {
                buttonClickListener.onCancel();
            }
        }
    }
}
