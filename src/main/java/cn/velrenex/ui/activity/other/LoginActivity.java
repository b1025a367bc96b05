/*
 * Signs a user in with phone and password. onClick checks that both fields are filled and the
 * network is available, then doLogin posts the phone, the encrypted password and the device info
 * to the login endpoint. On success it stores the returned user and records the phone as the last
 * one used. It then opens SynchronizedActivity, starts push and binds an alias, and posts two
 * finish events before closing. dispatchTouchEvent hides the soft keyboard when a press lands
 * outside the focused text field.
 */
package cn.velrenex.ui.activity.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.net.http.HttpCallback;
import cn.velrenex.common.net.http.HttpClient;
import cn.velrenex.ui.activity.base.BaseAppCompatActivity;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.commonhyb.ApiUrl;
import cn.velrenex.commonhyb.util.PrefsUtil;
import cn.velrenex.dao.UserRegistBean;
import cn.velrenex.feed.UserRegistFeed;
import cn.velrenex.ui.activity.my.SynchronizedActivity;
import cn.velrenex.util.AppPrefs;
import cn.velrenex.util.CommonUtil;
import cn.velrenex.util.LoginUtil;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.view.edittext.EditTextLayout;

import com.android.volley.VolleyError;
import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import xiaofei.library.hermeseventbus.HermesEventBus;

/**
 * 登录界面
 */
public class LoginActivity extends BaseAppCompatActivity {
    /**
     * Package-private rather than private, because LoginActivity$$ViewBinder in the same package
     * writes these fields directly.
     */
    @Bind(R.id.et_phone)
    EditTextLayout et_phone;
    @Bind(R.id.et_pwd)
    EditTextLayout et_pwd;

    /**
     * Trimmed phone from the last login tap; doLogin and the success callback both read it.
     */
    private String phone;
    private UserRegistFeed loginFeed;
    @Override
    protected int getContentViewLayoutId() {
        return R.layout.my_login_layout;
    }

    @Override
    protected void initViewsAndEvents() {

        et_phone.setText(LoginUtil.getLastPhone(mContext));
        // The phone field uses a numeric keypad and the password field masks its text.
        et_phone.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        et_pwd.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

    }

    @Override
    protected void getBundleExtras(Bundle savedInstanceState) {

    }

    @Override
    protected void onEventComming(HaoEvent event) {

    }

    @OnClick({R.id.left_btn, R.id.lunch_login_layout, R.id.getpassword_text, R.id.login_weibo, R.id.login_qq, R.id.login_weixin})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_btn:
                finish();
                // The exit animation is applied right after finish, so the screen leaves with
                // push_bottom_out instead of the default transition.
                mContext.overridePendingTransition(0, R.anim.push_bottom_out);
                break;
            case R.id.lunch_login_layout:
                // Both fields are trimmed, so input of only spaces counts as empty. doLogin
                // re-reads and trims the password, so the value checked here is the one that gets
                // sent.
                phone = et_phone.getText().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.show(mContext, "请输入电话号码~");
                    return;
                }
                if (TextUtils.isEmpty(et_pwd.getText().trim())) {
                    ToastUtil.show(mContext, "请输入密码~");
                    return;
                }
                if (!CommonUtil.isNetworkAvailable(this)) {
                    ToastUtil.show(this, getResources().getString(R.string.no_net_connet));
                    return;
                }
                doLogin();
                break;
            case R.id.getpassword_text:
                Intent toGetpswIntent = new Intent(this, GetPasswordActivity.class);
                startActivity(toGetpswIntent);
                break;
        }
    }


    /**
     * 请求接口进行登录
     */
    private void doLogin() {

        showLoading();
        String Loginurl = ApiUrl.getUrl("api/v1/user/login", new String[0]);
        HashMap<String, String> infoParams = new HashMap<>();
        infoParams.put("phone", phone);
        infoParams.put("pwd", CommonUtil.encrypt(et_pwd.getText().trim()));
        infoParams.put("device", LoginUtil.getDeviceInfo(mContext));

        HttpClient.request(UserRegistFeed.class, mContext, Loginurl, infoParams, new HttpCallback() {

            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                dismissLoading();

                // The callback is typed to BaseFeed; this cast relies on the request having been
                // made with UserRegistFeed.class.
                loginFeed = (UserRegistFeed) response;
                //将用户信息存储起来
                if (loginFeed != null) {
                    UserRegistBean user = loginFeed.data;
                    if (user != null) {
                        // The user is saved under index 0 only when the reply carries user data;
                        // the phone below is stored either way.
                        AppPrefs.saveUser(0, mContext, user);
                    }
                }
                //最后一次登录的用户手机号
                PrefsUtil.putString(mContext, "user_phone_last", phone);
                // The same phone is written under two keys through two preference helpers.
                AppPrefs.putString(mContext, "user_phone_number", phone);
                /** 跳转到同步界面 */
                Intent intent = new Intent(mContext, SynchronizedActivity.class);
                // Sync type 0 is passed to SynchronizedActivity through its EXTRA_SYNC_TYPE key.
                intent.putExtra(SynchronizedActivity.EXTRA_SYNC_TYPE, 0);
                startActivity(intent);
                /** 初始化推送sdk,并且绑定别名 */
                PushManager.getInstance().initialize(mContext.getApplicationContext());
                PushManager.getInstance().bindAlias(mContext.getApplicationContext(), CommonUtil.encrypt(CommonUserUtil.INSTANCE.getUserId()));

                // Posted on HermesEventBus so that screens listening for these event names can
                // close themselves; this screen then finishes.
                HermesEventBus.getDefault().post(new HaoEvent<>("NewStageSelectActivity_finish"));
                HermesEventBus.getDefault().post(new HaoEvent<>("NewLoginActivity_finish"));
                finish();

            }

            @Override
            public <T extends BaseFeed> void onFail(T response) {
                loginFeed = (UserRegistFeed) response;
                dismissLoading();
                if (!TextUtils.isEmpty(loginFeed.msg)) {
                    ToastUtil.show(mContext, loginFeed.msg);
                } else {
                    ToastUtil.show(mContext, "登录失败");
                }
            }

            @Override
            public void onError(VolleyError error) {

                dismissLoading();
                ToastUtil.show(mContext, mContext.getResources().getString(R.string.post_fail));
            }
        });

    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a press, the keyboard is hidden if the touch falls outside the focused EditText, and
        // the event is then dispatched normally. Other actions go to the window first and fall
        // back to onTouchEvent when the window does not consume them.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchInEditText(v, ev)) {
                    /* 隐藏键盘 */
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null && v != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * 焦点在编辑框时，触摸点是否落在编辑框之外
     *
     * @param view
     * @param ev
     * @return
     */
    public boolean isTouchInEditText(View view, MotionEvent ev) {
        // Returns true only when the focused view is an EditText and the touch lies outside its
        // box. The box runs from the view's left edge to the full screen width, so a touch to the
        // right of the field at the same height counts as inside. Example: a field at top 200 with
        // height 100 gives y 250 inside (false) and y 320 outside (true). Because the comparisons
        // are strict, points exactly on an edge count as outside.
        if (view != null && (view instanceof EditText)) {
            int[] h = {0, 0};
            view.getLocationInWindow(h);
            int left = h[0], top = h[1];
            int bottom = top + view.getHeight();
            int right = CommonUtil.getScreenWidth(mContext);
            if (ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        // Any other focus, including none, returns false, so the keyboard is left as it is.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause so the analytics SDK can track each visit to the login
        // screen.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
