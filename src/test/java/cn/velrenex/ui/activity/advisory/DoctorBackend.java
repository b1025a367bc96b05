package cn.velrenex.ui.activity.advisory;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import stubs.backend.BackendStub;

/** The backend stand-in for the doctor, mall and rewards tests: answers written to a temp folder. */
public class DoctorBackend {

    private final Path data;
    private final BackendStub stub;

    public DoctorBackend() throws Exception {
        data = Files.createTempDirectory("doctor");
        stub = new BackendStub(data, 0);
        stub.start();
        stub.useAsProxy();
    }

    /** Answers METHOD PATH (no host, no query) with the JSON, where ' stands for ". */
    public DoctorBackend answer(String method, String path, String json) throws Exception {
        Path file = data.resolve(method + "/" + path.replaceAll("^/+", "") + ".json");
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

    public String requests() {
        return stub.getRequests().toString();
    }

    public void stop() {
        stub.stop();
    }
}
