package cn.velrenex.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;

import cn.velrenex.R;
import cn.velrenex.RealTabHost;
import cn.velrenex.WelcomeActivityTest;
import cn.velrenex.ui.fragment.HospitalFeedFragment;
import cn.velrenex.view.fragment.FragmentTabHost;

import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.backend.BackendStub;

/** The main screen opens on the home tab; a tab click shows that tab's fragment. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class VelrenexActivityTest {

    private BackendStub backend;

    @Before
    public void startBackend() throws Exception {
        backend = new BackendStub(Paths.get("stubs/data/start"), 0);
        backend.start();
        backend.useAsProxy();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void hospitalTabClickShowsHospitalFeed() {
        WelcomeActivityTest.saveReturningUser(RuntimeEnvironment.getApplication());
        VelrenexActivity activity = Robolectric.buildActivity(VelrenexActivity.class).setup().get();
        FragmentTabHost tabHost = (FragmentTabHost) activity.findViewById(R.id.tabhost);
        assertEquals(0, tabHost.getCurrentTab());

        tabHost.getTabWidget().getChildTabViewAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, tabHost.getCurrentTab());
        Fragment shown = activity.getSupportFragmentManager().findFragmentByTag("好孕医院");
        assertTrue(shown instanceof HospitalFeedFragment);
        assertTrue(shown.isAdded());
    }
}
