/*
 * Checks that posting a one_login HaoEvent on the default EventBus starts OneClickLoginActivity,
 * and that this activity, once built from that same intent and its main looper drained, goes on to
 * LoginActivity in login mode. The first intent feeds the second half, so the two steps must run
 * in this order.
 */
package cn.velrenex.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import cn.velrenex.common.ui.widget.eventbus.HaoEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A login-required action opens one-click login; without a carrier token it hands over to SMS-code login. */
@RunWith(RobolectricTestRunner.class)
public class OneClickLoginActivityTest {

    @Test
    public void carrierTokenFailureOpensSmsCodeLogin() {
        Application app = RuntimeEnvironment.getApplication();
        EventBus.getDefault().post(new HaoEvent("one_login"));
        Intent start = shadowOf(app).getNextStartedActivity();
        assertEquals(OneClickLoginActivity.class.getName(), start.getComponent().getClassName());

        OneClickLoginActivity activity = Robolectric.buildActivity(OneClickLoginActivity.class, start).setup().get();
        // The LoginActivity start is expected only after queued main-looper work has run, so the
        // looper is drained before reading the next started intent.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The default of -1 makes a missing extra fail the comparison instead of matching by
        // chance.
        assertEquals(LoginActivity.TYPE_LOGIN, next.getIntExtra(LoginActivity.GET_CODE_TYPE_KEY, -1));
    }
}
