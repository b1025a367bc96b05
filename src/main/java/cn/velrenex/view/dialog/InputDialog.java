/*
 * Shows a title, one text field and cancel/confirm buttons, and leaves both buttons to subclass
 * callbacks, which must dismiss the dialog themselves. Constructor arguments and any setInputText
 * call made before the first show are stored in fields and applied to the views in onCreate. After
 * that, the getter and setter work on the EditText directly.
 */
package cn.velrenex.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import cn.velrenex.R;

/**
 * 带标题和一个输入框的弹窗，确定和取消都交给调用方处理（包括关闭）。
 */
public abstract class InputDialog extends Dialog implements View.OnClickListener {
    private EditText et_input;
    private final String title;
    private String hint;
    private boolean numberOnly = false;
    /**
     * Holds text set before the views exist; onCreate copies it into the field.
     */
    private String inputText;

    public InputDialog(Context context, String title) {
        super(context, R.style.dialog);
        this.title = title;
    }

    public InputDialog(Context context, String title, String hint) {
        this(context, title);
        this.hint = hint;
    }

    /**
     * @param numberOnly 只能输入数字
     */
    public InputDialog(Context context, String title, boolean numberOnly) {
        this(context, title);
        this.numberOnly = numberOnly;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_input_common);
        ((TextView) findViewById(R.id.input_dialog_title)).setText(title);
        et_input = (EditText) findViewById(R.id.input_dialog_edit);
        et_input.setHint(hint);
        if (numberOnly) {
            et_input.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        if (inputText != null) {
            et_input.setText(inputText);
            // Puts the cursor after the preset text so typing continues at its end.
            et_input.setSelection(inputText.length());
        }
        findViewById(R.id.input_dialog_cancel).setOnClickListener(this);
        findViewById(R.id.input_dialog_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.input_dialog_confirm) {
            onConfirm();
        } else {
            onCancel();
        }
    }

    public String getInputText() {
        // Before onCreate this returns the stored value unchanged. Afterwards it returns the
        // field's current text with surrounding whitespace trimmed, so "  12 " comes back as "12".
        return et_input == null ? inputText : et_input.getText().toString().trim();
    }

    public void setInputText(String text) {
        this.inputText = text;
        if (et_input != null) {
            et_input.setText(text);
        }
    }

    public abstract void onConfirm();

    public abstract void onCancel();
}
