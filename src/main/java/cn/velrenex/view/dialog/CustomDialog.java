/*
 * Setters only store the content view, the button texts and their listeners. onCreate reads them
 * once, on first show, so they must be called before show(); later calls change nothing on screen.
 * The common confirm layout's message text is always hidden, and the custom view, if any, takes
 * its place at the top.
 */
package cn.velrenex.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velrenex.R;

/**
 * 内容由调用方传入的弹窗，下面是取消和确定两个按钮。点按钮先关闭弹窗，再回调调用方的监听。
 */
public class CustomDialog extends Dialog {
    private View customView;
    private String negativeText;
    private String positiveText;
    private View.OnClickListener negativeListener;
    private View.OnClickListener positiveListener;

    public CustomDialog(Context context) {
        super(context, R.style.dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm_common);
        findViewById(R.id.confirm_dialog_message).setVisibility(View.GONE);
        if (customView != null) {
            // The message view's parent must be a LinearLayout. Index 0 puts the custom view above
            // every other child, at the parent's full width.
            LinearLayout root = (LinearLayout) findViewById(R.id.confirm_dialog_message).getParent();
            root.addView(customView, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        bindButton((TextView) findViewById(R.id.confirm_dialog_cancel), negativeText, negativeListener);
        bindButton((TextView) findViewById(R.id.confirm_dialog_confirm), positiveText, positiveListener);
    }

    private void bindButton(TextView button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss comes first, so the listener runs with the dialog already closed; a null
                // listener just closes it.
                dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    public void setCustomView(View view) {
        this.customView = view;
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
    }
}
