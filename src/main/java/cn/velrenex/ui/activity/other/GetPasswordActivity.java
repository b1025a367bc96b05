/*
 * Lets a user reset a forgotten password by phone. A tap on the resend text asks the server to
 * send an SMS code. The commit button checks the phone, the code and two matching passwords before
 * posting them to the reset endpoint. A main-thread Handler drives the loading indicator and a
 * one-second countdown that disables the resend text while a code is fresh. The codeSent flag is
 * set once a code request succeeds; after that, both the title back button and the hardware back
 * key ask for confirmation before leaving. Network callbacks keep the latest server reply in
 * codeResponse or resetResponse and close the screen after a successful reset.
 */
package cn.velrenex.ui.activity.other;

import android.app.AlertDialog;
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
import cn.velrenex.common.net.http.HttpCallback;
import cn.velrenex.common.net.http.HttpClient;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.commonhyb.ApiUrl;
import cn.velrenex.commonhyb.util.DeviceIdProvider;
import cn.velrenex.util.CommonUtil;
import cn.velrenex.util.LogUtils;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.view.edittext.EditTextLayout;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class GetPasswordActivity extends BaseTSwipActivity implements View.OnClickListener{
    /**
     * Static handle to the most recently initialized screen, set in initViewsAndEvents. The reset
     * success path finishes it if it is still alive and then sets it back to null.
     */
    public static GetPasswordActivity instance = null;
    /**
     * Set in initViewsAndEvents and used as the Context inside the Handler, the network callbacks
     * and the dialog listeners, so it is null until view setup has run.
     */
    private GetPasswordActivity selfRef;
    public static final String PASSWORD_FROM_FLAG = "password_from_flag";

    private EditTextLayout phoneLayout;
    private EditTextLayout codeLayout;
    private EditTextLayout passwordLayout;
    private EditTextLayout repasswordLayout;
    private TextView commitText;
    private TextView regetSmsCodeText;

    /**
     * Phone number as last read from the input field; it is refreshed on each commit tap and on
     * each code request.
     */
    private String phone = "";

    /**
     * Reply of the most recent code request, kept so that the handler's send-failure case can show
     * its msg.
     */
    private BaseFeed codeResponse;
    private BaseFeed resetResponse;

    /**
     * Message codes switched on in handler.handleMessage; they only need to differ from one
     * another within this class.
     */
    private static final int msgResetSuccess = 2;
    private static final int msgResetFail = 3;
    private static final int msgShowLoading = 6;
    private static final int msgHideLoading = 7;
    private static final int msgStartCountdown = 8;
    private static final int msgSendCodeFail = 9;
    private static final int msgCountdownTick= 10;

    /**
     * Seconds left before a new code may be requested. Each successful request resets it to 60,
     * and each tick lowers it by one.
     */
    private int countdown = 60;
    private int retryCount = 0;

    /**
     * Gate read by the resend click. Every tick with time remaining clears it, and the tick that
     * reaches zero sets it again.
     */
    private boolean canRegetSms = true;
    /**
     * Becomes true once a code request succeeds. From then on, both back paths show
     * showBackConfirmDialog instead of leaving straight away.
     */
    private boolean codeSent = false;

    /**
     * Built with the no-argument constructor, so it is tied to the looper of the thread creating
     * the activity, the main thread; handleMessage may therefore update views directly.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Same steps as the reset onSuccess callback: show the server msg, or a default
                // text when there is no reply, then finish the static instance and this activity.
                case msgResetSuccess:
                    dismissLoading();
                    if (resetResponse != null) {
                        ToastUtil.show(selfRef, resetResponse.msg);
                    } else {
                        ToastUtil.show(selfRef, "找回密码成功~");
                    }

                    if (instance != null && !instance.isFinishing()) {
                        instance.finish();
                        instance = null;
                    }
                    finish();
                    break;
                case msgResetFail:
                    dismissLoading();
                    if(resetResponse != null){
                        ToastUtil.show(selfRef,resetResponse.msg);
                    }else{
                        ToastUtil.show(selfRef, "找回密码失败");
                    }
                    break;
                case msgShowLoading:
                    showLoading();
                    break;
                case msgHideLoading:
                    dismissLoading();
                    break;
                // Same steps as the code-request onSuccess callback: mark the code as sent, reset
                // countdown to 60 and schedule the first tick one second later.
                case msgStartCountdown:
                    codeSent = true;

                    dismissLoading();
                    countdown = 60;
                    Message msgTick = handler.obtainMessage(msgCountdownTick);
                    handler.sendMessageDelayed(msgTick, 1000);
                    break;
                case msgSendCodeFail:
                    dismissLoading();
                    if (codeResponse != null) {
                        ToastUtil.show(selfRef, codeResponse.msg);
                    }
                    break;
                // Worked example: from 60, the first tick runs after 1 s and shows 59. Each tick
                // schedules the next one while countdown stays above 0. The tick that brings it to
                // 0, about 60 s after the request, re-enables the text and schedules nothing
                // further.
                case msgCountdownTick:
                    countdown--;
                    if(countdown>0){
                        canRegetSms = false;
                        regetSmsCodeText.setText(countdown + "秒后获取");
                        regetSmsCodeText.setEnabled(false);
                        Message msgTickAgain = handler.obtainMessage(msgCountdownTick);
                        handler.sendMessageDelayed(msgTickAgain,1000);
                    }else{
                        canRegetSms = true;
                        regetSmsCodeText.setText("重新获取");
                        regetSmsCodeText.setEnabled(true);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.getpassword_layout;
    }

    @Override
    protected void initViewsAndEvents() {
        // Both references are set before doInitViews, because the listeners and callbacks it
        // enables use selfRef as their Context.
        selfRef = this;
        instance = this;

        doInitViews();
    }


    @Override
    protected void getBundleExtras(Bundle savedInstanceState) {

    }

    @Override
    protected void onEventComming(HaoEvent event) {

    }

    /**
     * 初始化控件
     */
    private void doInitViews() {
        setTitleText("找回密码");


        phoneLayout = (EditTextLayout) findViewById(R.id.phone_number_edittext);
        codeLayout = (EditTextLayout) findViewById(R.id.yanzhengma_edittext);
        passwordLayout = (EditTextLayout) findViewById(R.id.password_edittext);
        repasswordLayout= (EditTextLayout) findViewById(R.id.repassword_edittext);

        // The phone and code fields get a numeric keypad; the two password fields mask their input
        // as text passwords.
        codeLayout.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        phoneLayout.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        passwordLayout.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        repasswordLayout.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);


        commitText = (TextView) findViewById(R.id.commit_text);
        commitText.setOnClickListener(this);

        regetSmsCodeText = (TextView) findViewById(R.id.reget_smscode_text);
        regetSmsCodeText.setOnClickListener(this);

        // The third clickable view; onClick opens AuthCodeQsAcitivity for it.
        findViewById(R.id.yanzhengmashoubudao).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // The base class handles the click first; the switch below only adds behaviour on top of
        // it.
        super.onClick(v);

        switch(v.getId()){
            case R.id.left_btn_layout:
            case R.id.left_btn:
                // Once a code has been sent, leaving asks for confirmation. Otherwise this branch
                // adds nothing beyond what the base class does.
                if (codeSent) {
                    showBackConfirmDialog();
                }
                break;
            case R.id.reget_smscode_text:
                // Taps are ignored while the countdown is running.
                if (canRegetSms) {
                    requestSmsCode();
                }
                break;
            case R.id.commit_text:
                // The checks run in order and stop at the first failure, each with its own toast:
                // empty phone, malformed phone, empty code, empty password, empty confirmation,
                // mismatched passwords, then no network. A request is sent only when all of them
                // pass.
                phone = phoneLayout.getText().toString();
                String smscode = codeLayout.getText().toString();
                String password = passwordLayout.getText().toString();
                String repassword = repasswordLayout.getText().toString();

                if(TextUtils.isEmpty(phone)){
                    ToastUtil.show(this, "请输入电话号码");
                    return;
                }
                if (!CommonUtil.isMobileNumber(phone)) {
                    ToastUtil.show(this, "请输入正确的电话号码");
                    return;
                }

                if (TextUtils.isEmpty(smscode)) {
                    ToastUtil.show(this,"请输入验证码");
                    return;
                }

                if (TextUtils.isEmpty(password)) {
                    ToastUtil.show(this,"请输入新密码");
                    return ;
                }


                if (TextUtils.isEmpty(repassword)) {
                    ToastUtil.show(this,"请确认新密码");
                    return ;
                }

                if (!password.equals(repassword)) {
                    ToastUtil.show(this,"两次输入密码不同，请确认");
                    return;
                }

                if(!CommonUtil.isNetworkAvailable(this)){
                    ToastUtil.show(this,getResources().getString(R.string.no_net_connet));
                    return;
                }

                // Posted rather than called directly, so the loading view is shown on the
                // handler's next turn of the main loop.
                handler.sendEmptyMessage(msgShowLoading);

                HashMap<String, String> params = new HashMap<>();
                params.put("phone",phone);
                params.put("code",smscode);
                params.put("deviceNo", DeviceIdProvider.getInstance(selfRef).getDeviceUuid().toString());
                // The password is passed through CommonUtil.encrypt before it is added, and it is
                // sent alongside the phone, the code and the device UUID.
                params.put("pwd",CommonUtil.encrypt(password));

                HttpClient.request(BaseFeed.class,selfRef, ApiUrl.getUrl("api/v1/user/resetPwd", new String[0]), params, new HttpCallback() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T response) {
                        // The reply is kept in resetResponse. Its msg is shown when a reply object
                        // exists, otherwise a default success text. Then the static instance, if
                        // still alive, and this activity are finished.
                        resetResponse = response;
                        dismissLoading();

                        if (resetResponse != null) {
                            ToastUtil.show(selfRef, resetResponse.msg);
                        } else {
                            ToastUtil.show(selfRef, "找回密码成功~");
                        }

                        if (instance != null && !instance.isFinishing()) {
                            instance.finish();
                            instance = null;
                        }
                        finish();
                    }

                    @Override
                    public <T extends BaseFeed> void onFail(T response) {
                        // A failure is reported through LogUtils.show. It uses the server msg, or
                        // a default failure text when the reply or its msg is empty.
                        resetResponse = response;
                        dismissLoading();
                        if (resetResponse != null && !TextUtils.isEmpty(resetResponse.msg)) {
                            LogUtils.show(selfRef, resetResponse.msg);
                        } else {
                            LogUtils.show(selfRef, "找回密码失败");
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        // Transport errors hide the loading view and show the generic post_fail
                        // string.
                        dismissLoading();
                        ToastUtil.show(selfRef, selfRef.getResources().getString(R.string.post_fail));
                    }
                });
                break;
            case R.id.yanzhengmashoubudao:
                startActivity(new Intent(this, AuthCodeQsAcitivity.class));
                break;
        }
    }

    /**
     * 请求获取验证码
     */
    private void requestSmsCode() {
        // The phone is taken as typed; no format check runs here, so the server's reply decides
        // whether the number is accepted.
        phone = phoneLayout.getText().toString();
        handler.sendEmptyMessage(msgShowLoading);

        HashMap<String, String> params = new HashMap<>();
        params.put("phone",phone);
        params.put("deviceNo", DeviceIdProvider.getInstance(selfRef).getDeviceUuid().toString());

        HttpClient.request(BaseFeed.class,selfRef, ApiUrl.getUrl("api/v1/user/pwdCode", new String[0]), params, new HttpCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                // On success the code counts as sent, which also makes the back keys ask for
                // confirmation. The countdown restarts at 60, with the first tick after 1 s.
                codeResponse = response;
                codeSent = true;
                dismissLoading();
                countdown = 60;
                Message msgTick = handler.obtainMessage(msgCountdownTick);
                handler.sendMessageDelayed(msgTick, 1000);
            }

            @Override
            public <T extends BaseFeed> void onFail(T response) {
                codeResponse = response;
                dismissLoading();
                // A failed request leaves codeSent and canRegetSms unchanged, so the user can tap
                // resend again at once.
                if (codeResponse != null && !TextUtils.isEmpty(codeResponse.msg)) {
                    LogUtils.show(selfRef, codeResponse.msg);
                }
            }

            @Override
            public void onError(VolleyError error) {
                dismissLoading();
                ToastUtil.show(selfRef, selfRef.getResources().getString(R.string.post_fail));
            }
        });
    }


    /**
     * Builds a dialog that cannot be cancelled by back or outside taps, so one of its two buttons
     * must be chosen. The right button just closes it so the user keeps waiting for the SMS. The
     * other closes it and finishes the screen.
     */
    private void showBackConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(selfRef);
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        dialog.show();
        View inflate = LayoutInflater.from(selfRef).inflate(R.layout.delete_dialog_layout, null);

        // The inflated layout replaces the whole content of the dialog's window; this happens
        // after show().
        dialog.getWindow().setContentView(inflate);
        TextView title_text = (TextView) inflate.findViewById(R.id.title_text);
        title_text.setText("验证码短信可能略有延迟，确定返回并重新开始？");
        TextView queding1 = (TextView) inflate.findViewById(R.id.tv_right_btn);
        queding1.setTextColor(selfRef.getResources().getColor(R.color.pinktogary_text_select));
        queding1.setText("等待");

        TextView quxiao = (TextView) inflate.findViewById(R.id.cancle_btn);
        quxiao.setTextColor(getResources().getColor(R.color.pink2));
        quxiao.setText("返回");

        queding1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is intercepted, and only after a code was sent. Returning true
        // consumes the key, so the base handling does not close the screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && codeSent) {
            showBackConfirmDialog();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Asks HttpClient to cancel pending requests tied to this activity when the screen stops.
        HttpClient.cancelRequests(this,this);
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
    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause so the analytics SDK can track each visit to this
        // screen.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
