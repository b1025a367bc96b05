/*
 * Opens LoginActivity in login mode with a phone number and a code already typed, then varies the
 * agreement tick and the backend answer. With the tick and a registration answer, login saves the
 * user id and the login flag and starts SynchronizedActivity. With the tick and no answer, the
 * network-error toast appears and nothing is saved or started. Without the tick, the agreement
 * toast appears. open builds the screen and the backend before each test, and stopBackend stops
 * the backend after it.
 */
package cn.velrenex.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import cn.velrenex.R;
import cn.velrenex.TestBackend;
import cn.velrenex.commonhyb.util.PrefsUtil;
import cn.velrenex.ui.activity.my.SynchronizedActivity;
import cn.velrenex.util.UserPrefs2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * SMS-code login as one-click login hands over to it: a new user ticks the agreement and logs in with a code.
 * Its server is an https host, which the backend stand-in answers only through withHttps; unanswered, a sent
 * login ends in the network-error message and the user stays logged out.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private TestBackend backend;
    private LoginActivity activity;

    @Before
    public void open() throws Exception {
        backend = new TestBackend();
        // The type extra puts the screen in login mode, in which tv_get_code sends the login
        // request.
        Intent intent = new Intent(context, LoginActivity.class).putExtra(LoginActivity.GET_CODE_TYPE_KEY, LoginActivity.TYPE_LOGIN);
        activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13800001111");
        ((EditText) activity.findViewById(R.id.et_verify_code)).setText("4321");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void newUserTicksTheAgreementAndLogsInWithACode() throws Exception {
        // Only this test registers user/reg, so it is the only one in which the login succeeds.
        backend.withHttps().answer("POST", "user/reg", "{'status':200,'msg':'','data':{'uid':'u-9','accessToken':'tok-9'}}");
        View agree = activity.findViewById(R.id.login_ck);
        View login = activity.findViewById(R.id.tv_get_code);
        // inWindow depends on the screen size, so the qualifiers above pin one phone-sized screen
        // for both checks.
        assertTrue(TestBackend.inWindow(agree));
        assertTrue(TestBackend.inWindow(login));
        TestBackend.click(agree);
        TestBackend.click(login);
        // A one-element array lets the lambda store the started intent, since a lambda may only
        // capture effectively final locals.
        Intent[] next = new Intent[1];
        TestBackend.until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);

        assertEquals(SynchronizedActivity.class.getName(), next[0].getComponent().getClassName());
        // The sync type must be 1; the default of -1 would show that the extra is missing.
        assertEquals(1, next[0].getIntExtra(SynchronizedActivity.syncTypeKey, -1));
        String body = backend.request("user/reg").body;
        assertTrue(body, body.contains("phone=13800001111") && body.contains("verify_code=4321"));
        // A login flag of 1 and the saved uid show that the answer was stored, not just that the
        // next screen was started.
        assertEquals(1, PrefsUtil.getInt(context, "isLogin", 0));
        assertEquals("u-9", UserPrefs2.getStringPref(context, "user_id", ""));
    }

    @Test
    public void loginWithAgreedTermsIsSentAndItsFailureShown() throws Exception {
        activity.findViewById(R.id.login_ck).performClick();
        // the click listeners take one click a frame
        shadowOf(Looper.getMainLooper()).idle();
        // The looper was idled after the tick, so this click is taken and the login request is
        // sent.
        activity.findViewById(R.id.tv_get_code).performClick();
        String failed = context.getString(R.string.post_fail);
        // No login answer is registered here, so the request fails and the test waits for the
        // post_fail toast.
        TestBackend.until(() -> failed.equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        assertEquals(0, PrefsUtil.getInt(context, "isLogin", 0));
        // A failed login must not start any screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void loginWithoutAgreedTermsIsRefused() throws Exception {
        // The agreement is left unticked, so the click must end in the agreement toast rather than
        // a login.
        activity.findViewById(R.id.tv_get_code).performClick();
        backend.settle();
        assertEquals("请同意用户协议", ShadowToast.getTextOfLatestToast());
    }
}
