/*
 * Robolectric tests for the splash ad screen. Before each test, a 4x4 PNG is written to a
 * temporary directory, and its path and a page URL are stored in AppPrefs. AdActivity is then
 * built with an animation duration of 3000. The tests advance the main looper's clock to see when
 * VelrenexActivity is started, that back stops it from starting, and that tapping the image opens
 * BaseH5Activity with the saved URL instead.
 */
package cn.velrenex.ui.activity.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ImageView;

import cn.velrenex.R;
import cn.velrenex.ui.activity.VelrenexActivity;
import cn.velrenex.ui.activity.web.BaseH5Activity;
import cn.velrenex.util.AppPrefs;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The splash ad shows the saved image, then the main screen; a tap on the ad opens its page instead. */
@RunWith(RobolectricTestRunner.class)
public class AdActivityTest {

    private AdActivity activity;

    @Before
    public void showSavedAd() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File image = new File(Files.createTempDirectory("ad").toFile(), "ad.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A real compressed PNG, so the saved path decodes into a drawable for the image view.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AppPrefs.putString(context, "ad_path", image.getPath());
        AppPrefs.putString(context, "ad_url", "http://h5.example/ad");
        // as the launcher starts it
        Intent intent = new Intent(context, AdActivity.class).putExtra(AdActivity.ANIM_DUR_KEY, 3000);
        // The fixture is only built here; each test drives the clock itself from this point.
        activity = Robolectric.buildActivity(AdActivity.class, intent).setup().get();
    }

    @Test
    public void adIsShownThenMainScreenOpens() {
        assertNotNull(((ImageView) activity.findViewById(R.id.ad_view)).getDrawable());
        // At 1.9 s nothing has started yet; the next 0.2 s reaches 2.1 s and must start the main
        // screen, so the switch falls between the two points.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(VelrenexActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backWhileAdShowsLeavesWithoutOpeningMainScreen() {
        activity.onBackPressed();
        // Three seconds goes past the 2.1 s point at which the main screen starts in the test
        // above.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void adClickOpensAdPageAndNotTheMainScreen() {
        activity.findViewById(R.id.ad_view).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaseH5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://h5.example/ad", page.getStringExtra(BaseH5Activity.EXTRA_URL));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // After the ad page opens, the pending switch must not start the main screen later.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
