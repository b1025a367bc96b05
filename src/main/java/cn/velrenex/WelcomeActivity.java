/*
 * Picks the first screen and finishes immediately, so this activity never stays on the back stack.
 * getNextIntent checks three cases in order: stage selection for a new user, the splash ad, then
 * the home activity. Only the home activity receives the push json.
 */
package cn.velrenex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.velrenex.commonhyb.util.PrefsUtil;
import cn.velrenex.ui.activity.VelrenexActivity;
import cn.velrenex.ui.activity.other.AdActivity;
import cn.velrenex.ui.activity.other.NewStageSelectActivity;
import cn.velrenex.util.AppPrefs;
import cn.velrenex.util.UserPrefs2;

/**
 * 启动页: 按保存的用户信息决定进入阶段选择、开屏广告或首页。
 * 推送打开应用时, 推送内容(json)转交给首页。
 */
public class WelcomeActivity extends Activity {

    public static final String EXTRA_JSON = "json";

    /**
     * 开屏广告显示时长(毫秒), AdActivity会减去1秒
     */
    private static final int AD_DURATION = 3000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(getNextIntent());
        finish();
    }

    private Intent getNextIntent() {
        String json = getIntent().getStringExtra(EXTRA_JSON);
        // 从应用内(退出登录、注销账号)回到启动页时不再显示广告
        boolean inApp = UserPrefs2.getIntPref(this, "isInApp", 0) == 1;
        // Cleared on every launch, so the in-app flag suppresses the ad only once.
        UserPrefs2.putIntPref(this, "isInApp", 0);

        // 没有选过阶段、也没有设备id或登录的用户: 先选择阶段
        boolean newUser = !UserPrefs2.isGuidePageShown(this)
                || UserPrefs2.getIntPref(this, "user_stage", 0) == 0
                || (!UserPrefs2.hasDefaultId(this) && PrefsUtil.getInt(this, "isLogin", 0) == 0);
        // A new user always goes to stage selection. Any push json is not passed on in this case.
        if (newUser) {
            // commit writes synchronously, so the guide flag is saved before the next activity
            // starts.
            UserPrefs2.getUserPrefs(this).edit().putBoolean(UserPrefs2.GUIDE_PAGE, true).commit();
            return new Intent(this, NewStageSelectActivity.class);
        }
        // The ad appears only on a normal launch: no push json, not returning from inside the app,
        // and a saved ad path. A push launch skips the ad and goes to home with its json.
        if (TextUtils.isEmpty(json) && !inApp && !TextUtils.isEmpty(AppPrefs.getString(this, "ad_path", ""))) {
            Intent intent = new Intent(this, AdActivity.class);
            intent.putExtra(AdActivity.ANIM_DUR_KEY, AD_DURATION);
            return intent;
        }
        Intent intent = new Intent(this, VelrenexActivity.class);
        if (!TextUtils.isEmpty(json)) {
            intent.putExtra(EXTRA_JSON, json);
        }
        return intent;
    }
}
