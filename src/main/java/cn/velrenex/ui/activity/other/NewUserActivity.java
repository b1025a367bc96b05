/*
 * Collects a nickname and a second text value for a phone number taken from the launch bundle. It
 * then either hands them to other screens over HermesEventBus or registers the user with the
 * server. readBundle fills phoneNo, and both paths send that value on. With no stored user_id, the
 * values go out as a UserRegistBean in two events and the screen closes. Otherwise submitRegister
 * posts them to api/v1/user/reg_new and, on success, saves the returned user, opens
 * VelrenexActivity and posts finish events. Back, by key or iv_back, reopens NewLoginActivity.
 */
package cn.velrenex.ui.activity.other;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.net.http.HttpCallback;
import cn.velrenex.common.net.http.HttpClient;
import cn.velrenex.ui.activity.base.BaseAppCompatActivity;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.commonhyb.ApiUrl;
import cn.velrenex.commonhyb.util.DeviceIdProvider;
import cn.velrenex.dao.UserRegistBean;
import cn.velrenex.feed.UserRegistFeed;
import cn.velrenex.ui.activity.VelrenexActivity;
import cn.velrenex.util.AppPrefs;
import cn.velrenex.util.CommonUtil;
import cn.velrenex.util.LogUtils;
import cn.velrenex.util.LoginUtil;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.view.edittext.EditTextLayout;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import xiaofei.library.hermeseventbus.HermesEventBus;

/**
 * 新用户登陆
 */
public class NewUserActivity extends BaseAppCompatActivity {
	/**
	 * Filled by the view binder; et_nickname is read into nickname and et_yaoqingma into
	 * invitationCode when tv_ok is tapped.
	 */
	@Bind(R.id.et_nickname)
	EditTextLayout et_nickname;
	@Bind(R.id.et_yaoqingma)
	EditTextLayout et_yaoqingma;

	/**
	 * Extra key under which the launcher passes the phone number that readBundle copies into
	 * phoneNo.
	 */
	public static String PHONE_NUMBER_KEY = "phone_number";

	String phoneNo;
    private String nickname;
    private String invitationCode;

    @Override
	protected int getLayoutId() {
		return R.layout.activity_new_user;
	}

	@Override
	protected View getCustomTitleView() {
		return null;
	}

	@Override
	protected void initViews() {

	}

	/**
	 * Returning false means this screen does not require a logged-in user; onViewClick itself
	 * branches on whether a user_id is stored.
	 */
	@Override
	protected boolean isLoginRequired() {
		return false;
	}

	@OnClick({ R.id.iv_back, R.id.tv_ok })
	public void onViewClick(View view) {
		// Only the two ids listed in @OnClick reach here; any other id falls to default and does
		// nothing.
		switch (view.getId()) {
		case R.id.iv_back:
			// Back goes explicitly to a new NewLoginActivity and then finishes this screen,
			// instead of only popping it off the stack.
			Intent intent = new Intent(mContext, NewLoginActivity.class);
			mContext.startActivity(intent);
			finish();
			break;

		case R.id.tv_ok://完成、注册并登录
            MobclickAgent.onEvent(this, "reg_nickname");
            // Both values are trimmed, so a nickname of only spaces counts as empty and gets the
            // toast; the second value may be empty and is sent on as it is.
            nickname = et_nickname.getText().trim();
            invitationCode = et_yaoqingma.getText().trim();
            if (TextUtils.isEmpty(nickname)) {
                showToast("请输入昵称~");
            } else {
                //如果用户未登录
                if (TextUtils.isEmpty(AppPrefs.getString(mContext, "user_id", ""))) {
                    //绑定已接收的用户手机和昵称
                    UserRegistBean userInfo = new UserRegistBean();
                    userInfo.nickname = nickname;
                    userInfo.yaoqingma = invitationCode;
                    userInfo.phoneNo = phoneNo;
                    HermesEventBus.getDefault().post(new HaoEvent<UserRegistBean>("NewStageSelectActivity_login", userInfo));
                    HermesEventBus.getDefault().post(new HaoEvent<UserRegistBean>("NewLoginActivity_finish", userInfo));
                    finish();
                } else {
                    // A non-empty stored user_id sends the registration from this screen instead,
                    // and that id is included in the request.
                    submitRegister();
                }
            }
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false for every key, back included, so this override never reports a key as
		// consumed and never calls the superclass handler.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(mContext, NewLoginActivity.class);
			mContext.startActivity(intent);
			finish();
		}
		return false;
	}

