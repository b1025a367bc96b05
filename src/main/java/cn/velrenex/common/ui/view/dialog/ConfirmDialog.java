/*
 * A two-button confirmation dialog that keeps its texts, visibility flags and colors in fields,
 * and refreshViews copies them into the inflated views. Setters may be called before or after
 * show(). Before onCreate the view fields are still null, so refreshViews returns early, and
 * onCreate applies the stored values once the layout exists. Clicks go through onClick into the
 * left or right overridable chain. The constructor connects the platform dismiss listener to the
 * onDismiss() hook. Most setters are aliases that lead to setMessage, setConfirmText,
 * setCancelText or setShowCancel, so a change in behavior belongs in those four.
 */
package cn.velrenex.common.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.velrenex.R;

/**
 * 通用确认弹窗：标题、内容、左（取消）右（确定）两个按钮。
 * 使用时匿名继承，按需重写按钮回调。左按钮依次走 onLeftClick → onNegativeClick → onCancelClick → onCancel，
 * 右按钮依次走 onRightClick → onPositiveClick → onOkClick → onConfirmClick → onConfirm → doConfirm，
 * 没有被重写的一环会交给下一环，最后默认关闭弹窗。弹窗关闭时回调 onDismiss()。
 */
public abstract class ConfirmDialog extends Dialog implements View.OnClickListener {
    /**
     * View references are filled in onCreate and stay null until the dialog is first created,
     * which is the condition refreshViews checks.
     */
    private TextView tv_title;
    private TextView tv_message;
    private TextView tv_sub_message;
    private TextView tv_cancel;
    private TextView tv_confirm;
    private View v_divider;

    /**
     * Display state applied by refreshViews; the button texts start with the Chinese cancel and
     * confirm labels, so a dialog with no setter calls still shows both buttons.
     */
    private CharSequence title;
    private CharSequence message;
    private String subMessage;
    private String cancelText = "取消";
    private String confirmText = "确定";
    private boolean showCancel = true;
    /**
     * When true the message stays hidden even if one was set, leaving only the title and the
     * buttons.
     */
    private boolean titleOnly = false;
    private boolean customStyle = false;
    /**
     * A value of 0 means the layout's own button text color is kept; because a color int of 0 is
     * fully transparent, transparent text cannot be chosen through setButtonColor.
     */
    private int buttonColor = 0;

    /**
     * 创建弹窗时的 Context，匿名子类在按钮回调里用它打开页面
     */
    protected Context dialogContext;

