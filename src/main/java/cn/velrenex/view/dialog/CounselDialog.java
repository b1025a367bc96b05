/*
 * Shows an abstract confirmation dialog with a score text and the user's count, both passed in at
 * construction, plus ensure and cancel buttons and a help row. onCreate inflates the layout, wires
 * the views, then fills the two texts. Subclasses handle ensure and cancel, while the help row
 * opens QuestionHelpActivity.
 */
package cn.velrenex.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.common.ui.view.dialog.BaseDialog;
import cn.velrenex.ui.activity.web.QuestionHelpActivity;

/**
 * 类描述：咨询扣除好孕棒确认的dialog
 */
public abstract class CounselDialog extends BaseDialog implements View.OnClickListener {

	private TextView ensureBtn;
	private TextView cancelBtn;
	private String scoreString = "";
	private String bangNumString = "";
	private TextView bangNumText;
	private TextView cutScoreText;
	private RelativeLayout questionAnswerLayout;
	private Context context;
	
	/**
	 * score is shown as given, and count is shown after a fixed label prefix. Both are kept until
	 * onCreate uses them.
	 */
	protected CounselDialog(Context context,String score,String count) {
		super(context);
		scoreString = score;
		bangNumString = count;
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.counse_dialog);
		initViews();
		// initData must come after initViews, because it writes to the TextViews that initViews
		// looks up.
		initData();
	}
	
	private void initData(){
		bangNumText.setText("我的好孕棒:"+bangNumString);
		cutScoreText.setText(scoreString);
	}
	
	private void initViews(){
		ensureBtn = (TextView) findViewById(R.id.ensure);
		cancelBtn = (TextView) findViewById(R.id.cancel);
		bangNumText = (TextView) findViewById(R.id.mine_bang_num);
		cutScoreText = (TextView) findViewById(R.id.cut_scose);
		questionAnswerLayout = (RelativeLayout) findViewById(R.id.question_answer);
		ensureBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
		questionAnswerLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Neither button dismisses the dialog here; the subclass callbacks decide that.
			case R.id.ensure:
				onEnsure();
				break;
			case R.id.cancel:
				onCancel();
				break;
			case R.id.question_answer:
				// Opens the help screen from the stored context and leaves this dialog showing.
				Intent intent = new Intent(context, QuestionHelpActivity.class);
				context.startActivity(intent);
				break;
		}
	}
	
	public abstract void onEnsure();
	
	public abstract void onCancel();
	
}
