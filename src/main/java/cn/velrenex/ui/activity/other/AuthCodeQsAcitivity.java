package cn.velrenex.ui.activity.other;

import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;

/**
 * 收不到验证码: 找回密码和手机注册页的"收不到验证码"说明
 */
public class AuthCodeQsAcitivity extends BaseTSwipActivity {

    private TextView tv_screen_title;
    private TextView tv_screen_content;

    @Override
    protected int getLayoutId() {
        return R.layout.screen_text;
    }

    @Override
    protected void initViews() {
        tv_screen_title = (TextView) findViewById(R.id.tv_screen_title);
        tv_screen_content = (TextView) findViewById(R.id.tv_screen_content);
        setTitleText("收不到验证码");
        tv_screen_title.setText("收不到验证码怎么办？");
        tv_screen_content.setText("1. 请确认填写的手机号正确，且手机信号正常；\n"
                + "2. 请检查短信是否被手机安全软件拦截；\n"
                + "3. 短信可能有延迟，请稍等片刻，一分钟后可重新获取验证码。");
    }
}
