/*
 * Final step of password recovery. It takes the phone and code passed in and reuses the generic
 * form layout with two masked password fields. On submit it checks the input locally and then
 * posts the reset request. The phone and code go from getBundleExtras into the tip text and the
 * request parameters. Each callback closes the loading dialog, and the screen finishes only on
 * success.
 */
package cn.velrenex.ui.activity.login;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.commonhyb.ApiUrl;
import cn.velrenex.commonhyb.util.DeviceIdProvider;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.util.CommonUtil;
import cn.velrenex.util.ToastUtil;

import com.android.volley.VolleyError;

import java.util.HashMap;

/**
 * 忘记密码-设置新密码: 用登录页验证过的手机号(phone)和验证码(code)重设密码
 */
public class FindPasswordResetActivity extends BaseTSwipActivity {
    public static final String TAG = "FindPasswordResetActivity";

    private TextView tv_screen_tip;
    private EditText et_password;
    private EditText et_repassword;
    private Button btn_submit;

    /**
     * Start empty rather than null, so the tip text and the request map never hold null.
     */
    private String phone = "";
    private String code = "";

    @Override
    protected int getLayoutId() {
        return R.layout.screen_form;
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        phone = bundle.getString("phone", "");
        code = bundle.getString("code", "");
    }

    @Override
    protected void initViews() {
        tv_screen_tip = (TextView) findViewById(R.id.tv_screen_tip);
        et_password = (EditText) findViewById(R.id.et_screen_first);
        et_repassword = (EditText) findViewById(R.id.et_screen_second);
        btn_submit = (Button) findViewById(R.id.btn_screen_submit);
        setTitleText("设置新密码");
        tv_screen_tip.setText("为 " + phone + " 设置新密码");
        et_password.setHint("请输入新密码");
        // Both the text class and the password variation flag are needed for the input to be
        // masked.
        et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        et_repassword.setHint("请再次输入新密码");
        et_repassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        btn_submit.setText("确定");
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetPassword();
            }
        });
    }

    private void resetPassword() {
        // Both entries are trimmed, so leading or trailing spaces are neither compared nor sent.
        String password = et_password.getText().toString().trim();
        String repassword = et_repassword.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            ToastUtil.show(context, "请输入新密码");
            return;
        }
        // Only the first field is checked for emptiness. An empty second field fails here instead,
        // for example "abc" against "" shows the mismatch toast.
        if (!password.equals(repassword)) {
            ToastUtil.show(context, "两次输入密码不同，请确认");
            return;
        }
        // The dialog appears only after validation passes, so the early returns have nothing to
        // dismiss. Every callback below dismisses it.
        showLoadingDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        params.put("deviceNo", DeviceIdProvider.getInstance(this).getDeviceUuid().toString());
        // The password goes through CommonUtil.encrypt before it is sent, so the typed text itself
        // never enters the map.
        params.put("pwd", CommonUtil.encrypt(password));
        // The request uses the application context and TAG. The empty String array passes no
        // values to getUrl.
        RequestManager.request(BaseFeed.class, appContext, ApiUrl.getUrl("api/v1/user/resetPwd", new String[0]), params, TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                dismissLoadingDialog();
                ToastUtil.show(context, "找回密码成功~");
                // Only success closes the screen. Failures keep the form filled so the user can
                // retry.
                finish();
            }

            @Override
            public <T extends BaseFeed> void onFailure(T response) {
                dismissLoadingDialog();
                // Shows the server's message when it has one, otherwise a fixed failure text.
                ToastUtil.show(context, TextUtils.isEmpty(response.msg) ? "找回密码失败" : response.msg);
            }

            @Override
            public void onError(VolleyError error) {
                dismissLoadingDialog();
                ToastUtil.show(context, getString(R.string.post_fail));
            }
        });
    }
}
