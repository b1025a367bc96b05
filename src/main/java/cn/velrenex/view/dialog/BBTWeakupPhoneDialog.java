/*
 * Shows a titled dialog with a phone input that opens the soft keyboard when shown and hides it on
 * dismiss. Views are bound in onCreate, and initViews then registers the show and dismiss
 * listeners. Tapping the close icon dismisses the dialog.
 */
package cn.velrenex.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.common.ui.view.dialog.BaseDialog;
import cn.velrenex.common.util.KeyboardUtil;

public abstract class BBTWeakupPhoneDialog extends BaseDialog {
    private Context context;

    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.et_input_phone)
    EditText et_input_phone;

    @Bind(R.id.fl_month)
    FrameLayout fl_month;
    @Bind(R.id.fl_year)
    FrameLayout fl_year;


    private String title = "";

    private String text = "";

    public abstract void onPhoneConfirm();

    public abstract void onPhoneCancel();

    public BBTWeakupPhoneDialog(Context context, String title) {
        super(context);
        this.context = context;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_bbt_weakphone);
        // Binding must come before initViews and the show listener, both of which rely on
        // et_input_phone.
        ButterKnife.bind(this);
        initViews();

    }

    private void onDismiss(DialogInterface dialogInterface) {
        // The cast requires the dialog's Context to be an Activity.
        KeyboardUtil.hideKeyboard((Activity) context);
    }

    private void initViews() {
        setOnDismissListener(BBTWeakupPhoneDialog.this::onDismiss);
        setOnShowListener(BBTWeakupPhoneDialog.this::onShow);

    }

    private void onShow(DialogInterface dialogInterface) {
        KeyboardUtil.showKeyboard(et_input_phone);
        // The input is refilled from text each time the dialog is shown.
        et_input_phone.setText(text);
    }

    public String getText() {
        return text;
    }


    @OnClick({R.id.iv_close})
    public void onClick(View view) {
        // iv_close is the only id routed to this method, so every click handled here dismisses the
        // dialog.
        switch (view.getId()) {

            case R.id.iv_close:
                dismiss();
                break;
        }
    }

}
