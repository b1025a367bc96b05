/*
 * Shows a single-field dialog for entering a phone number, with title, description and button text
 * that can be replaced before creation. Tapping the button passes non-empty input to the
 * OnOkListener or shows a toast when the input is empty; the dialog stays open either way.
 * Dismissing the dialog tries to hide the soft keyboard.
 */
package cn.velrenex.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.common.ui.view.dialog.BaseDialog;
import cn.velrenex.common.util.KeyboardUtil;
import cn.velrenex.util.ToastUtil;

public class PhoneInputDialog extends BaseDialog {

    private TextView titleView;

    private TextView descView;

    private TextView okView;

    private LinearLayout editLayout;

    private EditText editText;

    private InputMethodManager inputMethodManager;

    private String title = "电话号码";

    private String content;

    private String okText = "确定";

    private OnOkListener listener;

    private String descText = "拨打成功之后请留意新来电";

    public PhoneInputDialog(Context context,OnOkListener listener) {
        super(context);
        // Assigns the inherited mContext, which initViews uses for the input manager, the toast
        // and hiding the keyboard.
        this.mContext=context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edittext);
        initViews();
    }

    /**
     * These setters only store values. initViews copies them into the views once, so they must be
     * called before the dialog is first created.
     */
    public void setTitleText(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setOkText(String ok) {
        this.okText = ok;
    }

    public void setDescText(String desc){
        this.descText = desc;
    }

    private void initViews() {
        inputMethodManager = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        titleView = (TextView)findViewById(R.id.dialog_title);
        descView = (TextView)findViewById(R.id.dialog_desc);
        okView = (TextView)findViewById(R.id.dialog_ok);
        editText = (EditText)findViewById(R.id.dialog_edittext);
        editLayout = (LinearLayout)findViewById(R.id.edit_liner);
        titleView.setText(title);
        okView.setText(okText);
        descView.setText(descText);
        editText.setText(content);
        editText.setHint("请输入电话号码");
        // Puts the cursor after any prefilled text; skipped for null content.
        if (content != null) {
            editText.setSelection(content.length());
        }

        findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Empty input shows a toast instead of calling the listener; whitespace-only text
                // counts as non-empty.
                if(!TextUtils.isEmpty(editText.getText().toString())){
                    listener.okBtn(editText.getText().toString());
                }else{
                    ToastUtil.showTitleToast(mContext, "内容不能为空~");
                }
            }
        });

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                try{
                    // The cast fails when the context is not an Activity. Any exception is
                    // swallowed, so dismissal still completes.
                    KeyboardUtil.hideSoftKeyboard((Activity) mContext);
                }catch(Exception e){
                }

            }
        });
    }

    public interface OnOkListener
    {
        void okBtn(String content);
    }




}
