/*
 * Tests the password login. Phone and password are typed in @Before, and the tests tap the login
 * layout against a stubbed login endpoint. A good answer must save the uid, start
 * SynchronizedActivity with sync type 0 and never send the raw password. A refused answer must
 * show the server message as a toast and start nothing.
 */
package cn.velrenex.ui.activity.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import cn.velrenex.R;
import cn.velrenex.TestBackend;
import cn.velrenex.ui.activity.my.SynchronizedActivity;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.view.edittext.EditTextLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Legacy phone + password login: the password goes out hashed, and a good login saves the user and opens the sync. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private TestBackend backend;
    private LoginActivity activity;

    @Before
    public void open() throws Exception {
        backend = new TestBackend();
        // as the legacy login's "password login" opens it
        activity = Robolectric.buildActivity(LoginActivity.class, new Intent(context, LoginActivity.class)).setup().get();
        ((EditTextLayout) activity.findViewById(R.id.et_phone)).setText("13800001111");
        ((EditTextLayout) activity.findViewById(R.id.et_pwd)).setText("secret12");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void passwordLoginSavesUserAndOpensSync() throws Exception {
        backend.answer("POST", "api/v1/user/login", "{'status':200,'data':{'uid':'u-8','accessToken':'tok-8'}}");
        // lunch_login_layout serves as the login button.
        activity.findViewById(R.id.lunch_login_layout).performClick();
        Intent[] next = new Intent[1];
        // Polls until a started intent appears, keeping it in the array because it can be taken
        // only once.
        TestBackend.until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);

        assertNotNull(next[0]);
        assertEquals(SynchronizedActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(0, next[0].getIntExtra(SynchronizedActivity.EXTRA_SYNC_TYPE, -1));
        assertEquals("u-8", UserPrefs2.getStringPref(context, "user_id", ""));
        String body = backend.request("api/v1/user/login").body;
        assertTrue(body.contains("phone=13800001111"));
        // Only the absence of the typed password in the body is checked; the form it is sent in is
        // not asserted.
        assertFalse(body.contains("secret12"));
    }

    @Test
    public void refusedLoginShowsServerMessage() throws Exception {
        backend.answer("POST", "api/v1/user/login", "{'status':401,'msg':'密码错误'}");
        activity.findViewById(R.id.lunch_login_layout).performClick();
        // Waits until the latest toast carries the server's msg.
        TestBackend.until(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // user_id stays at the "" default, so a refused login saves no user.
        assertEquals("", UserPrefs2.getStringPref(context, "user_id", ""));
    }
}
