/*
 * Drives a full launch under Robolectric against a BackendStub. It starts WelcomeActivity, then
 * keeps taking the next activity the app started, builds and resumes it, and lets the main looper
 * and backend settle after each screen. The last screen reached is printed with its visible texts,
 * followed by every request the stub recorded. The stub is started and made the proxy before any
 * activity is built, and it is stopped in a finally block, so a failing screen still frees it.
 */
package cn.velrenex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.backend.BackendStub;

/**
 * Starts the app the way a launch does, under Robolectric: the manifest's Application, then the launcher
 * WelcomeActivity and every screen it goes on to, with the backend stand-in answering from a data folder.
 * Prints the screen it reaches (its activity and its visible texts) and the requests the backend got.
 * Its name does not end in Test, so a plain "mvn test" leaves it out. Run from the repository root:
 *
 *     mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Dvelrenex.user=returning]
 *
 * velrenex.user=returning starts as a user who has chosen a stage before; without it, as a new install.
 * velrenex.data names another data folder (default stubs/data/start).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class StartApp {

    @Test
    public void start() throws Exception {
        // The relative default stubs/data/start resolves against the working directory, which is
        // why the command runs from the repository root.
        BackendStub backend = new BackendStub(Paths.get(System.getProperty("velrenex.data", "stubs/data/start")), 0);
        backend.start();
        backend.useAsProxy();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // Putting the constant first makes an unset property (null) mean a new install instead
            // of throwing.
            if ("returning".equals(System.getProperty("velrenex.user"))) {
                WelcomeActivityTest.saveReturningUser(app);
            }
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            // setup() takes the activity through create, start and resume, so anything it starts
            // in those steps is already queued.
            Activity screen = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
            settle(backend);
            // Follow each screen that the current one starts, as the system would.
            Intent next;
            // getNextStartedActivity removes the intent it returns, so each started screen is
            // followed once. The loop ends when nothing more was started or when the intent names
            // no component, as an implicit one does.
            while ((next = shadowOf(app).getNextStartedActivity()) != null && next.getComponent() != null) {
                // asSubclass throws ClassCastException when the named class is not an Activity,
                // which ends the run.
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                System.out.println("start: " + cls.getName());
                screen = Robolectric.buildActivity(cls, next).setup().get();
                settle(backend);
            }
            System.out.println("screen: " + screen.getClass().getName());
            printTexts(screen.getWindow().getDecorView());
            for (BackendStub.Recorded request : backend.getRequests()) {
                System.out.println("request: " + request);
            }
        } finally {
            backend.stop();
        }
    }

    /** Runs the main looper while the backend is being asked, until no request came for a second. */
    private static void settle(BackendStub backend) throws InterruptedException {
        // seen starts at -1, so the first round, whose count is at least 0, never counts as quiet,
        // and any new request resets quiet. Each round runs 500 ms of looper time and sleeps 100
        // ms of real time in which answers can arrive. At least 11 rounds therefore pass: 1.1 s
        // real time and 5.5 s looper time.
        int quiet = 0;
        int seen = -1;
        while (quiet < 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(100);
            int count = backend.getRequests().size();
            quiet = count == seen ? quiet + 1 : 0;
            seen = count;
        }
    }

    // Walks the tree depth first, parent before children, and prints every shown TextView with
    // text, including subclasses such as buttons; nothing under a hidden parent prints, because
    // isShown is false there.
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && !TextUtils.isEmpty(((TextView) view).getText())) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
