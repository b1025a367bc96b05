/*
 * Robolectric tests for the topic composer with a signed-in user. The first test opens it with
 * post_topic_type 3, types text, presses post and expects exactly one create request carrying the
 * text, a date_time field and a diary_day_tag field, after which the screen finishes. The second
 * test opens it for a circle by group_id, fills only the content field, and expects the "标题不能为空"
 * toast and no create request.
 */
package cn.velrenex.ui.activity.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import cn.velrenex.R;
import cn.velrenex.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

/** A diary written from the diaries screen is posted with its text, date and phase, and the screen closes. */
@RunWith(RobolectricTestRunner.class)
public class PostTopicActivityTest {

    /**
     * Per-test backend; both tests run signed in through setUp.
     */
    private TestBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new TestBackend();
        TestBackend.signIn(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void postsADiary() throws Exception {
        backend.answer("POST", "api/v2/topic/create", "{'status':200,'msg':'记录好孕日记成功'}");
        Bundle extras = new Bundle();
        // Type 3 is the value the diaries screen's add button passes.
        extras.putInt("post_topic_type", 3);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostTopicActivity.class).putExtras(extras);
        PostTopicActivity activity = Robolectric.buildActivity(PostTopicActivity.class, intent).setup().get();
        backend.settle();

        ((EditText) activity.findViewById(R.id.et_content_head)).setText("今天去医院做了B超");
        activity.findViewById(R.id.tv_post_topic).performClick();
        backend.settle();

        String sent = backend.requests("/topic/create").get(0).body;
        // The content is compared URL-encoded in UTF-8, as it appears in the form body.
        assertTrue(sent, sent.contains("content=" + URLEncoder.encode("今天去医院做了B超", "UTF-8")));
        // Only the presence of the date and phase fields is checked, not their values.
        assertTrue(sent, sent.contains("date_time=") && sent.contains("diary_day_tag="));
        // Exactly one create request, so a single tap posts once.
        assertEquals(1, backend.requests("/topic/create").size());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void postWithoutTitleIsNotSent() throws Exception {
        // Opened for a circle by group_id with no post_topic_type, and no create answer is
        // registered since nothing should be sent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostTopicActivity.class).putExtra("group_id", "55f2501527a4d98023c691f6");
        PostTopicActivity activity = Robolectric.buildActivity(PostTopicActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_content_head)).setText("求助：AMH偏低");
        activity.findViewById(R.id.tv_post_topic).performClick();
        backend.settle();

        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        // The toast alone is not enough: the create path must not have been requested at all.
        assertTrue(backend.requests("/topic/create").isEmpty());
    }
}
