/*
 * Shows the home page of the user passed as "user_id", rebuilding the extras so the base page gets
 * the viewer from the current session and the viewed user from the caller.
 */
package cn.velrenex.ui.activity.group;

import android.os.Bundle;

import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.ui.activity.my.NewUserInfoActivity;

/**
 * 个人主页: 显示调用方传入的用户(user_id)的主页
 */
public class PersonalPageActivity extends NewUserInfoActivity {

    @Override
    protected void readExtras(Bundle extras) {
        // 主页页面以 id 为被查看的用户, user_id 为当前用户
        Bundle bundle = new Bundle();
        bundle.putString(USER_ID_KEY, CommonUserUtil.INSTANCE.getUserId());
        bundle.putString(ID_KEY, extras.getString("user_id"));
        super.readExtras(bundle);
    }
}