    private void submitRegister() {
        // Without a network only a toast is shown; no loading indicator appears and no request is
        // made.
        if (!CommonUtil.isNetworkAvailable(mContext)) {
            ToastUtil.show(mContext, mContext.getResources().getString(R.string.no_net_connet));
        } else {
            // Each callback below clears this indicator: dismissLoading in onFail and onError,
            // dismissLoadingAndRun on success.
            showLoading();
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("nickname", nickname);
            map.put("phone", phoneNo);
            map.put("deviceNo", DeviceIdProvider.getInstance(mContext).getDeviceId().toString());
            map.put("yaoqingma", invitationCode);
            map.put("device", LoginUtil.getDeviceInfo(mContext));
            map.put("orientation", LoginUtil.getOrientation(mContext));
            // This method is only reached when onViewClick found a non-empty user_id, so the value
            // sent here is that stored id.
            map.put("user_id", AppPrefs.getString(mContext, "user_id", ""));

            HttpClient.request(UserRegistFeed.class, mContext, ApiUrl.build("api/v1/user/reg_new"), map, new HttpCallback() {
                UserRegistFeed feed;

                @Override
                public <T extends BaseFeed> void onSuccess(T feedEntry) {
                    // The user is saved only when both the feed and its data are non-null. The
                    // phone number is still stored and navigation still happens when either is
                    // null.
                    feed = (UserRegistFeed) feedEntry;
                    if (feed != null) {
                        UserRegistBean data = feed.data;
                        if (data != null) {
                            AppPrefs.saveUserInfo(0, mContext, data);
                        }
                    }
                    AppPrefs.putString(mContext, "user_phone_number", phoneNo);

                    Intent intent = new Intent(mContext, VelrenexActivity.class);
                    mContext.startActivity(intent);
                    // Finish events for the stage-select and login screens are posted after
                    // VelrenexActivity starts; this screen finishes only once the loading
                    // indicator is dismissed.
                    HermesEventBus.getDefault().post(new HaoEvent<String>("NewStageSelectActivity_finish"));
                    HermesEventBus.getDefault().post(new HaoEvent<String>("NewLoginActivity_finish"));
                    dismissLoadingAndRun(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    });
                }

                @Override
                public <T extends BaseFeed> void onFail(T feedEntry) {
                    // A failure is logged through LogUtils.show only when it carries a non-empty
                    // msg; otherwise the indicator just closes.
                    feed = (UserRegistFeed) feedEntry;
                    dismissLoading();
                    if ((feed != null) && !TextUtils.isEmpty(feed.msg)) {
                        LogUtils.show(mContext, feed.msg);
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    // Volley transport errors clear the indicator and show the generic post_fail
                    // string.
                    dismissLoading();
                    ToastUtil.show(mContext, mContext.getResources().getString(R.string.post_fail));
                }
            });
        }
    }

    @Override
    protected void onEventComming(HaoEvent event) {
    }

    @Override
	public void onResume() {
		super.onResume();
		// Analytics session tracking, paired with MobclickAgent.onPause below.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

    @Override
    protected void readBundle(Bundle bundle) {
        // Assumes a non-null bundle; a missing extra leaves phoneNo null, and that null is then
        // sent as the phone value.
        phoneNo = bundle.getString(PHONE_NUMBER_KEY);
    }
}
