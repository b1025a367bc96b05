package cn.velrenex.ui.activity.other;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.backend.BackendStub;

/** The backend stand-in for the start, account, discovery and settings tests: answers written to a temp folder. */
public class AccountBackend {

    private final Path data;
    private final BackendStub stub;

    public AccountBackend() throws Exception {
        data = Files.createTempDirectory("account");
        stub = new BackendStub(data, 0);
        stub.start();
        stub.useAsProxy();
    }

    /** Answers METHOD PATH (no host, no query) with the JSON, where ' stands for ". */
    public AccountBackend answer(String method, String path, String json) throws Exception {
        Path file = data.resolve(method + "/" + path + ".json");
        Files.createDirectories(file.getParent());
        Files.write(file, json.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
        return this;
    }

    /** Runs the main looper, letting requests be answered, until done holds or about 8 seconds passed. */
    public void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 80 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    /** Runs the main looper for about a second, time enough for a request to be sent and answered. */
    public void settle() throws InterruptedException {
        until(new BooleanSupplier() {
            int rounds;

            @Override
            public boolean getAsBoolean() {
                return rounds++ == 10;
            }
        });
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
