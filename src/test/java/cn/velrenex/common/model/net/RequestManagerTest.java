/*
 * Checks RequestManager's two entry points against a BackendStub that serves an empty temp folder
 * for each test. Each test writes an answer file and sends one request. It then polls the main
 * looper until a callback has stored its argument or a time limit passes, and asserts on those
 * values and on the stub's recorded requests. Stopping the stub before sending gives the
 * unreachable case.
 */
package cn.velrenex.common.model.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.android.volley.VolleyError;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.feed.VersionFeed;
import stubs.backend.BackendStub;

/**
 * Requests through RequestManager answered by the backend stand-in: the parsed feed reaches onSuccess,
 * a status other than 200 reaches the failure step, and an HTTP error or an unreachable server reach onError.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest {

    /**
     * The stub finds an answer by method and path, so this path must match the file answer()
     * writes.
     */
    private static final String URL = "http://api.appservice.example/api/v1/last_version/android";

    private Path data;
    private BackendStub stub;
    private Context context;

    /**
     * Set by the callbacks; JUnit makes a new instance for each test, so all three start null.
     */
    private BaseFeed success;
    private BaseFeed failure;
    private VolleyError error;

    @Before
    public void setUp() throws Exception {
        data = Files.createTempDirectory("stubdata");
        stub = new BackendStub(data, 0);
        stub.start();
        stub.useAsProxy();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    private void answer(String json) throws Exception {
        // Holds the answer for a POST to URL's path; any other method or path has no answer.
        Path file = data.resolve("POST/api/v1/last_version/android.json");
        Files.createDirectories(file.getParent());
        Files.write(file, json.getBytes(StandardCharsets.UTF_8));
    }

    private void send() throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "hyb_android");
        RequestManager.request(VersionFeed.class, context, URL, params, "test", new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                success = response;
            }

            @Override
            public <T extends BaseFeed> void onFailure(T response) {
                failure = response;
            }

            @Override
            public void onError(VolleyError volleyError) {
                error = volleyError;
            }
        });
        // Volley delivers callbacks on the main looper, so the looper is run every 20 ms until one
        // fires. After 10 s the method returns and the asserts report the missing result.
        long end = System.currentTimeMillis() + 10000;
        while (success == null && failure == null && error == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    @Test
    public void answerReachesOnSuccessAsParsedFeed() throws Exception {
        answer("{\"status\":200,\"msg\":\"\",\"data\":[{\"version\":\"6.1.0\",\"downloadUrl\":\"http://d.example/a.apk\"}]}");
        send();
        assertNull(error);
        assertNotNull(success);
        VersionFeed feed = (VersionFeed) success;
        assertEquals("6.1.0", feed.data.get(0).version);
        List<BackendStub.Recorded> requests = stub.getRequests();
        assertEquals(1, requests.size());
        assertEquals("POST", requests.get(0).method);
        assertEquals("/api/v1/last_version/android", requests.get(0).path);
        // Volley form-encodes params as key=value, so the body begins with the one parameter sent.
        assertTrue(requests.get(0).body.startsWith("type=hyb_android"));
    }

    @Test
    public void statusOtherThan200ReachesFailure() throws Exception {
        // A well-formed answer whose status is not 200 goes to onFailure with the parsed msg, not
        // to onError.
        answer("{\"status\":650,\"msg\":\"用户不存在\"}");
        send();
        assertNull(success);
        assertNotNull(failure);
        assertEquals("用户不存在", failure.msg);
    }

    @Test
    public void missingAnswerReachesOnError() throws Exception {
        // With no answer file the stub replies 404, which Volley reports through onError with the
        // status in networkResponse.
        send();
        assertNull(success);
        assertNotNull(error);
        assertEquals(404, error.networkResponse.statusCode);
    }

    @Test
    public void unreachableServerReachesOnError() throws Exception {
        // With the stub stopped nothing answers, so only onError may fire.
        stub.stop();
        send();
        assertNull(success);
        assertNull(failure);
        assertNotNull(error);
    }

    @Test
    public void cachedAnswerIsHandedToOnCacheAndCanSkipTheRequest() throws Exception {
        answer("{\"status\":200,\"msg\":\"\",\"data\":[{\"version\":\"6.1.0\"}]}");
        final BaseFeed[] cached = new BaseFeed[1];
        final int[] calls = new int[2];
        // Both rounds use the same key with the flag true. In round one nothing is stored yet, so
        // the request goes out and onSuccess runs once. In round two onCache gets the stored feed
        // and returns true, and no further request or onSuccess may follow.
        for (int i = 0; i < 2; i++) {
            RequestManager.request(VersionFeed.class, URL, new HashMap<String, String>(), "key", true, "test",
                    new ResponseListener(context) {
                        @Override
                        public <T extends BaseFeed> boolean onCache(T response) {
                            calls[0]++;
                            cached[0] = response;
                            return response != null;
                        }

                        @Override
                        public <T extends BaseFeed> void onSuccess(T response) {
                            calls[1]++;
                        }
                    });
            final int round = i;
            // Waits until onCache has run once in this round and onSuccess exactly once in total.
            idleUntil(() -> calls[0] == round + 1 && calls[1] == 1);
        }
        // a request sent in spite of the cache would show up here
        idleUntil(() -> calls[1] > 1 || stub.getRequests().size() > 1);
        // When the cache did skip the request, this is reached only after the full 3 s wait; a
        // second onSuccess or a second request fails these asserts.
        assertEquals(1, calls[1]);
        assertEquals("6.1.0", ((VersionFeed) cached[0]).data.get(0).version);
        assertEquals(1, stub.getRequests().size());
    }

    @Test
    public void networkErrorReachesListenerFailureWhenOnErrorIsNotOverridden() throws Exception {
        stub.stop();
        final boolean[] netError = new boolean[1];
        // The listener overrides only onFail, so the test checks that a network error reaches
        // onFail when onError is left as inherited.
        RequestManager.request(VersionFeed.class, URL, new HashMap<String, String>(), "test", new ResponseListener(context) {
            @Override
            public <T extends BaseFeed> boolean onFail(T response, boolean isNetError) {
                // The flag is set only for a net error with a null response; otherwise it stays
                // false and the wait runs out.
                netError[0] = isNetError && response == null;
                return true;
            }
        });
        idleUntil(() -> netError[0]);
        assertTrue(netError[0]);
    }

    /**
     * Polls every 20 ms for at most 3 s and returns without failing, so callers assert afterwards.
     */
    private void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 3000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }
}
