/*
 * Robolectric tests that the preference helpers agree on shared keys: the login flag, the access
 * token, cycle settings and stage, and the today values that StringPrefs keeps and clears. Each
 * value is written through one helper and read through another, so a renamed key or file in any
 * helper breaks a test.
 */
package cn.velrenex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.velrenex.commonhyb.util.PrefsUtil;

/**
 * 不同页面经不同的偏好工具读写同一个键时读到同一个值
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PrefsKeysTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void loginFlagWrittenAtLoginIsReadAndClearedAtLogout() {
        // Robolectric gives each test fresh preferences, so no one is logged in at first.
        assertFalse(UserPrefs2.isLogin(context));
        // An int 1 under isLogin counts as logged in, and clearUserInfo must reset it.
        PrefsUtil.putInt(context, "isLogin", 1);
        assertTrue(UserPrefs2.isLogin(context));

        UserPrefs2.clearUserInfo(context);
        assertFalse(UserPrefs2.isLogin(context));
    }

    @Test
    public void userValuesMeetAcrossHelpers() {
        UserPrefs2.putStringPref(context, UserPrefs2.USER_ACCESSTOKEN, "token-1");
        // USER_ACCESSTOKEN must equal the literal key user_accesstoken for both other helpers to
        // read the token.
        assertEquals("token-1", UserPrefs.getString(context, "user_accesstoken", ""));
        assertEquals("token-1", AppPrefs.getString(context, "user_accesstoken", ""));

        // AppPrefs writes the cycle length, the shortest cycle and the last period date, and the
        // other helpers must read back 30, 26 and the same date.
        AppPrefs.setCycleLength(context, 30);
        AppPrefs.setShortestCycleLength(context, 26);
        AppPrefs.setLastPeriodDate(context, "2024-02-29");
        assertEquals(30, UserPrefs2.getMenstrualCycle(context));
        assertEquals(26, UserPrefs.getMenstCycleMin(context));
        assertEquals("2024-02-29", UserPrefs.getLastMenstrualDate(context));

        // UserPrefs' phase and UserPrefs2's stage are the same stored value.
        UserPrefs.setPhase(context, 5);
        assertEquals(5, UserPrefs2.getUserStage(context));
    }

    @Test
    public void todayKeysLiveInTheTodayFileAndAreClearedTogether() {
        StringPrefs.putString(context, "user_today_temperature", "36.5");
        StringPrefs.putString(context, "user_todayrecord_time", "2024-02-29");
        // getString3 reads the same today file that StringPrefs writes.
        assertEquals("36.5", UserPrefs.getString3(context, UserPrefs.TODAY_TEMPERATURE, ""));
        assertEquals("2024-02-29", UserPrefs.getString3(context, UserPrefs.TODAYRECORD_TIME, ""));

        StringPrefs.clear(context);
        // After the clear, PrefsUtil reads the key as an empty string rather than its default x.
        assertEquals("", PrefsUtil.getString(context, "user_today_temperature", "x"));
    }
}
