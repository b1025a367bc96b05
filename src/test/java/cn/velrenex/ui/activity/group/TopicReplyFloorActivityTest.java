/*
 * Exercises TopicReplyFloorActivity under Robolectric against a scripted TestBackend, which
 * answers named endpoints with canned JSON and records each request it receives. Each test builds
 * its own backend and signs in. It then starts the activity with the extras a floor needs: topic
 * id, comment id, position and the floor reply as JSON. Before asserting, it calls settle() so
 * that queued responses reach the views. The shared backend field is assigned inside each test and
 * stopped in tearDown.
 */
package cn.velrenex.ui.activity.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.velrenex.R;
import cn.velrenex.TestBackend;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A reply floor opened from a topic's replies: its flower button shows on a phone and a tap sends the flower. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class TopicReplyFloorActivityTest {

    private TestBackend backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void flowerButtonSendsFlower() throws Exception {
        // The reply list comes back empty, so the floor reply is the only content; the like
        // endpoint answers status 200 so the tap can complete.
        backend = new TestBackend()
                .answer("POST", "api/v2/topic/reply/list", "{'status':200,'msg':'','data':{'replies':[],'friendly_date':'刚刚'}}")
                .answer("POST", "api/v2/topic/like/add", "{'status':200,'msg':''}");
        TestBackend.signIn(RuntimeEnvironment.getApplication());
        // as TopicDetailAdapter opens a reply's floor
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicReplyFloorActivity.class)
                .putExtra("topic_id", "t1").putExtra("comment_id", "r1").putExtra("position", 0)
                .putExtra("floor_data_json", "{\"id\":\"r1\",\"content\":\"同问\",\"is_like\":0,"
                        + "\"author\":{\"uid\":\"u2\",\"loginname\":\"小雨\"}}");
        // setup() runs create, start and resume, which sends the first reply-list request;
        // settle() then delivers its answer.
        TopicReplyFloorActivity activity = Robolectric.buildActivity(TopicReplyFloorActivity.class, intent).setup().get();
        backend.settle();

        View flower = activity.findViewById(R.id.iv_flower_bottom);
        // The check runs on the 360x640dp screen chosen in @Config, so the button must be
        // reachable on a phone-sized window.
        assertTrue(TestBackend.inWindow(flower));
        flower.performClick();
        backend.settle();

        // The flower request must carry reply_id=r1, the id that both the comment_id extra and the
        // floor JSON hold, not the topic id t1.
        assertTrue(backend.request("/topic/like/add").body.contains("reply_id=r1"));
        // Checked after the second settle, so the success answer from the like endpoint has been
        // handled before the selected state is read.
        assertTrue(flower.isSelected());
    }

    @Test
    public void loadMoreAddsNextPageBelowEarlierReplies() throws Exception {
        // Builds ten reply objects c1 to c10, putting a comma before every one but the first, so
        // the second begins ",{'id':'c2'".
        StringBuilder replies = new StringBuilder();
        for (int i = 1; i <= 10; i++) {
            replies.append(i > 1 ? "," : "").append("{'id':'c").append(i).append("','content':'回复").append(i)
                    .append("','author':{'uid':'u3','loginname':'小林'}}");
        }
        // The same ten-reply answer serves every reply-list request, so page 2 returns c1 to c10
        // again.
        backend = new TestBackend()
                .answer("POST", "api/v2/topic/reply/list", "{'status':200,'msg':'','data':{'replies':[" + replies + "],'friendly_date':'刚刚'}}");
        TestBackend.signIn(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicReplyFloorActivity.class)
                .putExtra("topic_id", "t1").putExtra("comment_id", "r1").putExtra("position", -2)
                .putExtra("floor_data_json", "{\"id\":\"r1\",\"content\":\"同问\",\"is_like\":0,"
                        + "\"author\":{\"uid\":\"u2\",\"loginname\":\"小雨\"}}");
        TopicReplyFloorActivity activity = Robolectric.buildActivity(TopicReplyFloorActivity.class, intent).setup().get();
        backend.settle();

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_main);
        // Scrolling to the last adapter position makes the list load more, which asks the server
        // for page 2.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        backend.settle();

        // The expected size of 21 is one floor item, plus ten replies from page 1, plus ten from
        // page 2.
        assertTrue(backend.request("/topic/reply/list").body.contains("page=2"));
        // the floor and page 1 stay, page 2 follows them
        assertEquals(21, ((BaseQuickAdapter) list.getAdapter()).getData().size());
        // The floor reply's content must still be shown after page 2 is appended.
        assertTrue(TestBackend.shows(list, "同问"));
    }
}
