/*
 * Handles the SMS-code step that follows entering a phone number and password. It either completes
 * a new registration or resets the password, depending on EXTRA_FROM_FLAG. The code sends the
 * phone, the SMS code, the device UUID and the encoded password to the server. Registration also
 * sends nickname, device and orientation fields. A 60-second resend countdown runs on the handler.
 * The start time of the last code request is stored in preferences, keyed by the phone number.
 * This lets the countdown resume where it left off when the screen is reopened. Network callbacks
 * only post message codes to the handler for loading and success handling.
 */
package cn.velrenex.ui.activity.other;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.feed.UserRegistFeed;
import cn.velrenex.ui.base.OldBaseActivity;
import cn.velrenex.util.CommonUtils;
import cn.velrenex.commonhyb.util.DeviceIdProvider;
import cn.velrenex.util.LoginChecker;
import cn.velrenex.common.util.PreferenceUtil;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.UserPrefs;
import cn.velrenex.util.http.ErrorMsg;
import cn.velrenex.util.http.HttpRequest;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.view.edittext.EditTextLayout;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 手机注册页面
 */
public class PhoneRegistActivity extends OldBaseActivity implements View.OnClickListener {

    /**
     * Intent key for the phone number. It is shown on screen, sent with every request, and also
     * used as the preference key for the last code request time.
     */
    public static final String EXTRA_PHONE_NUMBER = "phone_number";
    /**
     * 密码
     */
    public static final String EXTRA_PASSWORD = "password";
    /**
     * 请求页面的flag
     */
    public static final String EXTRA_FROM_FLAG = "from_flag";

    /**
     * Mode that submits a new account to the registration endpoint. This is the default when the
     * intent has no flag.
     */
    public static final int FLAG_REGIST = 1;


    /**
     * Mode that submits a new password to the reset endpoint.
     */
    public static final int FLAG_RESET_PWD = 2;


    PhoneRegistActivity activity;

