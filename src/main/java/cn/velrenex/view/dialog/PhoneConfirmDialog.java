/*
 * Wraps PhoneInputDialog so that confirming closes the dialog and passes the entered phone number
 * to an OnConfirmListener. The public constructor builds a ConfirmOkListener and hands it to the
 * private constructor. After the superclass is built, that constructor links the listener back to
 * this dialog so okBtn can dismiss it. setHint and setPhone are thin forwards to the inherited
 * setDescText and setContent.
 */
package cn.velrenex.view.dialog;

import android.content.Context;

/**
 * 确认电话号码的输入框：标题、号码（预填上次的号码）和提示语，点确定关闭并把号码交给 OnConfirmListener。
 */
public class PhoneConfirmDialog extends PhoneInputDialog {

    public PhoneConfirmDialog(Context context, OnConfirmListener listener) {
        // Routes through the private constructor so the same ConfirmOkListener instance can be
        // passed to super and then given a reference to this dialog.
        this(context, new ConfirmOkListener(listener));
    }

    private PhoneConfirmDialog(Context context, ConfirmOkListener okListener) {
        super(context, okListener);
        // This back-reference can only be set after super returns; okBtn dereferences it, so it
        // must stay set before any OK click.
        okListener.dialog = this;
    }

    /**
     * 号码下方的提示语
     */
    public void setHint(String hint) {
        setDescText(hint);
    }

    public void setPhone(String phone) {
        setContent(phone);
    }

    public interface OnConfirmListener {
        void onConfirm(String phone);
    }

    private static class ConfirmOkListener implements OnOkListener {
        private final OnConfirmListener listener;
        private PhoneConfirmDialog dialog;

        ConfirmOkListener(OnConfirmListener listener) {
            this.listener = listener;
        }

        @Override
        public void okBtn(String content) {
            // Dismisses before notifying, so the listener sees a closed dialog and may open
            // another one right away.
            dialog.dismiss();
            listener.onConfirm(content);
        }
    }
}
