/*
 * Runs a phone-number and SMS-code screen that logs in, registers or hands off to password reset,
 * depending on the integer mode in codeType. Clicks go through onViewClick. The resend button
 * calls sendSmsCode, which signs a sorted parameter map and fetches through ImageDownloadTask. The
 * response either opens a captcha dialog, whose confirm calls sendSmsCode again with the typed
 * code and encrypted token, or starts a 60-second countdown driven by countdownHandler. The submit
 * button either forwards phone and code to FindPasswordResetActivity or calls loginWithPhone,
 * which posts to the registration endpoint and opens SynchronizedActivity. The click handler, the
 * countdown and the download callback all read and write canSendCode, which blocks repeat sends.
 */
package cn.velrenex.ui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.ui.activity.base.BaseAppCompatActivity;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.util.interfaceadapter.SimpleTextWatcher;
import cn.velrenex.commonhyb.util.DeviceIdProvider;
import cn.velrenex.commonhyb.util.PrefsUtil;
import cn.velrenex.dao.TubePeriodDialogBean;
import cn.velrenex.dao.UserRegistBean;
import cn.velrenex.dao.event.StageSelectEvent;
import cn.velrenex.feed.UserRegistFeed;
import cn.velrenex.ui.activity.my.SynchronizedActivity;
import cn.velrenex.ui.activity.web.BaseH5Activity;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.AppUtil2;
import cn.velrenex.util.CryptoUtil;
import cn.velrenex.util.ImageDownloadTask;
import cn.velrenex.util.JsonUtil;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.util.UserUtil;
import cn.velrenex.view.dialog.CaptchaDialog;
import cn.velrenex.widget.calendar.calutil.MenstrualCycleUtil;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 验证码登录注册页面
 */
public class LoginActivity extends BaseAppCompatActivity {
    /**
     * Tag attached to every RequestManager.post here; onStop cancels pending requests by this same
     * tag.
     */
    public static final String logTag = "LoginActivity";

    /**
     * Bundle key read in readSyncType to pick the mode; when absent the mode falls back to 2,
     * which is TYPE_LOGIN.
     */
    public static final String GET_CODE_TYPE_KEY = "get_code_type";
    /**
     * The two register modes are handled identically by the back button and by trackPageView; both
     * end up in TYPE_LOGIN on back.
     */
    public static final int TYPE_REGISTER_MAIN = 0; // 注册
    public static final int TYPE_REGISTER_SECOND = 1; // 注册
    public static final int TYPE_LOGIN = 2; // 验证码登录
    public static final int TYPE_FIND_PASSWORD = 3; // 找回密码

    /**
     * Initial value of yesNoFlag; since isFullScreen is true only for the string "yes", this
     * default keeps the screen non-fullscreen.
     */
    public static final String VALUE_NO="no";

    /**
     * Intent extra holding a parcelable bean; registerUser flattens its fields into one JSON
     * string sent as tubebabyInfo.
     */
    public static final String TUBE_PERIOD_INFO_KEY = "tube_period_info"; // 试管期信息，注册时一并上传

    /**
     * The what-code of countdown messages; the download callback uses hasMessages with it to tell
     * whether a countdown is running.
     */
    private static final int MSG_COUNTDOWN = 8;

    @Bind(R.id.et_phone)
    EditText et_phone; // 手机号输入框
    @Bind(R.id.iv_clear)
    ImageView iv_clear;
    @Bind(R.id.tv_password_login)
    TextView tv_password_login;
    @Bind(R.id.tv_get_code)
    TextView tvGetCode; // 提交验证码
    /**
     * Resend button; its clickable state is kept in step with canSendCode by the countdown and the
     * download callback.
     */
    @Bind(R.id.login_ssm)
    TextView loginSsm; // 验证码重发
    @Bind(R.id.login_ck)
    ImageView loginCk;
    @Bind(R.id.loin_tv_web)
    TextView loinTvWeb;
    @Bind(R.id.et_verify_code)
    EditText etVerifyCode;

