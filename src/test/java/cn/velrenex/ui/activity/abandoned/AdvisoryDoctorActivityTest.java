/*
 * Opens AdvisoryDoctorActivity for a signed-in user with the network switched off. It shows the
 * progress dialog and feeds an upload success, then checks that the dialog is no longer showing.
 */
package cn.velrenex.ui.activity.abandoned;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import cn.velrenex.TestBackend;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The question form for a doctor: a submit that cannot go out leaves the screen usable. */
@RunWith(RobolectricTestRunner.class)
public class AdvisoryDoctorActivityTest {

    private TestBackend backend;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own TestBackend, which tearDown stops again.
        backend = new TestBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void submittingOfflineClosesTheProgress() throws Exception {
        TestBackend.signIn(RuntimeEnvironment.getApplication());
        AdvisoryDoctorActivity activity = Robolectric.buildActivity(AdvisoryDoctorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AdvisoryDoctorActivity.class)).setup().get();
        // With no active network, the submit that follows the upload cannot reach the server.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // as checkAndSubmit starts the submit, and the uploader hands back the pictures' addresses
        activity.showProgress();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // One picture address is passed, as if the upload had finished, and this starts the
        // submit.
        new UploadCallback(activity).onSuccess(Collections.singletonList("http://img/1.jpg"));
        // Lets the submit path run to its end before the dialog is checked.
        backend.settle();

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
