package cn.velrenex.ui.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import cn.velrenex.R;
import cn.velrenex.TestBackend;
import cn.velrenex.WelcomeActivityTest;
import cn.velrenex.commonhyb.util.PrefsUtil;
import cn.velrenex.util.UserPrefs2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Account cancellation asks for the agreement and a confirmation, and clears the session only once the
 * server accepted. Its server is an https host the backend stand-in cannot answer, so here it never accepts.
 */
@RunWith(RobolectricTestRunner.class)
public class CancellationActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private TestBackend backend;
    private CancellationActivity activity;

    @Before
    public void open() throws Exception {
        backend = new TestBackend();
        WelcomeActivityTest.saveReturningUser(context);
        // as the settings screen opens it
        activity = Robolectric.buildActivity(CancellationActivity.class, new Intent(context, CancellationActivity.class)).setup().get();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void confirmedCancellationKeepsSessionWhenServerIsUnreachable() throws Exception {
        activity.findViewById(R.id.iv_agreement).performClick();
        backend.settle();
        activity.findViewById(R.id.tv_cancellation).performClick();
        backend.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.tv_right_btn).performClick();
        TestBackend.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("NoConnectionError"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("NoConnectionError"));
        assertEquals(1, PrefsUtil.getInt(context, "isLogin", 0));
        assertEquals("1001", UserPrefs2.getStringPref(context, "user_id", ""));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void cancellationWithoutAgreementIsRefused() throws Exception {
        activity.findViewById(R.id.tv_cancellation).performClick();
        backend.settle();
        assertEquals("请阅读并同意注销账号内容~", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