    @Bind(R.id.ll_xie)
    LinearLayout llXie;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    /**
     * Starts as TYPE_LOGIN and may be replaced in readSyncType; every mode except login returns to
     * TYPE_LOGIN when back is pressed.
     */
    private int codeType = 2; // 验证码业务类型
    /**
     * Captured from the input at click time; sendSmsCode and registerUser read this field, not the
     * live text.
     */
    private String phoneNumber = ""; // 手机号

    private boolean  pendingFlag = false; // 状态
    /**
     * Toggled by the checkbox image; sending a code, submitting and switching to password login
     * are all refused while it is false.
     */
    private boolean agreementChecked = false; // 协议是否勾选

    /**
     * Set by trackPageView from the mode and passed to each StatisticsUtil.track call as the page
     * label.
     */
    private String pageTag = "";
    /**
     * Cleared while a countdown runs and when a captcha code is confirmed; set again when the
     * countdown reaches zero or a send fails.
     */
    private boolean canSendCode = true; // 是否可以发送验证码

    /**
     * True only after a captcha is confirmed; in that state sendSmsCode starts the countdown
     * before the response arrives.
     */
    private boolean needImageCode = false;

    UserRegistFeed registerFeed;
    /**
     * Kept in a field so the refresh listener can reach the dialog it belongs to; a new dialog is
     * built for each image response.
     */
    private CaptchaDialog captchaDialog;

    private String yesNoFlag=VALUE_NO;

    /**
     * Reset to 60 before each countdown; the handler decrements before displaying, so the first
     * label shows 59.
     */
    int countdownSeconds = 60; // 倒计时

