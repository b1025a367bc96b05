/*
 * Collects a phone number and password for registration, validates them, then either goes straight
 * to the verification screen or asks the server to send a code. initViews wires every clickable
 * view to onClick and starts a request for third-party login info; the third-party login row
 * begins hidden. A Handler whose callback is ItemClickListener receives MSG_SEND_CODE just before
 * each send-code request. The touch-dispatch override hides the soft keyboard when a press lands
 * outside the focused EditText. Pending requests are cancelled in onStop.
 */
package cn.velrenex.ui.activity.abandoned;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.dao.ThirdUserBean;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.feed.ThirdLoginFeed;
import cn.velrenex.feed.UserRegistFeed;
import cn.velrenex.ui.activity.other.LoginActivity;
import cn.velrenex.ui.activity.other.PhoneRegistActivity;
import cn.velrenex.ui.activity.other.ProtocolActivity;
import cn.velrenex.ui.base.OldBaseActivity;
import cn.velrenex.util.CommonUtils;
import cn.velrenex.commonhyb.util.DeviceIdProvider;
import cn.velrenex.util.SharedPreferencesUtil;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.http.HttpRequest;
import cn.velrenex.view.edittext.EditTextLayout;

import com.tencent.connect.UserInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class RegistrationActivity extends OldBaseActivity implements View.OnClickListener {
    private static final int MSG_TYPE_A = 8;
    private static final int MSG_TYPE_B = 9;
    private static final int MSG_TYPE_C = 10;

    public static final String REGIST_FROM_KEY = "regist_from";

    private static final int STATE_ONE = 1;

    private static final int STATE_TWO = 2;

    private static final int STATE_THREE = 3;

    private static final int STATE_FOUR = 4;

    private static final int STATE_FIVE = 5;

    static final int MSG_SEND_CODE = 6;

    private static final int STATE_SEVEN = 7;


    /**
     * Overwritten in onCreate and never cleared in the code shown.
     */
    public static RegistrationActivity instance = null;

    private EditTextLayout phoneEditLayout;

    private EditTextLayout passwordEditLayout;

    private LinearLayout registrationLayout;

    private TextView protocolText;

    ImageView weixinLoginView;

    ImageView weiboLoginView;

    ImageView qqLoginView;

    LinearLayout thirdLoginLayout;

    private TextView leftButton;

    private TextView goLoginText;

    UserRegistFeed registFeed;

    BaseFeed baseFeed;

    private UserInfo qqUserInfo;

    /**
     * Set only when the register area is tapped; both values are then forwarded to
     * PhoneRegistActivity or used in the send-code request.
     */
    String phoneNumber = null;

    String password = null;

    /**
     * Read from the REGIST_FROM_KEY extra in onCreate; it stays 0 when the caller sent no extra,
     * while LunchActivity sends 1.
     */
    int registFrom = 0;

    ThirdLoginFeed thirdLoginFeed;
    private ThirdUserBean thirdUser;


    /**
     * Use to process other message.
     */
    private Handler handler = new Handler(new ItemClickListener(this));

    /**
     * Holds the same object as this; it is used as the Context for preferences, device IDs and
     * HTTP calls.
     */
    RegistrationActivity self;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.registration_layout);
        self = this;
        registFrom = getIntent().getIntExtra(REGIST_FROM_KEY, 0);
        initViews();
    }

    private void initViews() {
        phoneEditLayout = (EditTextLayout) findViewById(R.id.phone_number_edittext);

        registrationLayout = (LinearLayout) findViewById(R.id.lunch_registration_layout);
        registrationLayout.setOnClickListener(this);

        protocolText = (TextView) findViewById(R.id.use_app_protocol_text);
        protocolText.setOnClickListener(this);

        passwordEditLayout = (EditTextLayout) findViewById(R.id.password_edittext);
        // A numeric keyboard for the phone number and a masked text field for the password.
        phoneEditLayout.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        passwordEditLayout.getEditText().setInputType(
                InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        weixinLoginView = (ImageView) findViewById(R.id.weixin_login);
        weixinLoginView.setOnClickListener(this);
        weiboLoginView = (ImageView) findViewById(R.id.weibo_login);
        weiboLoginView.setOnClickListener(this);
        qqLoginView = (ImageView) findViewById(R.id.qq_login);
        qqLoginView.setOnClickListener(this);
        leftButton = (TextView) findViewById(R.id.left_btn);
        leftButton.setOnClickListener(this);
        thirdLoginLayout = (LinearLayout) findViewById(R.id.third_login_layout);
        // Hidden before loadThirdLoginInfo runs, so the row stays hidden at least until that
        // request's callback has run.
        thirdLoginLayout.setVisibility(View.GONE);
        findViewById(R.id.go_login).setOnClickListener(this);
        loadThirdLoginInfo();

    }

    public void loadThirdLoginInfo() {
        Class<ThirdLoginFeed> thirdLoginClass = ThirdLoginFeed.class;
        // The thirdshow request is sent with an empty parameter map.
        HashMap<String, String> params = new HashMap<String, String>();
        ThirdLoginCallback callback =
                new ThirdLoginCallback(this);
        HttpRequest.request(thirdLoginClass, self,
                HttpRequest.getUrl("api/v1/user/thirdshow"), params, callback);
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.left_btn:
                finish();
                // Must come right after finish so the exit uses push_bottom_out with no enter
                // animation.
                self.overridePendingTransition(0, R.anim.push_bottom_out);
                break;
            case R.id.lunch_registration_layout:
                // Checked in order: empty phone, then a phone that fails
                // CommonUtils.isMobileNumber, then an empty password. Each failure shows a toast
                // and returns from onClick without sending anything.
                phoneNumber = phoneEditLayout.getText().toString();
                if (TextUtils.isEmpty(phoneNumber)) {
                    ToastUtil.show(this,
                            "请输入电话号码~");
                    return;
                }
                if (!CommonUtils.isMobileNumber(phoneNumber)) {
                    ToastUtil.show(this,
                            "请输入正确的电话号码~");
                    return;
                }
                password = passwordEditLayout.getText().toString();
                if (TextUtils.isEmpty(password)) {
                    ToastUtil.show(this,"请输入密码~");
                    return;
                }
                /**
                 * 距上次给该号码发送验证码不足55秒时
                 * 不再重新发送，直接跳到下一步页面
                 */
                long lastTime = SharedPreferencesUtil.getPreferences(self).getLong(phoneNumber, 0);
                long nowTime =  CommonUtils.getCurrentTime();
                long differ = nowTime - lastTime;
                // For example, lastTime 1000 and nowTime 1030 give a difference of 30, which is
                // below 55, so no new code is sent. This is the same threshold described in the
                // comment above.
                if (differ < 55) {
                    //已发送的验证码仍可使用，不需要再发送验证码
                    intent = new Intent(self, PhoneRegistActivity.class);
                    intent.putExtra("phone_number", phoneNumber);
                    intent.putExtra("password", password);
                    // The extras phone_number, password and from_flag=1 are what
                    // PhoneRegistActivity receives on both the reuse path and, presumably, later
                    // screens.
                    intent.putExtra("from_flag", 1);
                    startActivity(intent);
                } else {
                    // MSG_SEND_CODE is posted to the Handler before the request starts, so
                    // ItemClickListener handles it no matter how the request ends.
                    handler.sendEmptyMessage(MSG_SEND_CODE);
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("phone", phoneNumber);
                    params.put("deviceNo", DeviceIdProvider.getInstance(self).getDeviceUuid().toString());
                    AddClickListener addClickListener = new AddClickListener(this);
                    HttpRequest.request(BaseFeed.class, self, HttpRequest.getUrl(
                            "api/v1/user/senCode"), params, addClickListener);
                }
                break;
            case R.id.use_app_protocol_text:
                intent = new Intent(this, ProtocolActivity.class);
                // A value of 0 is what this screen passes to ProtocolActivity as protocol_flag.
                intent.putExtra("protocol_flag", 0);
                startActivity(intent);
                break;
            case R.id.go_login:
                Intent loginIntent = new Intent(this, LoginActivity.class);
                loginIntent.putExtra("login_from", 1);
                startActivity(loginIntent);
                self.overridePendingTransition(0, R.anim.push_bottom_in);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }



    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a press (ACTION_DOWN) can hide the keyboard; moves and releases skip the check.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // v cannot be null here, because isTouchOutsideEditText returns false for a
                    // null view.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // For non-down events this repeats Activity's default dispatch, window first and then
        // onTouchEvent, without going through super.
        return getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
    }

    public boolean isTouchOutsideEditText(View view, MotionEvent me) {
        boolean judge = false;
        // Returns false when nothing has focus or the focused view is not an EditText, so the
        // keyboard stays as it is in those cases.
        if (view != null && (view instanceof EditText)) {
            // 判断点击区域是否 EditText
            int[] leftTop = {0, 0};
            // 获得输入框当前的location位置
            view.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + view.getHeight();
            // The hit area reaches the screen's right edge rather than the field's own width. For
            // a field at (40, 300), 100 px tall on a 1080 px screen, a press at (500, 350) counts
            // as inside and a press at (500, 450) counts as outside.
            int right = CommonUtils.getScreenWidth(self);
            // The comparisons are strict, so a press exactly on an edge counts as outside and
            // hides the keyboard.
            if (me.getX() > left && me.getX() < right && me.getY() > top
                    && me.getY() < bottom) {
                judge = false;
            } else {
                judge = true;
            }

        }
        return judge;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the onPause call below for Umeng session tracking.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels requests made with this activity, such as thirdshow and senCode, once it is no
        // longer visible.
        HttpRequest.cancelRequests(this, this);

    }
}
