/*
 * Wraps every subclass screen in a shared title-bar frame. Both setContentView overloads load
 * newbase_title, place the caller's content inside its content_layout, then look up the bar's
 * views and make this activity their click listener. The protected helpers then show, hide,
 * relabel or resize those views, so they need setContentView or initTitleBar to have run first;
 * until then the view fields are null. Whether the bar and the back button start visible is
 * decided by the titleBarShown and backButtonShown hooks.
 */
package cn.velrenex.ui.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.util.CommonUtils;

public abstract class BaseTitleActivity extends BaseAppCompatActivity
		implements OnClickListener {

	private TextView title = null;
	private RelativeLayout rlBaseTitle = null;
	private ImageButton leftbtn = null;
	public ImageView rightbtn = null;
	public TextView rightbtn2 = null;
	public ImageView shareButton=null;
	public ImageView questionButton=null;
	public ImageView serviceButton=null;

	/**
	 * @see android.app.Activity#onCreate(Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void setContentView(int layoutResID) {
		// The passed id is not set as the activity layout; the frame is loaded first so that
		// content_layout exists to inflate the screen into.
		super.setContentView(R.layout.newbase_title);

		// 底部内容
		LinearLayout contentLayout = (LinearLayout) ButterKnife.findById(this,
				R.id.content_layout);
		// 填充
		LayoutInflater.from(this).inflate(layoutResID, contentLayout);

		// Binding has to follow the frame load, because the title views only exist once
		// newbase_title is set.
		onDismiss();
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(R.layout.newbase_title);
		
		// 底部内容
		LinearLayout contentLayout = (LinearLayout) ButterKnife.findById(this,
				R.id.content_layout);

		contentLayout.addView(view);

		onDismiss();
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
	}

	/**
	 * Fetches the title views again from the current frame and registers this activity on all but
	 * serviceButton, which gets its listener in showServiceButton. This method only hides views,
	 * so a view a helper has already made visible stays visible when it runs again.
	 */
	private void onDismiss() {
		title = (TextView) findViewById(R.id.title);
		leftbtn = (ImageButton) findViewById(R.id.left_btn);
		rightbtn = (ImageView) findViewById(R.id.right_btn);
		rightbtn2 = (TextView) findViewById(R.id.right_btn2);
		rlBaseTitle = (RelativeLayout) findViewById(R.id.title_layout);
		shareButton=(ImageView) findViewById(R.id.right_btn_share);
		questionButton=(ImageView) findViewById(R.id.right_btn_question);
		serviceButton=(ImageView) findViewById(R.id.right_btn_service);
		// A view holds one click listener, so a later setRightButtonListener or
		// setRightTextListener call replaces this one and onClick stops receiving that view's
		// clicks.
		rightbtn.setOnClickListener(this);
		rightbtn2.setOnClickListener(this);
		leftbtn.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		questionButton.setOnClickListener(this);
		if (!titleBarShown()) {
			rlBaseTitle.setVisibility(View.GONE);
		}
		if (!backButtonShown()) {
			// INVISIBLE keeps the back button's space in the bar, unlike the GONE used for the
			// whole bar.
			leftbtn.setVisibility(View.INVISIBLE);
		}
	}
	
	protected void showQuestionButton(){
		questionButton.setVisibility(View.VISIBLE);
	}
	
	protected void showShareButton(){
		shareButton.setVisibility(View.VISIBLE);
	}

	public int getTitleHeight(){
		return rlBaseTitle.getHeight();
	}

	public void setRightButtonListener(View.OnClickListener listener) {
		this.rightbtn.setOnClickListener(listener);
	}

	public void setRightTextListener(View.OnClickListener listener) {
		this.rightbtn2.setOnClickListener(listener);
	}

	@Override
	public void onClick(View v) {
		// Only left_btn is handled here; clicks from the other registered views fall to default
		// and do nothing.
		switch (v.getId()) {
		case R.id.left_btn:
			finish();
			break;
		default:
			break;
		}
	}

	protected void showLeftButton() {
		this.leftbtn.setVisibility(View.VISIBLE);
	}

	protected void showRightButton() {
		this.rightbtn.setVisibility(View.VISIBLE);
	}

	protected void showRightText() {
		this.rightbtn2.setVisibility(View.VISIBLE);
	}

	protected void hideLeftButton() {
		this.leftbtn.setVisibility(View.INVISIBLE);
	}

	protected void hideRightButton() {
		this.rightbtn.setVisibility(View.INVISIBLE);
	}

	protected void hideRightText() {
		this.rightbtn2.setVisibility(View.INVISIBLE);
	}

	protected void setLeftButtonImage(int id) {
		leftbtn.setImageResource(id);
	}

	protected void setRightButtonWidth(int dpx){
		// Only the width field of the existing layout params is changed; no new params object is
		// set.
		rightbtn.getLayoutParams().width=CommonUtils.dpToPx(this, dpx);
	}
	
	protected void setRightButtonImage(int id) {
		// Setting an image also makes the button visible, so callers need no separate
		// showRightButton call.
		rightbtn.setVisibility(View.VISIBLE);
		rightbtn.setImageResource(id);
	}

	protected void setRightTextResource(int id) {
		rightbtn2.setVisibility(View.VISIBLE);
		rightbtn2.setText(id);

	}

	protected void setRightText(String text){
		rightbtn2.setVisibility(View.VISIBLE);
		rightbtn2.setText(text);
	}
	
	protected void showServiceButton(String serviceNum){
		serviceButton.setVisibility(View.VISIBLE);
		// Each call attaches a new listener carrying the given number, replacing the one from any
		// earlier call.
		serviceButton.setOnClickListener(new ServiceClickListener(this, serviceNum));
	}
	
	protected void setRightTextColor(int color){
		rightbtn2.setVisibility(View.VISIBLE);
		rightbtn2.setTextColor(color);
	}


	protected ImageView getRightButton() {
		return rightbtn;
	}

	protected void setTitleResource(int id) {
		title.setText(id);
	}

	public void setTitle(String titleStr) {
		title.setText(titleStr);
	}

	protected void setTitleSize(int size) {
		title.setTextSize(size);
	}

	protected void hideTitleLayout() {
		rlBaseTitle.setVisibility(View.GONE);
	}

	protected void initTitleBar() {
		onDismiss();
	}

	protected void hideTitleBar() {
		hideTitleLayout();
	}

	protected void showTitleLayout() {
		rlBaseTitle.setVisibility(View.VISIBLE);
	}

	protected void setTitleBackground(int color) {
		rlBaseTitle.setBackgroundResource(color);
        // Replaces the bar's layout params with new LinearLayout params: full width and a fixed
        // height from CommonUtils.dpToPx for 84 dp.
        rlBaseTitle.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtils.dpToPx(this,42*2)));
	}
}
