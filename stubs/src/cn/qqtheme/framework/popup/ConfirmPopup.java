// Stand-in for AndroidPicker 1.5 (cn.qqtheme.framework.popup.ConfirmPopup): a bottom dialog with a
// cancel button, a title, a submit button and the picker's own view in the middle.
package cn.qqtheme.framework.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class ConfirmPopup<V extends View> {
    protected final Activity activity;
    private Dialog dialog;
    private int animationStyle;
    private DialogInterface.OnDismissListener onDismissListener;
    private DialogInterface.OnKeyListener onKeyListener;

    protected int topPadding = 15;
    protected boolean topLineVisible = true;
    protected int topLineColor = 0xFFDDDDDD;
    protected CharSequence titleText = "";
    protected int titleTextColor = Color.BLACK;
    protected int titleTextSize = 0;
    protected int cancelTextColor = Color.BLACK;
    protected int cancelTextSize = 0;
    protected int submitTextColor = Color.BLACK;
    protected int submitTextSize = 0;
    /**
     * No button ever uses this colour in this stub, unlike AndroidPicker, which shows the buttons'
     * text in it while they are pressed.
     */
    protected int pressedTextColor = 0xFF0288CE;

    public ConfirmPopup(Activity activity) {
        this.activity = activity;
    }

    /** The picker's own view between the header and the bottom. */
    protected abstract V makeCenterView();

    /** Called when the submit button is pressed, before the dialog closes. */
    protected abstract void onSubmit();

    public void setAnimationStyle(int animRes) {
        this.animationStyle = animRes;
    }

    public void setTopPadding(int topPadding) {
        this.topPadding = topPadding;
    }

    public void setTopLineVisible(boolean topLineVisible) {
        this.topLineVisible = topLineVisible;
    }

    public void setTopLineColor(int topLineColor) {
        this.topLineColor = topLineColor;
    }

    public void setTitleText(CharSequence titleText) {
        this.titleText = titleText;
    }

    public void setTitleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
    }

    public void setTitleTextSize(int titleTextSize) {
        this.titleTextSize = titleTextSize;
    }

    public void setCancelTextColor(int cancelTextColor) {
        this.cancelTextColor = cancelTextColor;
    }

    public void setCancelTextSize(int cancelTextSize) {
        this.cancelTextSize = cancelTextSize;
    }

    public void setSubmitTextColor(int submitTextColor) {
        this.submitTextColor = submitTextColor;
    }

    public void setSubmitTextSize(int submitTextSize) {
        this.submitTextSize = submitTextSize;
    }

    public void setPressedTextColor(int pressedTextColor) {
        this.pressedTextColor = pressedTextColor;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    /** Key presses while the dialog shows, e.g. the back key. */
    public void setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
        this.onKeyListener = onKeyListener;
    }

    private TextView makeText(CharSequence text, int color, int size) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(color);
        if (size > 0) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
        view.setGravity(Gravity.CENTER);
        int padding = dp(15);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, activity.getResources().getDisplayMetrics());
    }

    public void show() {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout header = new LinearLayout(activity);
        header.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = makeText("取消", cancelTextColor, cancelTextSize);
        TextView title = makeText(titleText, titleTextColor, titleTextSize);
        TextView submit = makeText("确定", submitTextColor, submitTextSize);
        header.addView(cancel);
        header.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        header.addView(submit);
        root.addView(header);

        if (topLineVisible) {
            View line = new View(activity);
            line.setBackgroundColor(topLineColor);
            root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }

        V center = makeCenterView();
        center.setPadding(0, dp(topPadding), 0, dp(topPadding));
        root.addView(center, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setOnDismissListener(onDismissListener);
        dialog.setOnKeyListener(onKeyListener);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (animationStyle != 0) {
                window.setWindowAnimations(animationStyle);
            }
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onSubmit();
            }
        });
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
