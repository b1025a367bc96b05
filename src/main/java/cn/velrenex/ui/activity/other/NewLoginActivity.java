/*
 * Runs a phone-number login that uses an SMS or voice code. The first tap on the main button
 * validates the number, reveals the code inputs and requests an SMS code. Later taps send the
 * phone, the code and device data to the check endpoint, which opens SynchronizedActivity for type
 * old or NewUserActivity for type new. A Handler drives the resend countdown on tv_getmms, while
 * isCountingDown and isFirstStep carry state between clicks and network callbacks.
 */
package cn.velrenex.ui.activity.other;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import cn.velrenex.commonhyb.util.PrefsUtil;
import cn.velrenex.dao.UserRegistBean;
import cn.velrenex.feed.UserRegistFeed;
import cn.velrenex.ui.activity.VelrenexActivity;
import cn.velrenex.ui.activity.my.SynchronizedActivity;
import cn.velrenex.ui.activity.web.BaseH5Activity;
import cn.velrenex.util.AppPrefs;
import cn.velrenex.util.CommonUtil;
import cn.velrenex.util.LoginUtil;
import cn.velrenex.view.edittext.EditTextLayout;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import xiaofei.library.hermeseventbus.HermesEventBus;

public class NewLoginActivity extends BaseAppCompatActivity {

    /**
     * These fields are filled by the generated binder from the layout and set back to null by its
     * unbind.
     */
    @Bind(R.id.et_phone)
    EditTextLayout et_phone;

    @Bind(R.id.et_yanzhengma)
    EditTextLayout et_yanzhengma;

    @Bind(R.id.tv_getmms)
    TextView tv_getmms;

    @Bind(R.id.tv_getphone)
    TextView tv_getphone;

    @Bind(R.id.tv_phone_hint)
    TextView tv_phone_hint;

    @Bind(R.id.tv_login)
    TextView tv_login;

    @Bind(R.id.tv_kefu)
    TextView tv_kefu;

    @Bind(R.id.ll_phone)
    LinearLayout ll_phone;

    @Bind(R.id.wnebenkuang_ma)
    RelativeLayout wnebenkuang_ma;

    @Bind(R.id.yuyin_yanzhengma)
    LinearLayout yuyin_yanzhengma;

    /**
     * These are the what codes of handler. MSG_COUNTDOWN_TICK is posted by requestSmsCode's
     * success path and then re-posted by each tick.
     */
    private static final int MSG_LOGIN_SUCCESS = 4;
    private static final int MSG_REGISTER_FAILED = 5;
    private static final int MSG_SHOW_LOADING = 6;
    private static final int MSG_HIDE_LOADING = 7;
    private static final int MSG_COUNTDOWN_TICK = 8;

    /**
     * Set when an SMS request starts and cleared when it fails or when the countdown ends. While
     * it is true, tv_getmms taps are ignored and the first-step tv_login tap returns early.
     */
    private boolean isCountingDown = false;
    /**
     * Set false by the first tv_login tap that passes validation and the network check. Nothing in
     * this class sets it back, so every later tap takes the verification branch.
     */
    private boolean isFirstStep = true;
    /**
     * Holds the seconds left before a resend. It is reset to 60 on each SMS success and drops by
     * one per tick.
     */
    int countdownSeconds = 60;

    /**
     * Holds the last response from the phone check endpoint. It is set in both the success and
     * failure callbacks, and the handler's success and failure cases read it.
     */
    UserRegistFeed userRegistFeed;

