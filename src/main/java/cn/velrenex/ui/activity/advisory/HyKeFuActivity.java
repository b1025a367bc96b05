/*
 * Shows a service page with two pulsing rings and a button that opens ChatActivity. initViews
 * hides the shared title bar and sends clicks on the back and advice buttons to onClick. Every
 * onResume builds and starts a new AnimatorSet for each ring and stores them in two fields, which
 * onPause and onDestroy cancel while they are running.
 */
package cn.velrenex.ui.activity.advisory;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Bind;

import cn.velrenex.R;
import cn.velrenex.ui.activity.base.BaseAppCompatActivity;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.ui.activity.group.ChatActivity;
import cn.velrenex.common.util.NetworkUtil;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class HyKeFuActivity extends BaseTSwipActivity implements View.OnClickListener {


	@Bind(R.id.yuanquan)
	ImageView yuanquan;
	@Bind(R.id.yuanquan_er)
	ImageView yuanquan_er;
	@Bind(R.id.go_advise)
	ImageView go_advise;
	@Bind(R.id.my_left_btn)
	ImageButton my_left_btn;

	/**
	 * Replaced on each resume; onPause sets it to null only when it was still running, so a set
	 * that has already ended keeps its reference until the next resume.
	 */
	AnimatorSet yuanquanAnimSet;
	AnimatorSet yuanquanErAnimSet;
	private HyKeFuActivity activity;
	private boolean homepage = false;
	private boolean privateService = false;


	private static final String PRIVATE_SERVICE = "private_service";

	private void bindListeners() {
		initCommonViews();
		go_advise.setOnClickListener(activity);
		my_left_btn.setOnClickListener(activity);
	}



	/**
	 * Each ring grows from 1.0 to 2.1 times its size and fades to transparent over 2000 ms, once:
	 * the first from 0 to 2000 ms, the second from 1000 to 3000 ms, so the two pulses overlap by
	 * one second.
	 */
	private void startAnimations() {
		playScaleAndFade(yuanquan, 0l, 1.0f, 2.1f);
		playDelayedScaleAndFade(yuanquan_er, 1000l, 1.0f, 2.1f);

	}

	final void playScaleAndFade(View v, long delay, float begin, float endValue) {
		yuanquanAnimSet = new AnimatorSet();
		yuanquanAnimSet.playTogether(ObjectAnimator.ofFloat(v, "scaleX", begin,
				endValue), ObjectAnimator.ofFloat(v, "scaleY", begin, endValue),
				ObjectAnimator.ofFloat(v, "alpha", 1.0f, 0.0f));
		yuanquanAnimSet.setDuration(2000);
		yuanquanAnimSet.setStartDelay(delay);
		yuanquanAnimSet.start();
		yuanquanAnimSet.addListener(new Animator.AnimatorListener() {
			
			@Override
			public void onAnimationStart(Animator animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animator animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animator animation) {
				
			}
			
			@Override
			public void onAnimationCancel(Animator animation) {
				
			}
		});
	}

	final void playDelayedScaleAndFade(View v, long delay, float begin,
			float endValue) {
		yuanquanErAnimSet = new AnimatorSet();
		yuanquanErAnimSet.playTogether(ObjectAnimator.ofFloat(v, "scaleX", begin,
				endValue), ObjectAnimator.ofFloat(v, "scaleY", begin, endValue),
				ObjectAnimator.ofFloat(v, "alpha", 1.0f, 0.0f));
		yuanquanErAnimSet.setDuration(2000);
		yuanquanErAnimSet.setStartDelay(delay);
		yuanquanErAnimSet.start();
		yuanquanErAnimSet.setInterpolator(new OvershootInterpolator(2.0f));
		yuanquanErAnimSet.addListener(new Animator.AnimatorListener() {
			
			@Override
			public void onAnimationStart(Animator animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animator animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animator animation) {
				
			}
			
			@Override
			public void onAnimationCancel(Animator animation) {
				
			}
		});
	}

	@Override
	protected int getLayoutId() {
		return R.layout.kefu_layout;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (yuanquanAnimSet != null && yuanquanAnimSet.isRunning()) {
			yuanquanAnimSet.cancel();
		}
		if (yuanquanErAnimSet != null && yuanquanErAnimSet.isRunning()) {
			yuanquanErAnimSet.cancel();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		startAnimations();
	}



	@Override
	protected void onPause() {
		super.onPause();
		// These fields are non-null here because onResume, which always comes before onPause, has
		// just assigned them.
		if (yuanquanAnimSet.isRunning()) {
			yuanquanAnimSet.cancel();
			yuanquanAnimSet = null;
		}
		if (yuanquanErAnimSet.isRunning()) {
			yuanquanErAnimSet.cancel();
			yuanquanErAnimSet = null;
		}

	}

	@Override
	protected void readExtras(Bundle savedInstanceState) {
		Bundle b = savedInstanceState;
		// Both flags are read from the bundle passed to readExtras, using the key constant and the
		// literal "ishomepage", which onClick also puts on the chat intent.
		privateService = b.getBoolean(PRIVATE_SERVICE);
		homepage = b.getBoolean("ishomepage");
	}

	@Override
	protected View getStatusTargetView() {
		return null;
	}

	@Override
	protected boolean usesTransition() {
		return false;
	}

	@Override
	protected boolean usesTranslucentStatusBar() {
		return false;
	}

	@Override
	protected boolean bindsEventBus() {
		return false;
	}

	@Override
	protected BaseAppCompatActivity.TransitionMode getTransitionMode() {
		return null;
	}

	@Override
	protected boolean usesStatusBarTint() {
		return false;
	}

	@Override
	protected void onEventReceived(HaoEvent haoEvent) {

	}

	@Override
	protected void initViews() {
		activity = this;
		bindListeners();
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_left_btn:
			finish();
			break;
		case R.id.go_advise:

			// With no connection, the toast is shown and return leaves onClick before any intent
			// is built.
			if (!NetworkUtil.isConnected(context)) {
				ToastUtil.show(activity, "无网络连接,请检查网络");
				return;
			}

			Intent lintent = new Intent(context,ChatActivity.class);
			// The chat screen is opened with both flags true, whatever values this activity read
			// in readExtras.
			lintent.putExtra("ishomepage",true);
			lintent.putExtra(PRIVATE_SERVICE, true);

			startActivity(lintent);

			break;

		default:
			break;
		}
	}





	/**
	 * 页面自带返回按钮，不用公共标题栏
	 */
	private void initCommonViews() {
		hideTitleBar();
	}
}
