/*
 * Opens a user's home page from the ranking by turning its own uid extra into the viewer and
 * viewed ids the base page expects, with "0" standing for the current user.
 */
package cn.velrenex.ui.activity.group;

import android.os.Bundle;

import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.ui.activity.my.NewUserInfoActivity;

/**
 * 排行榜里的个人中心: 显示 EXTRA_MY_CENTER_UID 对应用户的主页, "0" 表示当前用户自己
 */
public class MyCenterActivity extends NewUserInfoActivity {

    public static final String EXTRA_MY_CENTER_UID = "my_center_uid";

    @Override
    protected void readExtras(Bundle extras) {
        String uid = extras.getString(EXTRA_MY_CENTER_UID);
        String myId = CommonUserUtil.INSTANCE.getUserId();
        Bundle bundle = new Bundle();
        bundle.putString(USER_ID_KEY, myId);
        // With a current user of "42", uid "0" shows user "42" and uid "17" shows user "17".
        bundle.putString(ID_KEY, "0".equals(uid) ? myId : uid);
        super.readExtras(bundle);
    }
}
