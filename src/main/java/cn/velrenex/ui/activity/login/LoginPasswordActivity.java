package cn.velrenex.ui.activity.login;

/**
 * 密码登录: 与手机号+密码登录页是同一页面(登录后进入数据同步)
 */
public class LoginPasswordActivity extends cn.velrenex.ui.activity.other.LoginActivity {
}
