/*
 * Shows a one-button prompt dialog. The setters store the title, message and button text in
 * fields, and onCreate copies them into the shared confirm layout. Because the fields are read
 * only in onCreate, call the setters before the dialog is first shown; later calls do not change
 * views that are already built. Tapping the button only calls onConfirmClick, so the subclass must
 * dismiss the dialog itself.
 */
package cn.velrenex.commonhyb.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.velrenex.R;

/**
 * 只有一个确定按钮的提示弹窗，点确定回调 onConfirmClick，关闭由调用方决定。
 */
public abstract class TipDialog extends Dialog {
    private String title;
    private String content;
    /**
     * Button text used when setConfirmText is never called.
     */
    private String confirmText = "确定";

    public TipDialog(Context context) {
        super(context, R.style.dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm_common);
        TextView tv_title = (TextView) findViewById(R.id.confirm_dialog_title);
        tv_title.setText(title);
        // A null title hides the title row; an empty string still shows an empty row.
        tv_title.setVisibility(title == null ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.confirm_dialog_message)).setText(content);
        // The layout also serves two-button dialogs, so the cancel button and its divider are
        // hidden to leave only confirm.
        findViewById(R.id.confirm_dialog_cancel).setVisibility(View.GONE);
        findViewById(R.id.confirm_dialog_divider).setVisibility(View.GONE);
        TextView tv_confirm = (TextView) findViewById(R.id.confirm_dialog_confirm);
        tv_confirm.setText(confirmText);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirmClick();
            }
        });
    }

    public void setTitleText(String title) {
        this.title = title;
    }

    public void setContentText(String content) {
        this.content = content;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public abstract void onConfirmClick();
}