    // 验证码的倒计时处理
    private Handler countdownHandler = new Handler(new Handler.Callback() {
        // Each tick decrements and, while above zero, updates the label and posts itself again one
        // second later. Starting at 60, the ticks show 59 down to 1. The 60th tick reaches 0,
        // restores the button and posts nothing more, so hasMessages then reports false.
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_COUNTDOWN) {
                countdownSeconds--;
                if (countdownSeconds > 0) {
                    loginSsm.setText(countdownSeconds + "s后再次发送");
                    Message countdownMsg = countdownHandler.obtainMessage(MSG_COUNTDOWN);
                    countdownHandler.sendMessageDelayed(countdownMsg,1000);
                    loginSsm.setClickable(false);
                    canSendCode = false;
                } else {
                    // Restores the button look and re-enables sending once the count reaches zero.
                    loginSsm.setTextColor(context.getResources().getColor(R.color.white));
                    loginSsm.setBackgroundColor(Color.rgb(255,119,136));
                    loginSsm.setBackground(getResources().getDrawable(R.drawable.big_btn_bg));
                    loginSsm.setText("重新获取");
                    loginSsm.setClickable(true);
                    canSendCode = true;
                }
            }
            // Returning false lets the Handler's own handleMessage run as well; a plain Handler
            // does nothing there.
            return false;
        }
    });

    /**
     * Prefills the last phone number saved by UserUtil, so the clear icon must be shown by hand
     * here: setText happens before the watcher is attached.
     */
    @Override
    protected void initData() {

        // 手机号
        if (!TextUtils.isEmpty(UserUtil.getUserPhoneLast(context))) {
            et_phone.setText(UserUtil.getUserPhoneLast(context));
            iv_clear.setVisibility(View.VISIBLE);
        }

        // Keeps the clear icon visible exactly while the phone field has text.
        et_phone.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {

                if (s.length() > 0) {
                    iv_clear.setVisibility(View.VISIBLE);
                } else {
                    iv_clear.setVisibility(View.GONE);
                }
            }
        });

        // Applies the mode-specific title, button text and row visibility, then logs the page
        // view; it depends on codeType already being set.
        trackPageView();
    }

    /**
     * NewLoginActivity_finish closes the screen in any mode; FindPassword_finish closes it only in
     * find-password mode.
     */
    @Override
    protected void onEventComming(HaoEvent event) {
        if (event==null || TextUtils.isEmpty(event.getEventType())){
            return;
        }

        switch (event.getEventType()){
            case "NewLoginActivity_finish":
                finish();
                break;

            case "FindPassword_finish":
                if (codeType==TYPE_FIND_PASSWORD){
                    finish();
                }
                break;
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @OnClick({R.id.iv_back,R.id.clear_phone,R.id.login_ck,R.id.tv_get_code,R.id.loin_tv_web,
            R.id.tv_password_login,R.id.login_ssm})
    public void onViewClick(View view){
        switch (view.getId()){
            // Back only leaves the screen in login mode; from the other modes it switches this
            // same screen back to login mode.
            case R.id.iv_back:
                if (codeType == TYPE_REGISTER_MAIN) {
                    tv_password_login.setVisibility(View.VISIBLE);
                    llXie.setVerticalGravity(View.VISIBLE);
                    tvGetCode.setText("进入宝宝来");
                    codeType = TYPE_LOGIN;

                } else if (codeType == TYPE_REGISTER_SECOND) {
                    tv_password_login.setVisibility(View.VISIBLE);
                    llXie.setVerticalGravity(View.VISIBLE);
                    tvGetCode.setText("进入宝宝来");
                    codeType = TYPE_LOGIN;
                } else if (codeType == TYPE_LOGIN) {
                    finish();
                } else if (codeType == TYPE_FIND_PASSWORD) { // 从找回密码返回登录
                    // Undoes what trackPageView did for find-password mode: it restores the title,
                    // the password link and the agreement row.
                    tvTitle.setText("登录宝宝来              助您更快好孕");
                    tv_password_login.setVisibility(View.VISIBLE);
                    llXie.setVisibility(View.VISIBLE);
                    tvGetCode.setText("进入宝宝来");
                    codeType = TYPE_LOGIN;
                }
                break;
            // Emptying the text also fires the watcher, which hides the clear icon.
            case R.id.clear_phone://点x清除手机号输入框
                if (iv_clear.getVisibility() == View.VISIBLE){
                    et_phone.setText("");
                }
                break;
            case R.id.login_ck:
                // 用户协议是否同意勾选
                if (agreementChecked) {
                    loginCk.setImageResource(R.drawable.click_btn);
                    agreementChecked = false;
                } else {
                    loginCk.setImageResource(R.drawable.click_btn_ture);
                    agreementChecked = true;
                }
                break;
            // Checks run in order: agreement, network, then the phone must be exactly 11
            // characters after trimming. Only the ends are trimmed, so "138 0000 0000" is 13
            // characters and is rejected.
            case R.id.login_ssm:
                // 发送验证码
                if (agreementChecked) {
                    if (!AppUtil.isNetworkAvailable(this)) {
                        showMessage(getResources().getString(R.string.no_net_connet));
                        return;
                    }
                    phoneNumber = et_phone.getText().toString().trim();
                    if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length() != 11) {
                        showMessage("请输入正确的手机号码~");
                        return;
                    }

                    // While a countdown runs the click returns early, so the sms_code statistic is
                    // only logged for sends that were actually attempted.
                    if (canSendCode){
                        sendSmsCode("", "");
                    } else {
                        return;
                    }

                    StatisticsUtil.track(context,"sms_code","click","","","",pageTag);
                } else {
                    Toast.makeText(this, "请同意用户协议", Toast.LENGTH_SHORT).show();
                }
                break;
            // Opens the user agreement page in the in-app web view.
            case R.id.loin_tv_web:// 用户协议
                Intent intent=new Intent(context,BaseH5Activity.class);
                intent.putExtra(BaseH5Activity.EXTRA_URL,"https://web.babyapp.example/app/about/agreement.html");
                startActivity(intent);
                break;
            // Submitting needs agreement, network and a non-empty code; the phone is re-read from
            // the input but its length is not checked again here.
            case R.id.tv_get_code:
                if (agreementChecked) {
                    if (!AppUtil.isNetworkAvailable(this)) {
                        showMessage(getResources().getString(R.string.no_net_connet));
                        return;
                    }
                    if (TextUtils.isEmpty(etVerifyCode.getText().toString().trim())) {
                        showMessage("请输入验证码~");
                        return;
                    }
                    phoneNumber = et_phone.getText().toString().trim();
                    // 忘记密码时，直接跳转到设置新密码页面
                    if ( codeType == TYPE_FIND_PASSWORD) {
                        Intent intent2 = new Intent(this, FindPasswordResetActivity.class);
                        intent2.putExtra("phone", phoneNumber);
                        intent2.putExtra("code", etVerifyCode.getText().toString().trim());
                        startActivity(intent2);
                        finish();
                        StatisticsUtil.track(context,"next_step","click","","","",pageTag);
                        return;
                    }

                    // The request is asynchronous, so the two statistics below are logged on
                    // click, whatever the server answers.
                    loginWithPhone(phoneNumber);

                    MobclickAgent.onEvent(this, "reg_login_enter");
                    StatisticsUtil.track(context,"login_complete","click","","","",pageTag);
                } else {
                    Toast.makeText(this, "请同意用户协议", Toast.LENGTH_SHORT).show();
                }
                break;
            // Finishing after starting the password screen removes this screen from the back
            // stack.
            case R.id.tv_password_login:
                // 跳转密码登录页
                if (agreementChecked) {
                    Intent intent2 = new Intent(this, LoginPasswordActivity.class);
                    startActivity(intent2);
                    StatisticsUtil.track(context,"login_password","click","","","",pageTag);

                    finish();
                } else {
                    Toast.makeText(this, "请同意用户协议", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    /**
     * 验证码模式- 发送验证码成功后，完成注册
     */
    private void registerUser(boolean isCompleteLogin) {
        // When isCompleteLogin is true the stored user_id is sent in place of the device number,
        // device JSON and orientation fields; phone and code are sent in both cases.
        if (!AppUtil.isNetworkAvailable(context)) {
            AppUtil2.showShortToast(context, context.getResources().getString(R.string.no_net_connet));
            return;
        }

        showLoading();

        Map<String, String> dataMap = new HashMap<>();
        if (isCompleteLogin) {
            dataMap.put("userId", UserPrefs2.getStringPref(context,"user_id",""));
        } else {
            dataMap.put("deviceNo", DeviceIdProvider.getInstance(context).getDeviceId().toString());
            dataMap.put("device", UserUtil.getDeviceInfoJson((Activity) context));
            dataMap.put("orientation", UserUtil.getOrientationJson(context));
        }
        dataMap.put("phone", phoneNumber);
        dataMap.put("verify_code", etVerifyCode.getText().toString().trim());

        // Only present when the caller put the bean in the intent; otherwise no tubebabyInfo field
        // is sent.
        TubePeriodDialogBean tubePeriodInfo = getIntent().getParcelableExtra(TUBE_PERIOD_INFO_KEY);
        if (tubePeriodInfo != null){
            Map<String, String> tubeInfo = new HashMap<>();
            tubeInfo.put("experience_phase",tubePeriodInfo.getPeriod_num()+"");
            tubeInfo.put("stage_id",tubePeriodInfo.getStage_id());
            tubeInfo.put("now_stage",tubePeriodInfo.getStage());
            tubeInfo.put("hospital_name",tubePeriodInfo.getHospital());
            tubeInfo.put("hospital_id",tubePeriodInfo.getHospital_id());
            tubeInfo.put("province",tubePeriodInfo.getProvince());
            tubeInfo.put("city",tubePeriodInfo.getCity());

            // The nested map is serialized so the form post still carries only string values.
            dataMap.put("tubebabyInfo",JsonUtil.toJson2(tubeInfo));
        }

        // Same endpoint as loginWithPhone; the two differ in the fields they send and in what they
        // do with the answer.
        final String postUrl = "https://cloud.babyapp.example/user/reg";
        RequestManager.post(UserRegistFeed.class,requestContext,postUrl, dataMap, logTag, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T feed) {
                setLoading(true);
                registerFeed = (UserRegistFeed) feed;
                if (registerFeed != null ) {
                    final UserRegistBean data1 = registerFeed.data;
                    if ( data1 != null ) {
                        // Saves the returned user, resets the cycle data and marks the app logged
                        // in before choosing where to go.
                        UserPrefs2.saveUserInfo(1, context, data1);
                        MenstrualCycleUtil.resetMenstDbs(); // 数据重置
                        PrefsUtil.putInt(context, "isLogin", 1);
                        // The default id is written only when blank, so any value already stored
                        // is kept.
                        if ("".equals(UserPrefs2.getStringPref(context,"user_defaultid",""))){
                            UserPrefs2.putStringPref(context,"user_defaultid","one_login");
                        }

                        // A type of "old" means an existing account: the phone is stored and the
                        // sync page opens with sync type 0. Any other type goes to the
                        // registration-complete page with phone and code.
                        if (TextUtils.equals("old",data1.type)) { // 旧账号跳转到同步页面
                            // 记录手机号
                            UserPrefs2.putStringPref(context, "user_phone_number", phoneNumber);

                            Intent syncIntent = new Intent(context,SynchronizedActivity.class);
                            syncIntent.putExtra(SynchronizedActivity.syncTypeKey,0);
                            startActivity(syncIntent);

                            // Broadcasts the finish event so that other screens listening for it
                            // close; the stage event asks listeners to refresh.
                            EventBus.getDefault().post(new HaoEvent("NewLoginActivity_finish"));
                            EventBus.getDefault().post(StageSelectEvent.newUpdateInstance());
                        } else {// 新用户跳转到注册成功页
                            Intent succIntent = new Intent(context, RegisterCompleteActivity.class);
                            succIntent.putExtra("phone", phoneNumber);
                            succIntent.putExtra("code", etVerifyCode.getText().toString().trim());
                            startActivity(succIntent);
                        }

                        // Reached only when the response carries data; with a null feed or null
                        // data the screen stays open.
                        finish();

                    }
                }
            }

            @Override
            public <T extends BaseFeed> void onFailure(T feed) {
                registerFeed = (UserRegistFeed) feed;
                // Hides the loading view and shows the server message only when one is present.
                hideLoading();
                if (registerFeed != null && !TextUtils.isEmpty(registerFeed.msg)) {
                    ToastUtil.showToast(context, registerFeed.msg);
                }
            }

            @Override
            public void onError(VolleyError error) {
                hideLoading();
                ToastUtil.showToast(context, context.getResources().getString(R.string.post_fail));
            }
        });

        // Logged when the request is sent, not when it succeeds.
        StatisticsUtil.track(context,"next_step","click","","","",pageTag);
    }

    /**
     * 验证码模式- 验证码登录
     * @param phone 手机号
     */
    private void loginWithPhone(final String phone) {

        // Device number, device JSON and orientation are always sent here, unlike the
        // isCompleteLogin path of registerUser.
        if (!AppUtil.isNetworkAvailable(this)) {
            showMessage(getResources().getString(R.string.no_net_connet));
            return;
        }

        // Read once and kept final so the fields sent match the code typed at submit time.
        final String code = etVerifyCode.getText().toString().trim();

        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("phone", phone);
        dataMap.put("verify_code", code);
        dataMap.put("deviceNo", DeviceIdProvider.getInstance(context).getDeviceId().toString());
        dataMap.put("device", UserUtil.getDeviceInfoJson((Activity) context));
        dataMap.put("orientation", UserUtil.getOrientationJson(context));

        String postUrl = "https://cloud.babyapp.example/user/reg";
        RequestManager.post(UserRegistFeed.class,requestContext,postUrl, dataMap, logTag, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T feed) {
                registerFeed = (UserRegistFeed) feed;
                // Stores the phone both as the last-used number, which initData prefills next
                // time, and as the account phone number.
                PrefsUtil.putString(context, "user_phone_last", phone);
                UserPrefs2.putStringPref(context, "user_phone_number", phone);
                PrefsUtil.putInt(context, "isLogin", 1);
                if ("".equals(UserPrefs2.getStringPref(context,"user_defaultid",""))){
                    UserPrefs2.putStringPref(context,"user_defaultid","one_login");
                }
                // Saves the returned user and opens the sync page with sync type 1; registerUser
                // uses 0 for old accounts.
                UserPrefs2.saveUserInfo(1, context, registerFeed.data);
                UserPrefs2.putStringPref(context, "user_phone_number", phone);
                Intent intent = new Intent(context, SynchronizedActivity.class);
                intent.putExtra(SynchronizedActivity.syncTypeKey, 1);
                startActivity(intent);
                // This callback never calls finish(); the screen closes through this event, which
                // onEventComming answers with finish().
                EventBus.getDefault().post(new HaoEvent("NewLoginActivity_finish"));
                EventBus.getDefault().post(new HaoEvent("isNewlogin"));
                EventBus.getDefault().post(new HaoEvent("onOneIsLogin"));
                EventBus.getDefault().post(StageSelectEvent.newUpdateInstance());
            }
            @Override
            public <T extends BaseFeed> void onFailure(T feed) {
                registerFeed = (UserRegistFeed) feed;
                showMessage(registerFeed.msg);
            }

            @Override
            public void onError(VolleyError error) {
                showMessage(context.getResources().getString(R.string.post_fail));
            }
        });
    }

    /**
     * 请求短信验证码
     * @param codeImg 图形验证码
     * @param codeEnc 加密后的验证码
     */
    private void sendSmsCode(String codeImg, String codeEnc) {
        // Guard against re-entry while a countdown is running or a captcha confirm is in progress.
        if (!canSendCode) {
            return;
        }

        showLoading();
        // Clears any earlier code so a stale one cannot be submitted with the new request.
        etVerifyCode.setText("");

        // The same millisecond timestamp goes into both the signature and the URL.
        String nowTime = System.currentTimeMillis()+"";
        String appId = "YOUR_APP_ID";
        String secretKey = "YOUR_SIGN_KEY";
        String requestPath = "/user/sms/send";
        // A TreeMap keeps keys sorted, so the signature input order is fixed: appId, codeEnc,
        // codeImg, mobile, path, t. The path is signed but not sent as a query parameter.
        Map<String, String> paramMap = new TreeMap<>();
        paramMap.put("t", nowTime);
        paramMap.put("mobile", phoneNumber);
        paramMap.put("appId", appId);
        paramMap.put("path", requestPath);

        // Optional keys are added only when non-empty, so a first request signs just four entries.
        if (!TextUtils.isEmpty(codeImg)) {
            paramMap.put("codeImg",codeImg);
        }

        if (!TextUtils.isEmpty(codeEnc)) {
            paramMap.put("codeEnc",codeEnc);
        }

        // If signing throws, sign stays empty and the request is still sent.
        String sign = "";
        try {
            sign = CryptoUtil.generateSignature(paramMap,secretKey);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String sendUrl = "https://cloud.babyapp.example" + requestPath +"?mobile="+phoneNumber
                +"&sign="+sign+"&t="+nowTime
                +"&appId="+appId;

        // After a captcha confirm the countdown and success message start right away. An empty
        // captcha code instead shows the too-frequent message, but the request below is still
        // sent.
        if ( needImageCode ) {
            if (!TextUtils.isEmpty(codeImg)) {
                sendUrl += "&codeImg="+codeImg;
                canSendCode = false;
                loginSsm.setClickable(false);
                loginSsm.setBackgroundColor(getResources().getColor(R.color.pink2));
                loginSsm.setBackground(getResources().getDrawable(R.drawable.big_btn_bg));
                countdownSeconds = 60;
                Message msg = countdownHandler.obtainMessage(MSG_COUNTDOWN);
                countdownHandler.sendMessage(msg);
                showMessage("发送成功~");
            } else {
                showMessage("获取验证码太过频繁~");
            }
        }

        // The encrypted token from the earlier image response goes along so the server can match
        // the typed captcha.
        if ( !TextUtils.isEmpty(codeEnc)) {
            sendUrl += "&codeEnc="+codeEnc;
        }

        // isImageCode tells whether the bytes are a captcha image or a JSON body; encryptCode
        // belongs to that image.
        ImageDownloadTask task = new ImageDownloadTask(new ImageDownloadTask.DownloadCallback() {
            @Override
            public void onResult(boolean isImageCode, final String encryptCode, byte[] responseByte) {
                // 先关闭加载中动画
                hideLoading();

                // With no countdown running, the button is unlocked before the result is handled.
                if (!countdownHandler.hasMessages(MSG_COUNTDOWN)) {
                    canSendCode = true;
                    loginSsm.setClickable(true);
                }

                // Null bytes mean the fetch failed: the button is reset and sending is allowed
                // again.
                if (responseByte != null) {
                    if (isImageCode) {
                        // A null bitmap means the bytes did not decode as an image.
                        Bitmap bitmap = BitmapFactory.decodeByteArray(responseByte, 0, responseByte.length);
                        if (bitmap != null) {
                            // 显示图形验证码
                            captchaDialog = new CaptchaDialog(LoginActivity.this, bitmap, new CaptchaDialog.CaptchaListener() {
                                // needImageCode must be set before the nested call so it appends
                                // codeImg and starts the countdown. canSendCode is cleared only
                                // after the call, because the guard at the top of sendSmsCode
                                // would otherwise return at once.
                                @Override
                                public void onConfirm(String code) {
                                    needImageCode = true;
                                    sendSmsCode(code,encryptCode);

                                    canSendCode = false;
                                    loginSsm.setClickable(false);

                                }

                                @Override
                                public void onRefresh() {
                                    // Asks for a fresh image by sending again with no codes; this
                                    // only works while canSendCode is true.
                                    needImageCode = false;
                                    sendSmsCode("", "");
                                    captchaDialog.setRefreshing(false);
                                }
                            });

                            if ( !captchaDialog.isShowing() ) {
                                captchaDialog.show();
                            }

                        } else {
                            // 获取验证码失败
                            showMessage("获取验证码失败");
                        }
                    } else {
                        // 不需要图形验证码，返回发送成功失败结果
                        needImageCode = false;
                        // Decodes the body with the platform default charset before parsing it as
                        // JSON.
                        String response = new String(responseByte);
                        if (!TextUtils.isEmpty(response)) {
                            BaseFeed feed = JsonUtil.fromJson2(response, BaseFeed.class);
                            if (feed != null) {
                                // A status of 1 is a successful send: the button is locked, a
                                // 60-second countdown starts and the server message is shown.
                                if (feed.status == 1) { //返回正确，提示发送成功
                                    canSendCode = false;
                                    loginSsm.setClickable(false);
                                    loginSsm.setBackgroundColor(getResources().getColor(R.color.pink2));
                                    loginSsm.setBackground(getResources().getDrawable(R.drawable.big_btn_bg));
                                    countdownSeconds = 60;
                                    Message msg = countdownHandler.obtainMessage(MSG_COUNTDOWN);
                                    countdownHandler.sendMessage(msg);
                                    Toast.makeText(context,feed.msg,Toast.LENGTH_LONG).show();
                                } else {
                                    // A failure whose message contains "much" is treated as a rate
                                    // limit and re-enables the button; other failures only show
                                    // the message.
                                    if (feed.msg.contains("much")) {
                                        showMessage("获取验证码太过频繁");
                                        canSendCode = true;
                                        loginSsm.setTextColor(context.getResources().getColor(R.color.white));
                                        loginSsm.setText("获取验证码");
                                        loginSsm.setClickable(true);
                                    } else {
                                        showMessage(feed.msg);
                                    }
                                }
                            } else {
                                // A body that does not parse is reported as the rate-limit message
                                // and sending is re-enabled.
                                showMessage("获取验证码太过频繁");
                                loginSsm.setTextColor(context.getResources().getColor(R.color.white));
                                loginSsm.setText("获取验证码");
                                canSendCode = true;
                                loginSsm.setClickable(true);
                            }
                        }
                    }
                } else {
                    showMessage("获取验证码失败");
                    loginSsm.setClickable(true);
                    canSendCode = true;
                    loginSsm.setTextColor(context.getResources().getColor(R.color.white));
                    loginSsm.setText("获取验证码");
                }
            }
        });

        // Runs the fetch for the built URL; the callback above handles both image and JSON
        // results.
        task.execute(sendUrl);
    }

    @Override
    protected boolean isSwipeEnabled() {
        // Lets the base screen close on swipe.
        return true;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected boolean isFullScreen() {
        // Null-safe because readSyncType may set the flag to null when the key is absent.
        return yesNoFlag != null && yesNoFlag.equals("yes");
    }

    @Override
    protected View getCustomToolbar() {
        return null;
    }

    @Override
    protected TransitionMode getTransitionMode() {
        // Asks the base screen for the bottom transition style.
        return TransitionMode.BOTTOM;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @Bind fields and @OnClick handler to the layout's views; until then those
        // fields are null.
        ButterKnife.bind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause in onPause so session time is counted.
        MobclickAgent.onResume(this);
    }

    /**
     * FIND_PASSWORD hides the password link and agreement row and relabels the submit button; the
     * other three modes show the login layout. The register modes share the register_main tag.
     */
    private void trackPageView() {
        if (codeType == TYPE_REGISTER_MAIN) {
            tv_password_login.setVisibility(View.VISIBLE);
            llXie.setVerticalGravity(View.VISIBLE);
            tvGetCode.setText("进入宝宝来");

            pageTag = "register_main";

        } else if (codeType == TYPE_REGISTER_SECOND) {
            tv_password_login.setVisibility(View.VISIBLE);
            llXie.setVerticalGravity(View.VISIBLE);
            tvGetCode.setText("进入宝宝来");

            pageTag = "register_main";
        } else if (codeType == TYPE_LOGIN) { // 验证码登录
            tvTitle.setText("登录宝宝来              助您更快好孕");
            tv_password_login.setVisibility(View.VISIBLE);
            llXie.setVerticalGravity(View.VISIBLE);
            tvGetCode.setText("进入宝宝来");

            pageTag = "login_main";
        } else if (codeType == TYPE_FIND_PASSWORD) {
            tvTitle.setText("找回密码");
            tv_password_login.setVisibility(View.GONE);
            llXie.setVisibility(View.GONE);
            tvGetCode.setText("重置密码");

            pageTag = "find_password";
        }

        StatisticsUtil.track(context,pageTag,"view","","","");

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels pending requests posted with logTag, so a stopped screen does not act on late
        // login or registration results.
        RequestManager.cancel(requestContext,logTag);
    }

    @Override
    protected void readSyncType(Bundle savedInstanceState) {
        // Expects a non-null bundle; a missing mode falls back to 2, which is login.
        codeType = savedInstanceState.getInt(GET_CODE_TYPE_KEY, 2);
        // The flag is read under the key held in VALUE_NO; when that key is absent it becomes
        // null, which isFullScreen treats as not fullscreen.
        yesNoFlag=savedInstanceState.getString(VALUE_NO);
    }


    /**
     * Maps true to showing the loading view and false to hiding it.
     */
    private void setLoading(boolean loading) {
        if (loading) {
            showLoading();
        } else {
            hideLoading();
        }
    }
}