    public ConfirmDialog(Context context) {
        super(context, R.style.dialog);
        this.dialogContext = context;
        // The platform Dialog holds a single dismiss listener, so calling setOnDismissListener on
        // an instance replaces this bridge and onDismiss() no longer runs.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ConfirmDialog.this.onDismiss();
            }
        });
    }

    /**
     * @param buttonCount 按钮个数，1 为只有确定按钮
     */
    public ConfirmDialog(Context context, int buttonCount) {
        this(context);
        // Any count other than 1, including 0, keeps the cancel button; only 1 hides it.
        this.showCancel = buttonCount != 1;
    }

    public ConfirmDialog(Context context, String title) {
        this(context);
        // No refresh is needed here because the views do not exist yet; onCreate shows the stored
        // title.
        this.title = title;
    }

    public ConfirmDialog(Context context, Context owner) {
        this(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The platform requires the window feature to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm_common);
        tv_title = (TextView) findViewById(R.id.confirm_dialog_title);
        tv_message = (TextView) findViewById(R.id.confirm_dialog_message);
        tv_sub_message = (TextView) findViewById(R.id.confirm_dialog_sub_message);
        tv_cancel = (TextView) findViewById(R.id.confirm_dialog_cancel);
        tv_confirm = (TextView) findViewById(R.id.confirm_dialog_confirm);
        v_divider = findViewById(R.id.confirm_dialog_divider);
        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        // Applies any values stored by setters that were called before show().
        refreshViews();
    }

    private void refreshViews() {
        // Before onCreate all view fields are null together, so checking one is enough; the stored
        // values wait for onCreate.
        if (tv_title == null) return;
        tv_title.setText(title);
        tv_title.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        tv_message.setText(message);
        // Example: setTitleOnly(true) with message "abc" hides the message, and with titleOnly
        // false a null or empty message is hidden as well.
        tv_message.setVisibility(titleOnly || TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        // 自定义样式下长内容左对齐
        tv_message.setGravity(customStyle ? Gravity.LEFT : Gravity.CENTER);
        tv_sub_message.setText(subMessage);
        tv_sub_message.setVisibility(TextUtils.isEmpty(subMessage) ? View.GONE : View.VISIBLE);
        tv_cancel.setText(cancelText);
        tv_confirm.setText(confirmText);
        tv_cancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        // The divider is shown and hidden together with the cancel button.
        v_divider.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        // Only a nonzero color is applied; setting 0 later does not restore an earlier color,
        // because nothing here resets the text color.
        if (buttonColor != 0) {
            tv_cancel.setTextColor(buttonColor);
            tv_confirm.setTextColor(buttonColor);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; the two listeners registered in onCreate are the only ones that
        // lead here.
        if (v.getId() == R.id.confirm_dialog_cancel) {
            onLeftClick();
        } else if (v.getId() == R.id.confirm_dialog_confirm) {
            onRightClick();
        }
    }

    /**
     * Each link in both chains only calls the next one, so a subclass can override any link, and
     * calling super from an override continues down to the default dismiss.
     */
    public void onLeftClick() {
        onNegativeClick();
    }

    public void onNegativeClick() {
        onCancelClick();
    }

    public void onCancelClick() {
        onCancel();
    }

    public void onCancel() {
        dismiss();
    }

    public void onRightClick() {
        onPositiveClick();
    }

    public void onPositiveClick() {
        onOkClick();
    }

    public void onOkClick() {
        onConfirmClick();
    }

    public void onConfirmClick() {
        onConfirm();
    }

    public void onConfirm() {
        doConfirm();
    }

    protected void doConfirm() {
        dismiss();
    }

    /**
     * Empty hook reached through the dismiss listener set in the constructor, on every dismiss,
     * including the default button actions.
     */
    public void onDismiss() {
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
        refreshViews();
    }

    public void setTitleText(String title) {
        setTitle(title);
    }

    public void setTitleOnly(boolean titleOnly) {
        this.titleOnly = titleOnly;
        refreshViews();
    }

    /**
     * Only this setter and the positive and negative text setters return the dialog for chaining;
     * the other aliases return void.
     */
    public ConfirmDialog setMessage(CharSequence message) {
        this.message = message;
        refreshViews();
        return this;
    }

    public void setContent(String content) {
        setMessage(content);
    }

    public void setContentText(CharSequence content) {
        setMessage(content);
    }

    public void setMessageText(String message) {
        setMessage(message);
    }

    public void setSubMessage(String subMessage) {
        this.subMessage = subMessage;
        refreshViews();
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        refreshViews();
    }

    public ConfirmDialog setPositiveText(String text) {
        setConfirmText(text);
        return this;
    }

    public void setPositiveButton(String text) {
        setConfirmText(text);
    }

    public void setRightText(String text) {
        setConfirmText(text);
    }

    public void setOkText(String text) {
        setConfirmText(text);
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
        refreshViews();
    }

    public ConfirmDialog setNegativeText(String text) {
        setCancelText(text);
        return this;
    }

    public void setNegativeButton(String text) {
        setCancelText(text);
    }

    public void setLeftText(String text) {
        setCancelText(text);
    }

    public void setShowCancel(boolean showCancel) {
        this.showCancel = showCancel;
        refreshViews();
    }

    public void setSingleButton(boolean singleButton) {
        setShowCancel(!singleButton);
    }

    public void setSingleButtonText(String text) {
        // Writes the field directly and relies on setShowCancel to refresh, so a single refresh
        // covers both changes.
        this.confirmText = text;
        setShowCancel(false);
    }

    public void setButtonColor(int color) {
        this.buttonColor = color;
        refreshViews();
    }

    public void setCustomStyle(boolean customStyle) {
        this.customStyle = customStyle;
        refreshViews();
    }

    public ConfirmDialog setOutsideCancelable(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
        return this;
    }
}
