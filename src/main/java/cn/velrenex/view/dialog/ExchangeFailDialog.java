/*
 * Provides an abstract notice dialog whose only wired control is the bottom text, which calls
 * onConfirm when tapped. The layout is inflated and the listener attached in onCreate.
 */
package cn.velrenex.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.common.ui.view.dialog.BaseDialog;

/**
 * 类描述：兑换失败弹出框
 * ClassName:ExchangeFailDialog
 */
public abstract class ExchangeFailDialog extends BaseDialog implements View.OnClickListener {
	private TextView bottomText;
	private boolean flag = false;
	protected ExchangeFailDialog(Context context) {
		super(context);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_duihuan_fail);
		initViews();
	}

	private void initViews() {
		bottomText = (TextView) findViewById(R.id.bottom_text);
		bottomText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The dialog is not dismissed here; the subclass's onConfirm decides that.
		if (id == R.id.bottom_text) {
			onConfirm();
		}
	}

	public abstract void onConfirm();
	public abstract void onCancel();

}
