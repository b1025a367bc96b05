/*
 * Tests CancellationActivity for a returning user stored by WelcomeActivityTest.saveReturningUser.
 * The agreement tick iv_agreement must be set before tv_cancellation opens the confirmation
 * dialog, and that dialog's tv_right_btn sends the request. One test shows that an unreachable
 * server leaves the login prefs intact and starts nothing. Another enables https on TestBackend
 * and walks from the main screen through settings to cancellation, using next and tap to move
 * between screens. It checks that an accepted request clears isLogin, finishes the main screen,
 * and leads through the welcome screen to NewStageSelectActivity.
 */
package cn.velrenex.ui.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TabHost;

import cn.velrenex.R;
import cn.velrenex.RealTabHost;
import cn.velrenex.TestBackend;
import cn.velrenex.WelcomeActivityTest;
import cn.velrenex.commonhyb.util.PrefsUtil;
import cn.velrenex.ui.activity.other.NewStageSelectActivity;
import cn.velrenex.util.UserPrefs2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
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
        // The returning user is stored before the screen is built, so the prefs hold isLogin 1 and
        // user_id 1001 as the first test expects afterwards.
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
        // The error arrives later in a toast; until polls for it, and String.valueOf keeps a
        // missing toast (null text) from throwing while it waits.
        TestBackend.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("NoConnectionError"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("NoConnectionError"));
        assertEquals(1, PrefsUtil.getInt(context, "isLogin", 0));
        assertEquals("1001", UserPrefs2.getStringPref(context, "user_id", ""));
        // No started activity shows the app did not move on to the signed-out screens.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * RealTabHost and its tab spec shadow are used in this test, so the main screen's tabs can be
     * tapped. The fixed screen size gives tap's inWindow check a known window.
     */
    @Test
    @Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class}, qualifiers = "w360dp-h640dp-xxhdpi")
    public void acceptedCancellationEndsMainScreenAndOpensStageSelection() throws Exception {
        // withHttps lets the backend answer the https logout call that the first test cannot
        // reach.
        backend.withHttps().answer("POST", "user/logout", "{'status':200,'msg':'注销成功'}");
        // the signed-in user opens the app and goes 我 → 设置 → 注销账号, each screen paused and stopped under the next
        ActivityController<Activity> main = TestBackend.launch(context);
        // Tab index 4 is the tab that holds mlv_setting, which the next step taps.
        tap(((TabHost) main.get().findViewById(R.id.tabhost)).getTabWidget().getChildTabViewAt(4));
        ActivityController<Activity> setting = next(main, main.get().findViewById(R.id.mlv_setting));
        ActivityController<Activity> cancellation = next(setting, setting.get().findViewById(R.id.mlv_cancellation));
        tap(cancellation.get().findViewById(R.id.iv_agreement));
        tap(cancellation.get().findViewById(R.id.tv_cancellation));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right_btn));
        // The cancellation screen finishing marks that the accepted reply was handled.
        TestBackend.until(() -> cancellation.get().isFinishing());

        assertEquals(0, PrefsUtil.getInt(context, "isLogin", 1));
        // back from the stage selection leaves the app: no main screen stays under it
        assertTrue(main.get().isFinishing());
        // The cancellation screen starts an activity which, once opened here, itself must start
        // NewStageSelectActivity.
        Activity welcome = TestBackend.open(shadowOf(cancellation.get()).getNextStartedActivity()).get();
        assertEquals(NewStageSelectActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        main.destroy();
    }

    /** Taps a control that opens a screen, and opens that screen over the one paused and stopped under it. */
    private static ActivityController<Activity> next(ActivityController<Activity> under, View control) throws Exception {
        // Earlier starts are cleared, so the intent read after the tap is the one this control
        // caused.
        shadowOf(under.get()).clearNextStartedActivities();
        tap(control);
        // The lower screen pauses before the new one opens and stops after it, the same order as a
        // real screen switch.
        under.pause();
        ActivityController<Activity> opened = TestBackend.open(shadowOf(under.get()).getNextStartedActivity());
        under.stop();
        return opened;
    }

    private static void tap(View control) {
        // The control must lie inside the window, so a control pushed off screen fails here
        // instead of being clicked unseen.
        assertTrue(TestBackend.inWindow(control));
        TestBackend.click(control);
    }

    @Test
    public void cancellationWithoutAgreementIsRefused() throws Exception {
        activity.findViewById(R.id.tv_cancellation).performClick();
        backend.settle();
        assertEquals("请阅读并同意注销账号内容~", ShadowToast.getTextOfLatestToast());
        // No dialog at all shows the refusal comes before any confirmation is asked.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
