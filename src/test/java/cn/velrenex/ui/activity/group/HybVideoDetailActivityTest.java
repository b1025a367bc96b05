/*
 * Robolectric tests for the short-video detail screen, with RealTabHost shadows installed for tab
 * hosts. setUp signs in, launches the app's main screen and stops it so the video screen opens
 * above it, and registers the video feed answer that all tests share. open() builds the screen for
 * topic v1 and settles the backend, after which each test drives one control: follow sends the
 * author's id and shows "已关注", the reply dialog sends the URL-encoded text, and the like button
 * alternates add and del requests while the heart drawable switches between two resources.
 */
package cn.velrenex.ui.activity.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import cn.velrenex.RealTabHost;
import cn.velrenex.TestBackend;
import cn.velrenex.view.dialog.ReplyDialog;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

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

/** A short video shows its title and author; following the author is sent and the button turns to "已关注"; a reply is sent; a like and its undo are sent and turn the heart. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class HybVideoDetailActivityTest {

    private TestBackend backend;
    // The main screen controller, paused and stopped in setUp and destroyed in tearDown before the
    // backend stops.
    private ActivityController<Activity> main;

    @Before
    public void setUp() throws Exception {
        // This backend is set up withHttps.
        backend = new TestBackend().withHttps();
        TestBackend.signIn(RuntimeEnvironment.getApplication());
        // the signed-in user opens the app, then a video above its main screen
        main = TestBackend.launch(RuntimeEnvironment.getApplication()).pause().stop();
        // Registered in setUp for every test; author_id u7 is the id the follow request must send.
        backend.answer("GET", "elastic/v2/feeds/v1", "{'status':200,'msg':'','data':{'id':'v1','title':'取卵当天的vlog',"
                + "'author_id':'u7','author':{'loginname':'小雨'},'reply_count':3,'extra':{'coverURL':''}}}");
    }

    @After
    public void tearDown() {
        main.destroy();
        backend.stop();
    }

    // Opens the screen for topic v1 with type "topic" and settles so the feed answer is applied
    // before the caller looks at views.
    private HybVideoDetailActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HybVideoDetailActivity.class);
        intent.putExtra("topic_id", "v1");
        intent.putExtra("type", "topic");
        HybVideoDetailActivity activity = Robolectric.buildActivity(HybVideoDetailActivity.class, intent).setup().get();
        backend.settle();
        return activity;
    }

    @Test
    public void showsVideoAndFollowsAuthor() throws Exception {
        // Registered before open(), so the follow answer exists before the screen can send the
        // request.
        backend.answer("POST", "api/v2/user/relation/add", "{'status':200,'msg':'关注成功'}");
        HybVideoDetailActivity activity = open();

        View root = activity.getWindow().getDecorView();
        assertTrue(TestBackend.shows(root, "取卵当天的vlog"));
        assertTrue(TestBackend.shows(root, "小雨"));
        View follow = root.findViewById(cn.velrenex.R.id.tv_guan);
        follow.performClick();
        backend.settle();

        // uid=u7 is the author_id from the feed answer registered in setUp.
        assertTrue(backend.requests("/user/relation/add").get(0).body.contains("uid=u7"));
        assertTrue(TestBackend.shows(root, "已关注"));
    }

    @Test
    public void signedInUserRepliesToTheVideo() throws Exception {
        backend.answer("POST", "api/v2/topic/reply", "{'status':200,'msg':'','data':{'id':'r1','content':'加油'}}");
        HybVideoDetailActivity activity = open();
        TestBackend.click(activity.findViewById(cn.velrenex.R.id.et_contor));
        // Clicking the input field is expected to open a ReplyDialog, taken here as the most
        // recent dialog.
        ReplyDialog dialog = (ReplyDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(cn.velrenex.R.id.tweet_detail_foot_editer)).setText("加油");
        dialog.findViewById(cn.velrenex.R.id.tweet_detail_foot_pubcomment).performClick();
        backend.settle();

        String sent = backend.request("/topic/reply").body;
        // The text is compared in URL-encoded UTF-8 form, because that is how it appears in the
        // form body.
        assertTrue(sent, sent.contains("topic_id=v1") && sent.contains("r_content=" + java.net.URLEncoder.encode("加油", "UTF-8")));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void likesAndUnlikesTheVideo() throws Exception {
        backend.answer("POST", "api/v2/topic/like/add", "{'status':200,'msg':''}")
                .answer("POST", "api/v2/topic/like/del", "{'status':200,'msg':''}");
        HybVideoDetailActivity activity = open();
        View like = activity.findViewById(cn.velrenex.R.id.ll_zan);
        ImageView heart = like.findViewById(cn.velrenex.R.id.zan);

        // Checked before each click, since the click helper targets a view that lies within the
        // 360x640dp window.
        assertTrue(TestBackend.inWindow(like));
        TestBackend.click(like);
        backend.settle();
        assertTrue(backend.request("/topic/like/add").body.contains("topic_id=v1"));
        // The first click sends like/add and must switch the heart to video_like_true.
        assertEquals(cn.velrenex.R.drawable.video_like_true, shadowOf(heart.getDrawable()).getCreatedFromResId());

        assertTrue(TestBackend.inWindow(like));
        TestBackend.click(like);
        backend.settle();
        assertTrue(backend.request("/topic/like/del").body.contains("topic_id=v1"));
        // The second click sends like/del and must switch the heart back to video_like_bg.
        assertEquals(cn.velrenex.R.drawable.video_like_bg, shadowOf(heart.getDrawable()).getCreatedFromResId());
    }
}
