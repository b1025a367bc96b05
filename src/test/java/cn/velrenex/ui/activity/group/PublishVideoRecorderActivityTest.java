/*
 * Robolectric test for publishing a recorded video. A signed-in user with user_stage 3 opens the
 * publish screen with a video path and id, and ShadowMediaMetadataRetriever supplies that path's
 * duration and a frame. The test types a description, taps publish, and expects one create request
 * with act_type=7 and the quanzi_id that this test ties to stage 3, after which the screen
 * finishes.
 */
package cn.velrenex.ui.activity.group;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.widget.EditText;

import cn.velrenex.R;
import cn.velrenex.TestBackend;
import cn.velrenex.util.UserPrefs2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/** A recorded video is published as a video topic in the circle of the user's stage. */
@RunWith(RobolectricTestRunner.class)
public class PublishVideoRecorderActivityTest {

    /**
     * Per-test backend; signing in happens inside the test, not in setUp.
     */
    private TestBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new TestBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void publishesVideoTopicInStageCircle() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TestBackend.signIn(context);
        // The stage is written to prefs before the screen opens, and the expected circle id below
        // follows from this value.
        UserPrefs2.putIntPref(context, "user_stage", 3);
        backend.answer("POST", "api/v2/topic/create", "{'status':200,'msg':'发布成功'}");
        // The shadow reports a 5000 ms duration for this path, so reading it needs no real file.
        ShadowMediaMetadataRetriever.addMetadata("/sdcard/v1.mp4", MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        // A 320x180 frame at time 1000 for the same path, ready for the screen to take a thumbnail
        // from.
        ShadowMediaMetadataRetriever.addFrame("/sdcard/v1.mp4", 1000, Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888));
        Intent intent = new Intent(context, PublishVideoRecorderActivity.class);
        intent.putExtra(NewVideoRecorderActivity.VIDEO_PATH_KEY, "/sdcard/v1.mp4");
        // The path and id go under the recorder's own keys, which this screen reads.
        intent.putExtra(NewVideoRecorderActivity.VIDEO_ID_KEY, "v1");
        PublishVideoRecorderActivity activity = Robolectric.buildActivity(PublishVideoRecorderActivity.class, intent).setup().get();
        backend.settle();

        ((EditText) activity.findViewById(R.id.et_content)).setText("第一次试管移植成功");
        activity.findViewById(R.id.tv_publish).performClick();
        backend.settle();

        String sent = backend.requests("/topic/create").get(0).body;
        // Both the video type and the circle id must be in the same body.
        assertTrue(sent, sent.contains("act_type=7") && sent.contains("quanzi_id=57b3ca81d6ce0e5d1fe16951"));
        assertTrue(activity.isFinishing());
    }
}
