/*
 * Crash screen opened by the crash-handling library: it reads the stack trace and an optional
 * restart activity class from the launching intent, shows the trace, and wires its one button to
 * restart that activity or to close the screen. The analytics agent's resume and pause calls mark
 * when the screen is visible.
 */
package cn.velrenex.util.crash;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import cn.velrenex.R;

import com.umeng.analytics.MobclickAgent;

public class CustomErrorActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_custom_error);

		//get the error details from the intent
		String errorDetails = cat.ereza.customactivityoncrash.CustomActivityOnCrash.getStackTraceFromIntent(getIntent());

		//show the error details
		TextView textView = (TextView) findViewById(R.id.error_details);
		textView.setText(errorDetails);

		//set the button action for restarting the app
		TextView restartButton = (TextView) findViewById(R.id.restart_button);

		final Class<? extends Activity> restartActivityClass = cat.ereza.customactivityoncrash.CustomActivityOnCrash.getRestartActivityClassFromIntent(getIntent());

		// With no restart class the button keeps its layout text and only closes the screen; with
		// one it is relabelled and restarts that class.
		if (restartActivityClass != null) {
			restartButton.setText("重新启动");
			restartButton.setOnClickListener(new RestartClickListener(this, restartActivityClass));
		} else {
			restartButton.setOnClickListener(new CloseClickListener(this));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
