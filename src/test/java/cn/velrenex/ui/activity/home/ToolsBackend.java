package cn.velrenex.ui.activity.home;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import cn.velrenex.util.UserPrefs2;
import stubs.backend.BackendStub;

/** The backend stand-in for the cycle, record and reminder tools tests: answers written to a temp folder. */
public class ToolsBackend {

    private final Path data;
    private final BackendStub stub;

    public ToolsBackend() throws Exception {
        data = Files.createTempDirectory("tools");
        stub = new BackendStub(data, 0);
        stub.start();
        stub.useAsProxy();
    }

    /** What registration saves for a user preparing for pregnancy: stage 4, a 28-day cycle, 5 period days. */
    public static void saveCycleUser(Context context, String lastPeriod) {
        UserPrefs2.setUserStage(context, 4);
        UserPrefs2.putStringPref(context, "user_id", "1001");
        UserPrefs2.putStringPref(context, "user_accesstoken", "tok-1");
        UserPrefs2.setMenstrualDays(context, 5);
        UserPrefs2.setMenstrualCycle(context, 28);
        UserPrefs2.setMenstrualCycleSmall(context, 28);
        UserPrefs2.setMenstrualCycleBig(context, 28);
        UserPrefs2.setPreMenstrual(context, lastPeriod);
    }

    /** ButterKnife takes one click a frame, so the main looper runs after each. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers METHOD PATH (no host, no query) with the JSON, where ' stands for ". */
    public ToolsBackend answer(String method, String path, String json) throws Exception {
        Path file = data.resolve(method + "/" + path + ".json");
        Files.createDirectories(file.getParent());
        Files.write(file, json.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
        return this;
    }

    /** Runs the main looper until no request came for about a second. */
    public void settle() throws InterruptedException {
        int quiet = 0;
        int seen = -1;
        while (quiet < 6) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            Thread.sleep(60);
            int count = stub.getRequests().size();
            quiet = count == seen ? quiet + 1 : 0;
            seen = count;
        }
    }

    /** Clicks the first view under root showing text, e.g. a picker's "确定". */
    public static boolean clickText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            click(root);
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickText(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Runs the main looper until done holds (work on other threads comes back through it), at most 5 s. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** The last request whose path ends with pathEnd, or null. */
    public BackendStub.Recorded request(String pathEnd) {
        BackendStub.Recorded found = null;
        for (BackendStub.Recorded r : stub.getRequests()) {
            if (r.path.endsWith(pathEnd)) {
                found = r;
            }
        }
        return found;
    }

    public void stop() {
        stub.stop();
    }
}
