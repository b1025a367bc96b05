/*
 * Tests the code login, where one login button serves two steps. The first tap sends the phone to
 * smscode. After the code is typed, a second tap sends phone and code to phone/check. An
 * old-account answer must save the uid and last phone and open SynchronizedActivity. An answer
 * without data must leave the screen open. A phone of the wrong length must be refused by a toast
 * without any request.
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
import cn.velrenex.commonhyb.util.PrefsUtil;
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

/** Legacy phone login: the first tap asks for an SMS code, the second checks phone and code and syncs an old account. */
@RunWith(RobolectricTestRunner.class)
public class NewLoginActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private TestBackend backend;
    private NewLoginActivity activity;

    @Before
    public void open() throws Exception {
        backend = new TestBackend();
        // as the stage selection's "I have an account" opens it
        activity = Robolectric.buildActivity(NewLoginActivity.class, new Intent(context, NewLoginActivity.class)).setup().get();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void codeLoginOfOldAccountSavesUserAndOpensSync() throws Exception {
        // Both answers are scripted up front; the check answer's type old marks an existing
        // account.
        backend.answer("POST", "api/v1/user/smscode", "{'status':200}")
                .answer("POST", "api/v1/user/phone/check", "{'status':200,'data':{'type':'old','uid':'u-5','accessToken':'tok-5'}}");
        ((EditTextLayout) activity.findViewById(R.id.et_phone)).setText("13800001111");
        // With only the phone filled, the first tap asks for an SMS code.
        activity.findViewById(R.id.tv_login).performClick();
        // Polls until the smscode request is recorded.
        TestBackend.until(() -> backend.request("api/v1/user/smscode") != null);
        assertTrue(backend.request("api/v1/user/smscode").body.contains("phone=13800001111"));
        // the answer is handled before the code is typed
        backend.settle();

        ((EditTextLayout) activity.findViewById(R.id.et_yanzhengma)).setText("4321");
        // The same button, tapped with the code filled, now sends the check.
        activity.findViewById(R.id.tv_login).performClick();
        Intent[] next = new Intent[1];
        TestBackend.until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);

        assertNotNull(next[0]);
        assertEquals(SynchronizedActivity.class.getName(), next[0].getComponent().getClassName());
        // An old account is sent to sync with TYPE_KEY 0.
        assertEquals(0, next[0].getIntExtra(SynchronizedActivity.TYPE_KEY, -1));
        assertTrue(backend.request("api/v1/user/phone/check").body.contains("code=4321"));
        assertEquals("u-5", UserPrefs2.getStringPref(context, "user_id", ""));
        // The last phone is kept through PrefsUtil, a store separate from the UserPrefs2 one
        // holding user_id.
        assertEquals("13800001111", PrefsUtil.getString(context, "user_phone_last", ""));
    }

    @Test
    public void codeCheckAnsweredWithoutDataKeepsTheScreen() throws Exception {
        // The check answers status 200 but carries no data object.
        backend.answer("POST", "api/v1/user/smscode", "{'status':200}")
                .answer("POST", "api/v1/user/phone/check", "{'status':200,'msg':''}");
        ((EditTextLayout) activity.findViewById(R.id.et_phone)).setText("13800001111");
        activity.findViewById(R.id.tv_login).performClick();
        backend.settle();

        ((EditTextLayout) activity.findViewById(R.id.et_yanzhengma)).setText("4321");
        activity.findViewById(R.id.tv_login).performClick();
        backend.settle();

        // The check was sent, yet nothing is started and the activity is not finishing, so the
        // missing data leaves the user on this screen.
        assertNotNull(backend.request("api/v1/user/phone/check"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void phoneOfWrongLengthIsRefusedWithoutRequest() throws Exception {
        ((EditTextLayout) activity.findViewById(R.id.et_phone)).setText("1380000");
        activity.findViewById(R.id.tv_login).performClick();
        backend.settle();
        assertEquals("请输入正确的手机号码~", ShadowToast.getTextOfLatestToast());
        assertNull(backend.request("api/v1/user/smscode"));
    }
}
