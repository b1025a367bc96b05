/*
 * Robolectric tests that open MineBingliAcitivity in edit mode, recreate it through its
 * ActivityController and then drive the recreated instance. One test clicks the title bar's second
 * right button and checks the JavaScript the web view was last asked to evaluate. The other checks
 * that the edit page URL was loaded. It then checks that an advisory request from the current
 * BingliFragment starts NewAdvisoryActivity with the launching intent's doctor id and finishes the
 * screen. The main looper is idled after recreation and after each action, so posted work has run
 * before anything is checked.
 */
package cn.velrenex.ui.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import cn.velrenex.R;
import cn.velrenex.TestBackend;
import cn.velrenex.ui.activity.advisory.NewAdvisoryActivity;
import cn.velrenex.ui.fragment.my.BingliFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The medical history being edited is still saved from the title bar after the screen was recreated, e.g. by a rotation. */
@RunWith(RobolectricTestRunner.class)
public class MineBingliAcitivityTest {

    @Test
    public void saveAfterRecreationReachesThePage() throws Exception {
        TestBackend.signIn(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineBingliAcitivity.class)
                .putExtra(MineBingliAcitivity.FROM_FLAG_EXTRA, MineBingliAcitivity.FROM_EDIT);
        ActivityController<MineBingliAcitivity> controller = Robolectric.buildActivity(MineBingliAcitivity.class, intent).setup();
        // recreate() tears down the instance from setup and builds a new one from its saved state,
        // so every check below runs against the restored screen.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // After recreate, controller.get() returns the new instance; any reference taken before it
        // would point at the destroyed one.
        Activity activity = controller.get();

        activity.findViewById(R.id.right_btn2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = (WebView) activity.findViewById(R.id.bingli_webview);
        // getLastEvaluatedJavascript gives null when nothing was evaluated. The assertion checks
        // for null before calling contains and passes the string as its failure message.
        String sent = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(sent, sent != null && sent.contains("bingli_logic.sendData();"));
    }

    @Test
    public void askingADoctorFromThePageAfterRecreationOpensTheConsultationWithThatDoctor() throws Exception {
        TestBackend.signIn(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineBingliAcitivity.class)
                .putExtra(MineBingliAcitivity.FROM_FLAG_EXTRA, MineBingliAcitivity.FROM_EDIT)
                .putExtra(MineBingliAcitivity.DOCTOR_ID_EXTRA, "d1");
        ActivityController<MineBingliAcitivity> controller = Robolectric.buildActivity(MineBingliAcitivity.class, intent).setup();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        Activity activity = controller.get();
        WebView web = (WebView) activity.findViewById(R.id.bingli_webview);
        // The edit URL shows that the recreated fragment loaded its page again.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("/bingli/android/edit"));

        // the page's JavaScript asks for a consultation
        BingliFragment.currentInstance.onAdvisoryRequested();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewAdvisoryActivity.class.getName(), started.getComponent().getClassName());
        // The doctor id given at launch must survive the recreation and be passed on under the
        // same extra key.
        assertEquals("d1", started.getStringExtra(MineBingliAcitivity.DOCTOR_ID_EXTRA));
        // The edit screen finishes once it has handed over to the consultation.
        assertTrue(activity.isFinishing());
    }
}
