/*
 * Tests posting a topic while the signed-in user's main screen sits launched and stopped beneath,
 * as in the app. One test opens a circle from its bean, taps the add button and then the dialog's
 * 发帖 item. It builds the post screen from the started intent, fills it in and sends. The body must
 * carry the circle id, the URL-encoded title and the tag id. The other test builds the post screen
 * directly with a group id and clicks send twice: once with no active network, once after
 * restoring it. Exactly one request must result. In both, tags reach the post screen through an
 * EventBus post of a list.
 */
package cn.velrenex.ui.activity.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;

import cn.velrenex.R;
import cn.velrenex.RealTabHost;
import cn.velrenex.TestBackend;
import cn.velrenex.commonhyb.dao.GroupTagBean;
import cn.velrenex.dao.QuanZiBean;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A post written from a circle's + → 发帖 is sent to that circle. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class AddTopicActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private TestBackend backend;
    // Kept so tearDown can destroy the main screen launched in setUp.
    private ActivityController<Activity> main;

    @Before
    public void setUp() throws Exception {
        backend = new TestBackend();
        // Sign-in comes before the launch, so the main screen starts as a signed-in user's.
        TestBackend.signIn(context);
        // the signed-in user opens the app, then a circle above its main screen
        main = TestBackend.launch(context).pause().stop();
    }

    @After
    public void tearDown() {
        // The main screen is destroyed before the backend stops, as the reverse of setUp.
        main.destroy();
        backend.stop();
    }

    @Test
    public void postFromCircleIsSent() throws Exception {
        backend.answer("POST", "api/v2/topic/create", "{'status':200,'msg':'发帖成功'}");
        QuanZiBean quanzi = new QuanZiBean();
        quanzi.set_id("55f2501527a4d98023c691f6");
        quanzi.setName("备孕交流圈");
        // as the community tab's circle list opens it
        Intent intent = new Intent(context, GroupTabNewActivity.class).putExtra(GroupTabNewActivity.GROUP_INFO_EXTRA, quanzi);
        // The circle screen reads the bean under GROUP_INFO_EXTRA. Its _id is what must come back
        // as quanzi_id in the post body.
        GroupTabNewActivity circle = Robolectric.buildActivity(GroupTabNewActivity.class, intent).setup().get();
        backend.settle();
        TestBackend.click(circle.findViewById(R.id.fab_add_new));
        // The assert fails when clickText reports false, so a menu without a 发帖 item stops the
        // test here.
        assertTrue(TestBackend.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "发帖"));

        // The post screen is built from the intent the circle started, so any circle id it passes
        // along is included.
        AddTopicActivity post = Robolectric.buildActivity(AddTopicActivity.class,
                shadowOf(circle).getNextStartedActivity()).setup().get();
        ((EditText) post.findViewById(R.id.et_title)).setText("备孕三个月的心得");
        ((EditText) post.findViewById(R.id.et_content)).setText("每天测基础体温");
        // the tag screen hands its choice back this way
        GroupTagBean tag = new GroupTagBean("备孕心情");
        // The id, not the display name, is what must appear as tags_id in the body.
        tag.setId("577b89770cf206a6cf4d5b13");
        List<GroupTagBean> tags = new ArrayList<>();
        tags.add(tag);
        // The list is posted only after the post screen is built, so the screen can receive it.
        EventBus.getDefault().post(tags);
        TestBackend.click(post.findViewById(R.id.right_btn2));
        backend.settle();

        // One create call for one send. Any repeat sending would show here as a count above 1.
        assertEquals(1, backend.requests("/topic/create").size());
        String sent = backend.request("/topic/create").body;
        // The body is the failure message of each assert, so a miss shows what was actually
        // posted.
        assertTrue(sent, sent.contains("quanzi_id=55f2501527a4d98023c691f6"));
        // The title is compared URL-encoded in UTF-8, the form in which the form body carries it.
        assertTrue(sent, sent.contains("title=" + URLEncoder.encode("备孕三个月的心得", "UTF-8")));
        assertTrue(sent, sent.contains("tags_id=577b89770cf206a6cf4d5b13"));
    }

    @Test
    public void postIsSentOnceTheNetworkIsBack() throws Exception {
        backend.answer("POST", "api/v2/topic/create", "{'status':200,'msg':'发帖成功'}");
        // Here the circle id goes straight in under GROUP_ID_KEY instead of through a circle
        // screen.
        Intent intent = new Intent(context, AddTopicActivity.class).putExtra(AddTopicActivity.GROUP_ID_KEY, "55f2501527a4d98023c691f6");
        AddTopicActivity post = Robolectric.buildActivity(AddTopicActivity.class, intent).setup().get();
        ((EditText) post.findViewById(R.id.et_title)).setText("备孕三个月的心得");
        ((EditText) post.findViewById(R.id.et_content)).setText("每天测基础体温");
        GroupTagBean tag = new GroupTagBean("备孕心情");
        tag.setId("577b89770cf206a6cf4d5b13");
        List<GroupTagBean> tags = new ArrayList<>();
        tags.add(tag);
        EventBus.getDefault().post(tags);

        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The live NetworkInfo is saved so it can be put back after the offline click.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network makes the device look offline for the first click.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        TestBackend.click(post.findViewById(R.id.right_btn2));
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // The second click, with the network back, must be the only one that reaches the backend,
        // so the count below is 1.
        TestBackend.click(post.findViewById(R.id.right_btn2));
        backend.settle();

        assertEquals(1, backend.requests("/topic/create").size());
    }
}
