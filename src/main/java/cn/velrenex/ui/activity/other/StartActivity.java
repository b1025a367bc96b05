/*
 * Runs a two-step start screen in one content container: StartFragment2 is the first step (stage
 * 0) and StartFragment3 the second (stage 1). The stage field, the title text and the left
 * button's visibility always change together, so every path that swaps fragments must update all
 * three. Moving forward goes through nextPage or showMenstruationFragment, which StartFragment2
 * can call because it is given this activity. Moving back goes through the left button or the back
 * key; at stage 0 the button finishes the activity and the back key falls through to the base
 * class.
 */
package cn.velrenex.ui.activity.other;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.ui.activity.base.BaseAppCompatActivity;
import cn.velrenex.ui.activity.base.BaseSwipeBackActivity;
import cn.velrenex.ui.fragment.other.StartFragment2;
import cn.velrenex.ui.fragment.other.StartFragment3;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;

import com.umeng.analytics.MobclickAgent;

public class StartActivity extends BaseSwipeBackActivity implements
		View.OnClickListener {
	/**
	 * Set to the activity in initData, which gives other code a static handle to the running start
	 * screen.
	 */
	public static StartActivity instance = null;

	private ImageView leftButton;
	private TextView titleText;
	private FragmentManager fragmentManager;
	private FragmentTransaction fragmentTransaction;
	private StartFragment2 pregnancyFragment;
	private StartFragment3 menstruationFragment;
	Fragment currentFragment;

	/**
	 * 0 while StartFragment2 is the visible step and 1 while StartFragment3 is; onClick and
	 * onKeyDown read it to choose between stepping back and leaving.
	 */
	private int stage = 0;

	@Override
	protected int getLayoutId() {
		return R.layout.brand_fragment;
	}

	@Override
	protected void onPrepare(Bundle savedInstanceState) {

	}

	@Override
	protected void initData() {
		instance = this;
		doInitViews();
	}

	private void doInitViews() {
		leftButton = (ImageView) findViewById(R.id.start_left_btn);
		leftButton.setOnClickListener(this);
		leftButton.setVisibility(View.GONE);
		titleText = (TextView) findViewById(R.id.top_center_text);

		fragmentManager = getSupportFragmentManager();

		// Both fragments are created up front so later transactions add and remove the same
		// instances.
		pregnancyFragment = StartFragment2.newInstance(this);
		menstruationFragment = StartFragment3.newInstance();
		// After recreation the manager may already hold StartFragment3 in the container. In that
		// case it is kept, stage 1 and its title are restored, and no transaction runs, so the new
		// StartFragment2 is attached only if the user steps back.
		Fragment restored = fragmentManager.findFragmentById(R.id.content);
		if (restored instanceof StartFragment3) {
			menstruationFragment = (StartFragment3) restored;
			stage = 1;
			leftButton.setVisibility(View.VISIBLE);
			titleText.setText(getResources().getString(R.string.now_menstruation));
			return;
		}
		fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.content, pregnancyFragment);
		// commitAllowingStateLoss lets the swap run even after the state has been saved, at the
		// cost that the change may not be restored.
		fragmentTransaction.commitAllowingStateLoss();
		titleText.setText(getResources().getString(R.string.pregnancy_stage));

	}

	public void nextPage() {
		showMenstruationFragment();
	}

	public void showMenstruationFragment() {

		leftButton.setVisibility(View.VISIBLE);

		stage = 1;
		titleText
				.setText(getResources().getString(R.string.now_menstruation));

		fragmentManager = getSupportFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();
		// Forward moves use the push-left pair for enter and exit and the push-right pair for the
		// pop direction; the backward transactions in onClick and onKeyDown use the reverse order.
		fragmentTransaction.setCustomAnimations(R.anim.push_left_in,
				R.anim.push_left_out, R.anim.push_right_in,
				R.anim.push_right_out);
		fragmentTransaction.remove(pregnancyFragment);
		fragmentTransaction.add(R.id.content, menstruationFragment);
		fragmentTransaction.commitAllowingStateLoss();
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
	
	@Override
	protected void onEventReceived(HaoEvent event) {

	}
	
	@Override
	protected boolean isSwipeBackEnabled() {
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.start_left_btn:
			// Any stage above 0 steps back by adding StartFragment2 and removing StartFragment3 in
			// one transaction, which reverses showMenstruationFragment.
			if (stage > 0) {
				leftButton.setVisibility(View.GONE);
				stage = 0;
				titleText.setText(getResources().getString(
						R.string.pregnancy_stage));

				fragmentManager = getSupportFragmentManager();
				fragmentTransaction = fragmentManager.beginTransaction();
				fragmentTransaction.setCustomAnimations(
						R.anim.push_right_in,R.anim.push_right_out,
						
						R.anim.push_left_in, R.anim.push_left_out);
				
				
				fragmentTransaction.add(R.id.content, pregnancyFragment);
				fragmentTransaction.remove(menstruationFragment);
				fragmentTransaction.commitAllowingStateLoss();

			} else if (stage == 0) {
				finish();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// Returning true consumes the back key, so the activity stays open while it steps
			// back; at stage 0, or for other keys, the base class handles the event.
			if (stage > 0) {
				leftButton.setVisibility(View.GONE);
				stage = 0;
				titleText.setText(getResources().getString(
						R.string.pregnancy_stage));

				fragmentManager = getSupportFragmentManager();
				fragmentTransaction = fragmentManager.beginTransaction();
				fragmentTransaction.setCustomAnimations(
						R.anim.push_right_in,R.anim.push_right_out,
						
						R.anim.push_left_in, R.anim.push_left_out);
				
				
				fragmentTransaction.add(R.id.content, pregnancyFragment);
				fragmentTransaction.remove(menstruationFragment);
				fragmentTransaction.commitAllowingStateLoss();

				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected boolean hasBackButton() {
		return false;
	}

	@Override
	protected View getCustomTitleView() {
		return null;
	}

	@Override
	protected BaseAppCompatActivity.TransitionMode getTransitionMode() {
		return null;
	}

	@Override
	protected boolean isTranslucentStatusBar() {
		return false;
	}

	@Override
	protected boolean isTranslucentNavigationBar() {
		return false;
	}
	
}
