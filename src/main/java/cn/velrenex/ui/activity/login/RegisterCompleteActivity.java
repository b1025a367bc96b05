/*
 * Registration success screen. It reuses the generic form layout, hides both input fields and
 * greets the user with the phone passed in. The single button only closes the screen.
 */
package cn.velrenex.ui.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;

/**
 * 注册成功: 新用户用手机号(phone)注册并登录后显示, 点击开始使用回到应用
 */
public class RegisterCompleteActivity extends BaseTSwipActivity {

    private TextView tv_screen_tip;
    private Button btn_screen_submit;

    private String phone = "";

    @Override
    protected int getLayoutId() {
        return R.layout.screen_form;
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        phone = bundle.getString("phone", "");
    }

    @Override
    protected void initViews() {
        tv_screen_tip = (TextView) findViewById(R.id.tv_screen_tip);
        btn_screen_submit = (Button) findViewById(R.id.btn_screen_submit);
        setTitleText("注册成功");
        // The shared form layout always has two inputs and this screen needs neither, so both are
        // GONE rather than left empty.
        findViewById(R.id.et_screen_first).setVisibility(View.GONE);
        findViewById(R.id.et_screen_second).setVisibility(View.GONE);
        tv_screen_tip.setText("注册成功，欢迎你！\n" + phone);
        btn_screen_submit.setText("开始使用");
        btn_screen_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only finish is called; no other screen is started from here.
                finish();
            }
        });
    }
}
