/*
 * Static help page that uses the shared text layout and only sets the title, so its content comes
 * from the layout itself.
 */
package cn.velrenex.ui.activity.other;

import cn.velrenex.R;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;

/**
 * 收不到验证码: 找回密码和手机注册页的"收不到验证码"说明
 */
public class AuthCodeQsAcitivity extends BaseTSwipActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.screen_text;
    }

    @Override
    protected void initViews() {
        setTitleText("收不到验证码");
    }
}