    private TextView backButton;//返回键
    private TextView registerText;
    TextView resendCodeText;
    private TextView phoneNumberText;
    private EditTextLayout nicknameLayout;
    private EditTextLayout codeLayout;
    private EditTextLayout inviteCodeLayout;
    UserRegistFeed registFeed;
    BaseFeed sendCodeFeed;
    BaseFeed resetPwdFeed;
    private String phoneNumber = "";
    private String password = "";
    private int fromFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_regist_layout);
        activity = this;
        phoneNumber = getIntent().getStringExtra(EXTRA_PHONE_NUMBER);
        password = getIntent().getStringExtra(EXTRA_PASSWORD);
        // The intent values must be read before initViews, which displays the phone number and
        // uses it to look up the stored countdown start.
        fromFlag = getIntent().getIntExtra(EXTRA_FROM_FLAG, FLAG_REGIST);
        initViews();
    }

    private void initViews() {
        // Forces a numeric keyboard for the SMS code.
        codeLayout = (EditTextLayout) findViewById(R.id.yanzhengma_edittext);
        codeLayout.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);

        phoneNumberText = (TextView) findViewById(R.id.phone_number_text);
        inviteCodeLayout = (EditTextLayout) findViewById(R.id.xuanxiang_edittext);
        nicknameLayout = (EditTextLayout) findViewById(R.id.nickname_edittext);
        if (!TextUtils.isEmpty(phoneNumber)) {
            phoneNumberText.setText(phoneNumber);
        }
        registerText = (TextView) findViewById(R.id.lunch_registration_text);
        registerText.setOnClickListener(this);
        resendCodeText = (TextView) findViewById(R.id.reget_smscode_text);
        resendCodeText.setOnClickListener(this);
        findViewById(R.id.yanzhengmashoubudao).setOnClickListener(this);
        backButton = (TextView) findViewById(R.id.left_btn);
        backButton.setOnClickListener(this);
        // Seconds timestamp of the last code request for this number, or 0 when none is stored.
        long firstRequestTime = PreferenceUtil.getPreferences(activity).getLong(phoneNumber, 0L);
        // Resumes any countdown still running. If the last request was 20 seconds ago, the
        // countdown starts at 40. With no stored time the difference is large, so it starts at the
        // full 60.
        if ((CommonUtils.getCurrentTimeSeconds() - firstRequestTime) > 60) {
            countdownSeconds = 60;
        } else {
            countdownSeconds = 60 - (int) (CommonUtils.getCurrentTimeSeconds() - firstRequestTime);
        }
        resendCodeText.setText(countdownSeconds + "秒后重新获取");
        // The resend button stays disabled until the handler counts down to zero.
        resendCodeText.setEnabled(false);
        // Uses message code 8 (MSG_COUNTDOWN_START). After the first tick, the handler reschedules
        // itself every second.
        Message showCountMsg = handler.obtainMessage(8);
        handler.sendMessageDelayed(showCountMsg, 1000);
    }

    /**
     * 提交注册资料
     */
    private void submitRegist() {
        // Checked in this order: the code is required in both modes. Registration then requires
        // the stored basic profile, a nickname and a network connection, and reset requires only a
        // connection. Each failed check shows a toast and sends nothing.
        String loginCode = codeLayout.getText().toString();
        String nickname = nicknameLayout.getText().toString();
        if (TextUtils.isEmpty(loginCode)) {
            ToastUtil.show(this, "请输入验证码~");
        } else if (fromFlag == FLAG_REGIST) {
            if (!UserPrefs.isBasicInfoComplete(activity)) {
                ToastUtil.show(activity, "请将基本信息补充完整以完成注册~");
            } else if (TextUtils.isEmpty(nickname)) {
                ToastUtil.show(this, "请输入昵称~");
            } else if (!CommonUtils.isNetworkAvailable(this)) {
                ToastUtil.show(this, getResources().getString(R.string.no_net_connet));
            } else {
                // Loading is shown before the request and is hidden by the shown callbacks on
                // failure.
                handler.sendEmptyMessage(MSG_SHOW_LOADING);
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("phone", phoneNumber);
                params.put("code", loginCode);
                // The device UUID is sent the same way here, in the reset request, and in the
                // resend request.
                params.put("deviceNo", DeviceIdProvider.getInstance(activity).getDeviceUuid().toString());
                params.put("pwd", CommonUtils.encodePassword(password));
                params.put("device", LoginChecker.getDeviceName(activity));
                params.put("nickname", nickname);
                params.put("orientation", LoginChecker.getOrientation((Context) activity));
                params.put("yaoqingma", inviteCodeLayout.getText().toString());
                HttpRequest.request(UserRegistFeed.class, activity, HttpRequest
                                .buildUrl("api/v1/user/reg"), params,
                        new ResponseCallback() {

                            @Override
                            public void onRequse() {
                            }

                            @Override
                            public void onResponse(BaseFeed feed) {
                                registFeed = (UserRegistFeed) feed;
                                if (registFeed.isSuccess()) {
                                    // The code field is cleared before the handler sets RESULT_OK
                                    // and closes the screen.
                                    codeLayout.setText("");
                                    handler.sendEmptyMessage(MSG_REGIST_SUCCESS);
                                } else {
                                    handler.sendEmptyMessage(MSG_HIDE_LOADING);
                                    ToastUtil.show(activity, "注册失败，请重试~");
                                }
                            }


                            @Override
                            public void onError(ErrorMsg msg) {
                                handler.sendEmptyMessage(MSG_HIDE_LOADING);
                                ToastUtil.show(activity, "注册失败，请重试~");
                            }


                        });

            }
        } else {
            if (!CommonUtils.isNetworkAvailable(this)) {
                ToastUtil.show(this, getResources().getString(R.string.no_net_connet));
            } else {
                // Reset mode sends only phone, code, device number and encoded password. It does
                // not check basic info or a nickname.
                handler.sendEmptyMessage(MSG_SHOW_LOADING);
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("phone", phoneNumber);
                params.put("code", loginCode);
                params.put("deviceNo", DeviceIdProvider.getInstance(activity).getDeviceUuid().toString());
                params.put("pwd", CommonUtils.encodePassword(password));
                HttpRequest.request(BaseFeed.class, activity, HttpRequest
                                .buildUrl("api/v1/user/resetPwd"), params,
                        new ResponseCallback() {

                            @Override
                            public void onRequse() {
                            }

                            @Override
                            public void onResponse(BaseFeed feed) {
                                resetPwdFeed = feed;
                                if (resetPwdFeed.isSuccess()) {
                                    // On success this opens the login screen. It does not finish
                                    // this activity or post MSG_HIDE_LOADING.
                                    startActivity(new Intent(activity,
                                            LoginActivity.class));
                                    ToastUtil.show(activity, "密码已修改~");
                                } else {
                                    handler.sendEmptyMessage(MSG_HIDE_LOADING);
                                    ToastUtil.show(activity, "密码修改失败，请重试~");
                                }
                            }


                            @Override
                            public void onError(ErrorMsg msg) {
                                handler.sendEmptyMessage(MSG_HIDE_LOADING);
                                ToastUtil.show(activity, "密码修改失败，请重试~");
                            }

                        });

            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the back button asks for confirmation through the same dialog that the
            // hardware back key uses.
            case R.id.left_btn_layout:
                showExitDialog();
                break;
            case R.id.left_btn:
                finish();
                break;
            case R.id.reget_smscode_text:
                // Only a non-empty number triggers a new code request. The button is enabled only
                // after a countdown reaches zero.
                if (!"".equals(phoneNumber)) {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("phone", phoneNumber);
                    params.put("deviceNo", DeviceIdProvider.getInstance(activity).getDeviceUuid()
                            .toString());
                    HttpRequest.request(BaseFeed.class, activity, HttpRequest
                                    .buildUrl("api/v1/user/senCode"),
                            params, new ResponseCallback() {

                                @Override
                                public void onRequse() {
                                }

                                @Override
                                public void onResponse(BaseFeed base) {
                                    sendCodeFeed = base;
                                    if (sendCodeFeed.isSuccess()) {
                                        handler.sendEmptyMessage(MSG_HIDE_LOADING);
                                        resendCodeText.setEnabled(false);
                                        // Records the request time under the phone number so that
                                        // reopening the screen resumes the countdown from
                                        // initViews.
                                        PreferenceUtil.getPreferences(activity).edit()
                                                .putLong(phoneNumber, CommonUtils.getCurrentTimeSeconds()).commit();
                                        // Restarts the ticks. countdownSeconds is already back at
                                        // 60, because the handler resets it when it reaches zero.
                                        handler.sendEmptyMessage(MSG_COUNTDOWN);
                                    }
                                }


                                @Override
                                public void onError(ErrorMsg errorMsg) {
                                }

                            });

                }
                break;
            case R.id.yanzhengmashoubudao:
                // Opens the help screen for codes that do not arrive.
                startActivity(new Intent(this, AuthCodeQsAcitivity.class));
                break;
            case R.id.lunch_registration_text:
                submitRegist();
                break;
        }

    }

    /**
     * 退出条件的弹出窗
     */
    private void showExitDialog() {
        // The dialog cannot be dismissed by tapping outside it, so the user has to choose. "等待"
        // only closes the dialog and keeps the countdown running. "返回" finishes the activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        dialog.show();
        View view = LayoutInflater.from(activity).inflate(R.layout.delete_dialog_layout, null);
        // The custom layout is set on the window after show(), replacing the builder's default
        // content.
        dialog.getWindow().setContentView(view);
        TextView title = (TextView) view.findViewById(R.id.title_text);
        title.setText("验证码短信可能略有延迟，确定返回并重新开始？");
        TextView okTextView = (TextView) view.findViewById(R.id.ok_btn);
        okTextView.setTextColor(activity.getResources().getColor(R.color.pinktogary_text_select));
        okTextView.setText("等待");
        TextView cancleText = (TextView) view.findViewById(R.id.cancle_btn);
        cancleText.setTextColor(getResources().getColor(R.color.font_light_pink));
        cancleText.setText("返回");
        okTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        cancleText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                dialog.dismiss();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isExit = false;
        // Back is consumed and asks for confirmation rather than
        // leaving at once.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key, so the activity only closes through the
            // dialog's "返回" button.
            showExitDialog();
            isExit = true;
        } else {
            isExit = super.onKeyDown(keyCode, event);
        }
        return isExit;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels this screen's pending requests so that their callbacks do not run against a
        // stopped activity.
        HttpRequest.cancelRequests(this, this);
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


    private static final int MSG_SEND_CODE = 2;

    private static final int MSG_SEND_CODE_FAIL = 3;
    private static final int MSG_HIDE_LOADING = 4;
    private static final int MSG_REGIST_SUCCESS = 5;
    private static final int MSG_SHOW_LOADING = 6;

    private static final int MSG_REGIST_FAIL = 7;

    private static final int MSG_COUNTDOWN_START = 8;

    private static final int MSG_COUNTDOWN = 9;
    private static final int MSG_RESET_SUCCESS = 10;
    /**
     * Seconds left before a new code may be requested. The handler decrements it, and it is reset
     * to 60 whenever it reaches 0.
     */
    int countdownSeconds = 60;
    /**
     * Created along with the activity on the UI thread, so each message and the views it touches
     * are handled there, including those posted from network callbacks.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REGIST_SUCCESS: // 注册成功
                    setResult(RESULT_OK);
                    finish();
                    break;
                case MSG_SHOW_LOADING:
                    CommonUtils.showLoading(activity);
                    break;
                case MSG_COUNTDOWN_START:
                case MSG_COUNTDOWN:
                    // The text shows the value before it is decremented. When the value is 1, the
                    // text reads "1秒后重新获取", the count drops to 0, and the branch below runs.
                    resendCodeText.setText((countdownSeconds--) + "秒后重新获取");
                    if (countdownSeconds == 0) {
                        resendCodeText.setEnabled(true);
                        resendCodeText.setText("重新获取");
                        // Clears the stored request time so that the next visit starts a full
                        // 60-second countdown. The counter is then rearmed for the next resend.
                        PreferenceUtil.getPreferences(activity).edit().putLong(phoneNumber, 0L)
                                .commit();
                        countdownSeconds = 60;
                    } else {
                        // Schedules the next tick in one second. This keeps the loop going until
                        // the count reaches zero.
                        Message showCountMsg = handler
                                .obtainMessage(MSG_COUNTDOWN);
                        handler.sendMessageDelayed(showCountMsg, 1000);
                    }
                    break;
                case MSG_HIDE_LOADING:
                    CommonUtils.hideLoading(activity);
                    break;

            }
        }

    };

}
