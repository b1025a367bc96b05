package cn.velrenex.ui.activity.other;

import android.content.Intent;
import android.text.TextUtils;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.net.http.HttpCallback;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.dao.UserRegistBean;
import cn.velrenex.feed.UserRegistFeed;
import cn.velrenex.ui.activity.VelrenexActivity;
import cn.velrenex.util.AppPrefs;
import cn.velrenex.util.LogUtils;
import cn.velrenex.util.ToastUtil;

import com.android.volley.VolleyError;

import xiaofei.library.hermeseventbus.HermesEventBus;

/**
 * Callback for the registration request. It keeps the activity so it can reach its context, phone
 * number and loading view.
 */
class NewUserActivity$1 implements HttpCallback {
	UserRegistFeed feed;
	final NewUserActivity activity;

	NewUserActivity$1(NewUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public <T extends BaseFeed> void onSuccess(T feedEntry) {
		this.feed = (UserRegistFeed) feedEntry;
		UserRegistBean data;
		// Saves user info only when both the feed and its data are non-null. The phone number is
		// stored regardless.
		if ((this.feed != null) && (data = this.feed.data) != null) {
			AppPrefs.saveUserInfo(0, this.activity.mContext, data);
		}
		AppPrefs.putString(this.activity.mContext, "user_phone_number", this.activity.phoneNo);

		Intent intent = new Intent(this.activity.mContext, VelrenexActivity.class);
		this.activity.mContext.startActivity(intent);
		HermesEventBus.getDefault().post(new HaoEvent<String>("NewStageSelectActivity_finish"));
		HermesEventBus.getDefault().post(new HaoEvent<String>("NewLoginActivity_finish"));
		// finish() is deferred until the loading view is gone. The main screen is already started
		// and the other screens have been told to close.
		this.activity.dismissLoadingAndRun(new Runnable() {
			@Override
			public void run() {
				finishActivity();
			}
		});
	}

	/**
	 * Lets the inner Runnable finish the outer activity.
	 */
	final void finishActivity() {
		this.activity.finish();
	}

	/**
	 * Dismisses the loading view first. A message is shown only when the feed has a non-empty one.
	 */
	@Override
	public <T extends BaseFeed> void onFail(T feedEntry) {
		this.feed = (UserRegistFeed) feedEntry;
		this.activity.dismissLoading();
		if ((this.feed != null) && (!TextUtils.isEmpty(this.feed.msg)))
			LogUtils.show(this.activity.mContext, this.feed.msg);
	}

	@Override
	public void onError(VolleyError error) {
		this.activity.dismissLoading();
		ToastUtil.show(this.activity.mContext, this.activity.mContext.getResources().getString(R.string.post_fail));
	}
}
