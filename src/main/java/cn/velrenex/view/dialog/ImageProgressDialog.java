/*
 * A dialog that shows one item's progress as a bar and a truncated percentage, plus a "done/total"
 * count across all items. Its views are bound in onCreate, so updateProgress and resetProgress
 * need the dialog to have been created first.
 */
package cn.velrenex.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.common.ui.view.dialog.BaseDialog;

@SuppressWarnings("all")
public class ImageProgressDialog extends BaseDialog {

	private Context context;
	@Bind(R.id.pb_progress)
	ProgressBar pb_progress;

	@Bind(R.id.tv_message)
	TextView tv_message;

	@Bind(R.id.tv_progress_item)
	TextView tv_progress_item;
	@Bind(R.id.tv_progress_all)
	TextView tv_progress_all;

	@Bind(R.id.tv_cancel)
	TextView tv_cancel;
	@Bind(R.id.tv_retry)
	TextView tv_retry;

	public ImageProgressDialog(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view must be set before ButterKnife.bind, or the bound views cannot be
		// found.
		setContentView(R.layout.dialog_image_progress);
		ButterKnife.bind(this);
		initProgressBar();
	}

	private void initProgressBar() {
		pb_progress.setMax(100);
		pb_progress.setProgress(0);
		pb_progress.setIndeterminate(false);
	}

	public void updateProgress(int progress, int max, int progress_all,
			int max_all) {
		pb_progress.setProgress(progress);
		pb_progress.setMax(max);
		// The ratio is computed in float and truncated by the int cast; for example, progress 1 of
		// max 3 gives 33%.
		int percent = (int) (((float) progress / (float) max) * 100);
		tv_progress_item.setText(percent + "%");
		tv_progress_all.setText(progress_all + "/" + max_all);
	}

	/**
	 * Restores the state initProgressBar sets up and also blanks both labels.
	 */
	public void resetProgress() {
		pb_progress.setProgress(0);
		pb_progress.setMax(100);
		tv_progress_item.setText("0%");
		tv_progress_all.setText("");
	}
}