    /**
     * The callback returns false, so Handler's own handleMessage still runs after each case.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOGIN_SUCCESS:
                    //驗證成功
                    if (userRegistFeed != null) {
                        // User data is saved with flag 1 only when both a stored response and its
                        // data exist. The screen then posts the NewStageSelectActivity_finish
                        // event, opens VelrenexActivity and finishes.
                        UserRegistBean data = userRegistFeed.data;
                        if (data != null) {
                            AppPrefs.saveUserInfo(1, mContext, data);
                        }
                    }
                    hideLoading();
                    HermesEventBus.getDefault().post(new HaoEvent<String>("NewStageSelectActivity_finish"));
                    Intent intent = new Intent(mContext, VelrenexActivity.class);
                    startActivity(intent);
                    finish();

                    break;
                case MSG_REGISTER_FAILED:
                    hideLoading();
                    // With no stored response, a fixed failure text is shown instead of the server
                    // message.
                    if (userRegistFeed != null) {
                        showToast(userRegistFeed.msg);
                    } else {
                        showToast("注册失败");
                    }

                    break;
                case MSG_SHOW_LOADING:
                    showLoading();
                    break;
                case MSG_HIDE_LOADING:
                    hideLoading();
                    break;
                case MSG_COUNTDOWN_TICK:
                    // Each SMS success resets the value to 60 and sends the first tick with no
                    // delay, so the label shows 59s first. Each later tick arrives 1000 ms after
                    // the previous one. When the value drops from 1 to 0, rescheduling stops,
                    // isCountingDown is cleared and the pink retry label comes back, about 59
                    // seconds after the success.
                    countdownSeconds--;
                    if (countdownSeconds > 0) {
                        tv_getmms.setText(countdownSeconds + "s");
                        Message countdownMsg = handler.obtainMessage(MSG_COUNTDOWN_TICK);
                        handler.sendMessageDelayed(countdownMsg, 1000);
                    } else {
                        isCountingDown = false;
                        tv_getmms.setTextColor(mContext.getResources().getColor(R.color.pink));
                        tv_getmms.setText("重新获取");
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_login;
    }

    @Override
    protected void initExtras(Bundle bundle) {

    }

    @Override
    protected boolean shouldInitToolbar() {
        return true;
    }

    @Override
    protected View getCustomToolbar() {
        return null;
    }

    @Override
    protected void initViews() {
        // The main button starts out labelled as a code request, which matches isFirstStep
        // starting true.
        et_phone.setText(LoginUtil.getSavedPhone(mContext));
        tv_login.setText("获取验证码");
    }

    @Override
    protected void onEventComming(HaoEvent event) {
        // A null event or one without a type is ignored. Only NewLoginActivity_finish has an
        // effect here.
        if (event != null && !TextUtils.isEmpty(event.getEventType())) {
            switch (event.getEventType()) {
                case "NewLoginActivity_finish":
                    finish();
                    break;
            }
        }
    }

    @OnClick({
            R.id.iv_back,
            R.id.tv_getphone,
            R.id.tv_getmms,
            R.id.tv_login,
            R.id.password_login,
            R.id.tv_kefu,
            R.id.tv_agreement})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.password_login:
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_agreement:
                Intent intent2 = new Intent(mContext, BaseH5Activity.class);
                intent2.putExtra(BaseH5Activity.URL_KEY, "http://app.example/app/about/agreement.html");
                startActivity(intent2);
                break;
            case R.id.tv_login:
                if (isFirstStep) {
                    if (isCountingDown) {
                        return;
                    }
                    String phone = et_phone.getText().trim();
                    // Only this step requires the trimmed number to be exactly 11 characters long.
                    // The other paths below only reject an empty field.
                    if (TextUtils.isEmpty(phone) || phone.length() != 11) {
                        showToast("请输入正确的手机号码~");
                        return;
                    }
                    if (!CommonUtil.isNetworkAvailable(this)) {
                        showToast(getResources().getString(R.string.no_net_connet));
                        return;
                    } else {
                        // The code inputs are revealed and isFirstStep is flipped before the
                        // request returns. A failed SMS request therefore still leaves the screen
                        // in the verification step, where tv_getmms can ask for a new code.
                        wnebenkuang_ma.setVisibility(View.VISIBLE);
                        yuyin_yanzhengma.setVisibility(View.VISIBLE);
                        tv_login.setText("登录");
                        isFirstStep = false;
                        requestSmsCode();
                    }
                } else {
                    // In the verification step, both fields must be non-empty before the check
                    // runs. checkPhoneThenRegister does its own network check.
                    if (TextUtils.isEmpty(et_phone.getText().trim())) {
                        showToast("请输入电话号码~");
                        return;
                    }
                    if (TextUtils.isEmpty(et_yanzhengma.getText().trim())) {
                        showToast("请输入验证码~");
                        return;
                    }
                    checkPhoneThenRegister();
                }
                // This is reached only when no check above returned early, that is after an SMS
                // request or a verification attempt was handed off.
                MobclickAgent.onEvent(this,"reg_login_enter");
                break;
            case R.id.tv_getphone:
                if (TextUtils.isEmpty(et_phone.getText().trim())) {
                    showToast("请输入电话号码~");
                    return;
                }
                // The voice path has no network check and is not blocked by isCountingDown.
                requestVoiceCode();
                break;
            case R.id.tv_kefu:
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:010-55501234")));
                break;
            case R.id.tv_getmms:
                // A tap during a pending request or a running countdown does nothing.
                if (!isCountingDown) {
                    if (TextUtils.isEmpty(et_phone.getText().trim())) {
                        showToast("请输入电话号码~");
                        return;
                    }
                    if (!CommonUtil.isNetworkAvailable(this)) {
                        showToast(getResources().getString(R.string.no_net_connet));
                    } else {
                        requestSmsCode();
                    }
                }
                break;
        }
    }

    /**
     * On success the phone entry row is hidden and the hint and service-line views are shown. On
     * failure the server message is toasted only when a feed is present.
     */
    private void requestVoiceCode() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("phone", et_phone.getText());
        HttpClient.request(BaseFeed.class, mContext, ApiUrl.buildUrl("api/v1/user/voice_code"), hashMap, new HttpCallback() {

            @Override
            public <T extends BaseFeed> void onSuccess(T feed) {
                hideLoading();
                ll_phone.setVisibility(View.GONE);
                tv_phone_hint.setVisibility(View.VISIBLE);
                tv_kefu.setVisibility(View.VISIBLE);
            }

            @Override
            public <T extends BaseFeed> void onFailed(T feed) {
                hideLoading();
                if (null != feed) {
                    showToast(feed.msg);
                }

            }

            @Override
            public void onError(VolleyError volleyError) {
                hideLoading();
                showToast(mContext.getResources().getString(R.string.post_fail));
            }

        });
    }

    private void requestSmsCode() {
        // The flag and the gray in-progress label are set before the request is sent, so a second
        // tap cannot start a parallel one. On failure or error, both callbacks restore the flag
        // and the pink label so the user can retry.
        isCountingDown = true;
        tv_getmms.setTextColor(mContext.getResources().getColor(R.color.font_lighter_gray));
        tv_getmms.setText("获取中...");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("phone", et_phone.getText());

        HttpClient.request(BaseFeed.class, mContext, ApiUrl.buildUrl("api/v1/user/smscode"), hashMap, new HttpCallback() {

            @Override
            public <T extends BaseFeed> void onSuccess(T feed) {//请求成功
                // The code field gets focus with the cursor before its first character, so the
                // code can be typed at once.
                et_yanzhengma.getEditText().setFocusable(true);//获取焦点
                et_yanzhengma.getEditText().requestFocus();
                et_yanzhengma.getEditText().setSelection(0);//焦点定位到第一个字符的左边

                tv_getmms.setTextColor(mContext.getResources().getColor(R.color.font_lighter_gray));
                // The counter is reset here rather than at tick time, so every successful request
                // restarts a full countdown.
                countdownSeconds = 60;
                Message countdownMsg = handler.obtainMessage(MSG_COUNTDOWN_TICK);
                handler.sendMessage(countdownMsg);
            }

            @Override
            public <T extends BaseFeed> void onFailed(T feed) {//请求失败
                isCountingDown = false;
                tv_getmms.setTextColor(mContext.getResources().getColor(R.color.pink));
                tv_getmms.setText("获取验证码");
                hideLoading();
                if (null != feed) {
                    showToast(feed.msg);
                }
            }

            @Override
            public void onError(VolleyError error) {
                isCountingDown = false;
                tv_getmms.setTextColor(mContext.getResources().getColor(R.color.pink));
                tv_getmms.setText("获取验证码");
                hideLoading();
                showToast(mContext.getResources().getString(R.string.post_fail));
            }

        });
    }

    /**
     * After a network check, this shows loading and posts the trimmed phone and code along with
     * user_id, device info and device number. The response is stored in userRegistFeed, and its
     * data type picks the next screen.
     */
    private void checkPhoneThenRegister() {
        if (!CommonUtil.isNetworkAvailable(this)) {
            showToast(getResources().getString(R.string.no_net_connet));
        } else {
            showLoading();
            final String phone = et_phone.getText().trim();
            String code = et_yanzhengma.getText().trim();
            HashMap<String, String> params = new HashMap<>();
            params.put("phone", phone);
            params.put("code", code);
            // user_id is read from AppPrefs, with an empty default.
            params.put("user_id", AppPrefs.getString(mContext, "user_id", ""));
            params.put("device", LoginUtil.getDeviceInfo(mContext));
            params.put("deviceNo", DeviceIdProvider.getInstance(mContext).getDeviceId().toString());   //设备号

            String url = ApiUrl.buildUrl("api/v1/user/phone/check");
            HttpClient.request(UserRegistFeed.class, mContext, url, params,new HttpCallback() {

                @Override
                public <T extends BaseFeed> void onSuccess(T feed) {
                    userRegistFeed = (UserRegistFeed) feed;

                    // The phone is stored under two keys, through two prefs helpers, before any
                    // branching, so it is saved whatever the user type turns out to be.
                    PrefsUtil.putString(mContext, "user_phone_last", phone);
                    AppPrefs.putString(mContext, "user_phone_number", phone);

                    // For type old, the user data is saved with flag 0 and SynchronizedActivity
                    // opens with TYPE_KEY 0. For type new, NewUserActivity opens with the phone.
                    // Null data or any other type starts neither screen.
                    if (userRegistFeed.data != null && "old".equals(userRegistFeed.data.type)) {
                        if (userRegistFeed.data != null) {
                            AppPrefs.saveUserInfo(0, mContext, userRegistFeed.data);
                        }
                        Intent intent = new Intent(mContext, SynchronizedActivity.class);
                        intent.putExtra(SynchronizedActivity.TYPE_KEY, 0);
                        startActivity(intent);
                        // runAction receives a method of this callback that finishes the outer
                        // activity.
                        runAction(this::finishAfterSync);
                    }

                    if (userRegistFeed.data != null && "new".equals(userRegistFeed.data.type)) {
                        Intent intent = new Intent(mContext, NewUserActivity.class);
                        intent.putExtra(NewUserActivity.PHONE_NUMBER_KEY, phone);
                        startActivity(intent);
                        runAction(this::finishAfterNewUser);
                    }
                }
                final void finishAfterNewUser() {
                    // The qualified this is needed because a plain this here is the HttpCallback
                    // object.
                    NewLoginActivity.this.finish();
                }
                final void finishAfterSync() {
                    NewLoginActivity.this.finish();
                }
                @Override
                public <T extends BaseFeed> void onFailed(T feed) {
                    // A null feed is stored too, and then the toast falls back to a fixed failure
                    // text.
                    userRegistFeed = (UserRegistFeed) feed;
                    hideLoading();
                    if (userRegistFeed != null && !TextUtils.isEmpty(userRegistFeed.msg)) {
                        showToast(userRegistFeed.msg);
                    } else {
                        showToast("登录失败");
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    hideLoading();
                    showToast(mContext.getResources().getString(R.string.post_fail));
                }

            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng session timing is paired with the call in onPause, so each screen visit is counted
        // between the two.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
