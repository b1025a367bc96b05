/*
 * Runs CommixtureDetailActivity for topic t1 against canned TestBackend answers, with a signed-in
 * user and the app's main screen stopped below it. Tests cover showing a topic and sending a
 * reply, opening a related topic, and liking the topic and a reply. They also cover sending again
 * after leaving mid-send, a failed picture upload, opening at a floor, and tapping the reply count
 * twice. Most tests open the topic through openTopic; the rest build it themselves when they need
 * its controller or extra extras.
 */
package cn.velrenex.ui.activity.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import cn.velrenex.R;
import cn.velrenex.RealTabHost;
import cn.velrenex.TestBackend;
import cn.velrenex.common.util.PreferenceUtil;
import cn.velrenex.ui.activity.login.OneClickLoginActivity;
import cn.velrenex.ui.fragment.group.CommixtureDetailReplyFragment;
import cn.velrenex.view.dialog.LoadingDialog;
import cn.velrenex.view.dialog.ReplyDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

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
import org.robolectric.shadows.ShadowToast;

/**
 * A topic opened from a reply notice shows its title and replies; a reply written below is sent and listed; a
 * related topic listed below opens that topic; a signed-in user's like is sent, and so is her flower for a reply.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class CommixtureDetailActivityTest {

    private TestBackend backend;
    // Controller of the main screen launched in setUp; tearDown destroys it before stopping the
    // backend.
    private ActivityController<Activity> main;

    @Before
    public void setUp() throws Exception {
        backend = new TestBackend().withHttps();
        // The user is signed in first. The main screen is then launched, paused and stopped, so it
        // lies behind the topic like a screen the user has left.
        TestBackend.signIn(RuntimeEnvironment.getApplication());
        // the signed-in user opens the app, then a topic above its main screen
        main = TestBackend.launch(RuntimeEnvironment.getApplication()).pause().stop();
    }

    @After
    public void tearDown() {
        main.destroy();
        backend.stop();
    }

    // The 360 by 640 dp screen gives the reply bar a real size, so inWindow can find it inside the
    // window.
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void showsTopicWithFortyRepliesAndSendsAReplyFromItsBar() throws Exception {
        // Builds twenty replies: r1 with its own text, then floors 2 to 20. Floor 2 becomes id r2,
        // content 第2楼, floor_num 2.
        StringBuilder replies = new StringBuilder("{'id':'r1','content':'我也是这样，后来长起来了','floor_num':1,'author':{'loginname':'阿花'}}");
        for (int floor = 2; floor <= 20; floor++) {
            replies.append(",{'id':'r").append(floor).append("','content':'第").append(floor).append("楼','floor_num':").append(floor)
                    .append(",'author':{'loginname':'阿花'}}");
        }
        // the first page of twenty of its forty replies
        backend.answer("POST", "api/v2/topic/info/t1", "{'status':200,'msg':'','data':{'id':'t1','title':'促排第十天卵泡不长怎么办',"
                + "'content':'医生让继续打针','imgs':'','t_type':2,'comment_count':40,'author':{'loginname':'小雨'},"
                + "'replies':[" + replies + "]}}")
                .answer("POST", "api/v2/topic/reply", "{'status':200,'msg':'','data':{'id':'r41','content':'谢谢姐妹','floor_num':41,"
                        + "'author':{'loginname':'我'}}}");
        CommixtureDetailActivity activity = openTopic();

        View root = activity.getWindow().getDecorView();
        assertTrue(TestBackend.shows(root, "促排第十天卵泡不长怎么办"));
        // The first reply's text is shown, so the replies page was filled.
        assertTrue(TestBackend.shows(root, "我也是这样，后来长起来了"));

        View bar = activity.findViewById(R.id.tv_reply_bottom);
        // The bar must be inside the visible window before it is tapped.
        assertTrue(TestBackend.inWindow(bar));
        TestBackend.click(bar);
        // Tapping the bar opens a ReplyDialog, which is taken as the latest dialog.
        ReplyDialog dialog = (ReplyDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.tweet_detail_foot_editer)).setText("谢谢姐妹");
        dialog.findViewById(R.id.tweet_detail_foot_pubcomment).performClick();
        backend.settle();

        String sent = backend.requests("/topic/reply").get(0).body;
        // The body is form-encoded, so the reply text is matched in its URL-encoded form; the body
        // doubles as the failure message.
        assertTrue(sent, sent.contains("topic_id=t1") && sent.contains("r_content=" + java.net.URLEncoder.encode("谢谢姐妹", "UTF-8")));
        // The sent reply then shows on the screen.
        assertTrue(TestBackend.shows(root, "谢谢姐妹"));
    }

    @Test
    public void relatedTopicOpensThatTopic() throws Exception {
        // The related item gives topicType as the string 2 under extra.
        backend.answer("POST", "api/v2/topic/info/t1", "{'status':200,'msg':'','data':{'id':'t1','title':'促排第十天卵泡不长怎么办',"
                + "'content':'医生让继续打针','imgs':'','t_type':2,'author':{'loginname':'小雨'},'replies':[],"
                + "'recommend':[{'id':'t2','type':'topic','title':'卵泡长得慢的姐妹看过来','images':[],'visitCount':12,"
                + "'author':{'name':'阿花'},'extra':{'topicType':'2'}}]}}");
        CommixtureDetailActivity activity = openTopic();

        View related = activity.findViewById(R.id.rv_relevant);
        assertTrue(TestBackend.shows(related, "卵泡长得慢的姐妹看过来"));
        // Taps the first row of the related list.
        TestBackend.click(TestBackend.row(related, 0));

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommixtureDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("t2", opened.getStringExtra("topic_id"));
        // The string 2 arrives as the int extra 2; a missing extra would read as 0 and fail.
        assertEquals(2, opened.getIntExtra("topicType", 0));
    }

    @Test
    public void signedInUserLikesTheTopic() throws Exception {
        backend.answer("POST", "api/v2/topic/info/t1", "{'status':200,'msg':'','data':{'id':'t1','title':'促排第十天卵泡不长怎么办',"
                + "'content':'医生让继续打针','imgs':'','t_type':2,'is_like':0,'author':{'loginname':'小雨'},'replies':[]}}")
                .answer("POST", "api/v2/topic/like/add", "{'status':200,'msg':''}");
        CommixtureDetailActivity activity = openTopic();

        // ll_flower_bottom is the topic's like button in the bottom bar.
        TestBackend.click(activity.findViewById(R.id.ll_flower_bottom));
        backend.settle();

        // The like goes to like/add and names topic t1.
        assertTrue(backend.request("/topic/like/add").body.contains("topic_id=t1"));
        // Drains every started activity. Since the user is signed in, none may be
        // OneClickLoginActivity.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            assertNotEquals(new ComponentName(activity, OneClickLoginActivity.class), next.getComponent());
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void replysFlowerIsSentWithoutOpeningItsFloor() throws Exception {
        backend.answer("POST", "api/v2/topic/info/t1", "{'status':200,'msg':'','data':{'id':'t1','title':'促排第十天卵泡不长怎么办',"
                + "'content':'医生让继续打针','imgs':'','t_type':2,'author':{'loginname':'小雨'},"
                + "'replies':[{'id':'r1','content':'我也是这样','floor_num':1,'is_like':0,'author':{'loginname':'阿花'}}]}}")
                .answer("POST", "api/v2/topic/like/add", "{'status':200,'msg':''}");
        CommixtureDetailActivity activity = openTopic();
        // Finds the reply list fragment among the activity's fragments; get fails if there is
        // none.
        CommixtureDetailReplyFragment replies = (CommixtureDetailReplyFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CommixtureDetailReplyFragment).findFirst().get();
        // The flower of the first reply row, which is the only reply in the answer.
        View flower = ((RecyclerView) replies.getView().findViewById(R.id.rv_main)).getChildAt(0).findViewById(R.id.ll_flower);

        assertTrue(TestBackend.inWindow(flower));
        // Empties the started-activity queue first, so the check after the tap sees only what the
        // tap starts.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the permission request of the start
        }
        TestBackend.click(flower);
        backend.settle();

        // The like names the reply r1.
        assertTrue(backend.request("/topic/like/add").body.contains("reply_id=r1"));
        // The tap starts nothing, so the reply's floor page does not open.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void replyCanBeSentAgainAfterLeavingWhileTheFirstWasSending() throws Exception {
        backend.answer("POST", "api/v2/topic/info/t1", "{'status':200,'msg':'','data':{'id':'t1','title':'促排第十天卵泡不长怎么办',"
                + "'content':'医生让继续打针','imgs':'','t_type':2,'author':{'loginname':'小雨'},'replies':[]}}")
                .answer("POST", "api/v2/topic/reply", "{'status':200,'msg':'','data':{'id':'r1','content':'谢谢姐妹','floor_num':1,"
                        + "'author':{'loginname':'我'}}}");
        // Built by hand because the controller is needed to pause, stop and restart the screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommixtureDetailActivity.class);
        intent.putExtra("type", "topic");
        intent.putExtra("topicType", 2);
        intent.putExtra("topic_id", "t1");
        ActivityController<CommixtureDetailActivity> topic = Robolectric.buildActivity(CommixtureDetailActivity.class, intent).setup();
        backend.settle();
        CommixtureDetailActivity activity = topic.get();

        // The first reply is sent, and the screen is then left before its answer is settled.
        TestBackend.click(activity.findViewById(R.id.tv_reply_bottom));
        ReplyDialog dialog = (ReplyDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.tweet_detail_foot_editer)).setText("谢谢姐妹");
        dialog.findViewById(R.id.tweet_detail_foot_pubcomment).performClick();
        // home is pressed before the answer comes, then the user comes back
        topic.pause().stop();
        // The reply answer arrives while the screen is stopped.
        backend.settle();
        topic.restart().resume();

        TestBackend.click(activity.findViewById(R.id.tv_reply_bottom));
        dialog = (ReplyDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.tweet_detail_foot_editer)).setText("再问一下");
        dialog.findViewById(R.id.tweet_detail_foot_pubcomment).performClick();
        backend.settle();

        // Both sends reached the server: the first, answered while the screen was stopped, did not
        // block the second.
        assertEquals(2, backend.requests("/topic/reply").size());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void replyWhosePictureFailsToUploadSaysSoAndStopsLoading() throws Exception {
        // Topic info succeeds, but the picture upload answers status 500. The draft picture set
        // below is an empty temp file whose path is stored under group_input_image.
        backend.answer("POST", "api/v2/topic/info/t1", "{'status':200,'msg':'','data':{'id':'t1','title':'促排第十天卵泡不长怎么办',"
                + "'content':'医生让继续打针','imgs':'','t_type':2,'author':{'loginname':'小雨'},'replies':[]}}")
                .answer("POST", "api/new/img/upload_new", "{'status':500,'msg':'上传失败'}");
        // the picture picked for the last draft
        PreferenceUtil.putString(RuntimeEnvironment.getApplication(), "group_input_image", File.createTempFile("reply", ".jpg").getPath());
        CommixtureDetailActivity activity = openTopic();

        TestBackend.click(activity.findViewById(R.id.tv_reply_bottom));
        ReplyDialog dialog = (ReplyDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.tweet_detail_foot_editer)).setText("谢谢姐妹");
        dialog.findViewById(R.id.tweet_detail_foot_pubcomment).performClick();
        backend.settle();

        assertEquals("图片上传失败，请重试", ShadowToast.getTextOfLatestToast());
        // Every dialog shown so far is checked, and no LoadingDialog may still be showing.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof LoadingDialog && d.isShowing()));
    }

    @Test
    public void topicOpenedAtAFloorWithNoRepliesStopsAtTheFirstPage() throws Exception {
        backend.answer("POST", "api/v2/topic/info/t1", "{'status':200,'msg':'','data':{'id':'t1','title':'促排第十天卵泡不长怎么办',"
                + "'content':'医生让继续打针','imgs':'','t_type':2,'author':{'loginname':'小雨'},'replies':[]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommixtureDetailActivity.class);
        intent.putExtra("type", "topic");
        intent.putExtra("topicType", 2);
        intent.putExtra("topic_id", "t1");
        // Opens the topic at floor 25 while the answer has no replies.
        intent.putExtra("reply_floor", 25);
        Robolectric.buildActivity(CommixtureDetailActivity.class, intent).setup();
        // Waits for a request for page 0. The assertion after it requires that none was made, so
        // this wait must end without one.
        TestBackend.until(() -> backend.requests("/topic/info/t1").stream().anyMatch(r -> r.body.contains("page=0")));

        assertTrue(backend.requests("/topic/info/t1").stream().noneMatch(r -> r.body.contains("page=0")));
    }

    @Test
    public void replyCountTappedTwiceKeepsOnePageListenerThatRunsWhenPageZeroIsSelected() throws Exception {
        backend.answer("POST", "api/v2/topic/info/t1", "{'status':200,'msg':'','data':{'id':'t1','title':'促排第十天卵泡不长怎么办',"
                + "'content':'医生让继续打针','imgs':'','t_type':2,'comment_count':1,'author':{'loginname':'小雨'},"
                + "'replies':[{'id':'r1','content':'我也是这样','floor_num':1,'author':{'loginname':'阿花'}}]}}");
        CommixtureDetailActivity activity = openTopic();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_main);
        // Reads ViewPager's private list of page listeners by reflection, so they can be counted.
        Field listeners = ViewPager.class.getDeclaredField("mOnPageChangeListeners");
        listeners.setAccessible(true);

        // Taps the reply count and settles before counting, so any listener the tap adds is in
        // place.
        TestBackend.click(activity.findViewById(R.id.ct_rl_reply));
        backend.settle();
        int once = ((List<?>) listeners.get(pager)).size();
        TestBackend.click(activity.findViewById(R.id.ct_rl_reply));
        backend.settle();

        // A second tap must not add another listener.
        assertEquals(once, ((List<?>) listeners.get(pager)).size());
        // the pager telling its listeners that page 0 is selected
        Method selected = ViewPager.class.getDeclaredMethod("dispatchOnPageSelected", int.class);
        selected.setAccessible(true);
        // Calls the private dispatch so each remaining listener runs for page 0; the test fails if
        // one throws.
        selected.invoke(pager, 0);
    }

    /** Topic t1 opened as a reply notice opens it, its answer taken. */
    private CommixtureDetailActivity openTopic() throws InterruptedException {
        // Same extras a reply notice uses: type topic, topicType 2 and topic_id t1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommixtureDetailActivity.class);
        intent.putExtra("type", "topic");
        intent.putExtra("topicType", 2);
        intent.putExtra("topic_id", "t1");
        CommixtureDetailActivity activity = Robolectric.buildActivity(CommixtureDetailActivity.class, intent).setup().get();
        // Settled so the topic answer is shown before the activity is returned.
        backend.settle();
        return activity;
    }
}
