/*
 * Tests how WelcomeActivity picks its next screen. Each test saves prefs, builds WelcomeActivity
 * with a given intent and checks the intent it started. Robolectric starts each test with empty
 * prefs, so the route depends only on what saveReturningUser writes or a test overrides.
 */
package cn.velrenex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import cn.velrenex.commonhyb.util.PrefsUtil;
import cn.velrenex.ui.activity.VelrenexActivity;
import cn.velrenex.ui.activity.other.NewStageSelectActivity;
import cn.velrenex.util.AppPrefs;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.UserPrefs2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher routes on the saved user prefs and hands a push payload on to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /**
     * Writes the prefs of a user who is past the guide and the stage choice. StartApp and
     * TestBackend.signIn reuse it, so changing a key here changes their routes too.
     */
    public static void saveReturningUser(Context context) {
        // commit() writes synchronously, so the flag is saved before any activity reads it.
        UserPrefs2.getUserPrefs(context).edit().putBoolean(UserPrefs2.GUIDE_PAGE, true).commit();
        UserPrefs2.putIntPref(context, "user_stage", 2);
        UserPrefs2.putStringPref(context, "user_defaultid", "device-1");
        UserPrefs2.putStringPref(context, "user_id", "1001");
        PrefsUtil.putInt(context, "isLogin", 1);
        // as the stage selection saves them: a 5-day period in a 28-day cycle, begun ten days ago
        AppPrefs.setPeriodLength(context, 5);
        AppPrefs.setCycleLength(context, 28);
        // 10 * 24 * 3600 = 864000 seconds, ten days before todaySeconds().
        AppPrefs.setLastPeriodDate(context, AppUtil.formatDate(AppUtil.todaySeconds() - 10 * 24 * 3600));
    }

    private Intent launch(Intent intent) {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
        // The intent started during setup, or null when WelcomeActivity started nothing; in that
        // case the tests' getComponent call throws.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void returningUserGoesToMainScreen() {
        saveReturningUser(RuntimeEnvironment.getApplication());
        Intent next = launch(new Intent());
        assertEquals(VelrenexActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void newUserGoesToStageSelection() {
        Intent next = launch(new Intent());
        assertEquals(NewStageSelectActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void userWithoutStageGoesToStageSelection() {
        Context context = RuntimeEnvironment.getApplication();
        saveReturningUser(context);
        // Overwriting the stage with 0 after the full save leaves the stage as the only pref that
        // differs from a returning user.
        UserPrefs2.putIntPref(context, "user_stage", 0);
        Intent next = launch(new Intent());
        assertEquals(NewStageSelectActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void pushPayloadIsHandedToMainScreen() {
        saveReturningUser(RuntimeEnvironment.getApplication());
        Intent next = launch(new Intent().putExtra("json", "{\"msg\":\"hi\"}"));
        assertEquals(VelrenexActivity.class.getName(), next.getComponent().getClassName());
        // The json extra must reach the main screen's intent unchanged.
        assertEquals("{\"msg\":\"hi\"}", next.getStringExtra("json"));
    }
}
