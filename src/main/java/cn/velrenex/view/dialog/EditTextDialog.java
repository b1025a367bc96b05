/*
 * Asks for a count in a single text field. When OK is pressed and the value is a positive whole
 * number, it passes the entered text to an OnOkListener. The initial text and button label are
 * stored by setters and applied in onCreate, so they must be set before the first show. On
 * dismissal it tries to hide the soft keyboard.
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
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.common.ui.view.dialog.BaseDialog;
import cn.velrenex.common.util.KeyboardUtil;
import cn.velrenex.util.ToastUtil;

/**
 * Dialog with edittext and 确定 button.
 */
public class EditTextDialog extends BaseDialog {
	private OnOkListener listener;

	// views
	private EditText editText;
	private TextView okButton;

	/**
	 * Must not be null: initViews calls length() on it to place the cursor.
	 */
	private String initialText = "";
	private String okText = "确定";
	
	private InputMethodManager inputMethodmanager;

	public EditTextDialog(Context context, OnOkListener listener) {
		super(context);
		this.hostContext = context;
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xuansang_edittext);
		initViews();
	}

	public void setInitialText(String initialText) {
		this.initialText = initialText;
	}
	
	public void setOkText(String okText) {
		this.okText = okText;
	}

	private void initViews() {
		inputMethodmanager = (InputMethodManager) hostContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		okButton = (TextView) findViewById(R.id.dialog_ok);
		editText = (EditText) findViewById(R.id.dialog_edittext);

		okButton.setText(okText);
		editText.setText(initialText);
		// Puts the cursor after the initial text, e.g. after "12" at index 2.
		editText.setSelection(initialText.length());

		final EditTextDialog self = this;
		okButton.setOnClickListener(view -> self.onOkClick(view));
		setOnDismissListener(dialog -> self.onDismissed(dialog));
	}



	private void onOkClick(View v) {
		// Empty input shows a toast and leaves the dialog open.
		if (TextUtils.isEmpty(editText.getText().toString())){
			ToastUtil.showTitleToast(hostContext ,"内容不能为空~");
			return;
		}
		// Parses the text as an int, so "0" or "-3" gets a toast and no callback, while "5"
		// passes.
		if(Integer.parseInt(editText.getText().toString()) <= 0){
			ToastUtil.showTitleToast(hostContext ,"好孕棒数不能为零");
			return;
		}
		// The listener gets the original string, not the parsed number. The dialog stays open, so
		// closing it is up to the listener.
		listener.okBtn(editText.getText().toString());
	}

	private void onDismissed(final DialogInterface dialog) {
		try {
			// The cast fails when hostContext is not an Activity. The catch ignores that and any
			// other exception, leaving the keyboard as it is.
			KeyboardUtil.hideKeyboard((Activity) hostContext);
		} catch (Exception e) {
			// context may not be an Activity
		}
	}

	public interface OnOkListener {
		void okBtn(String bang_number);
	
	}
}
