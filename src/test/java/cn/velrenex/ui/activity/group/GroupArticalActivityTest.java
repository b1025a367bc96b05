/*
 * Checks that the article screen shares the loaded article itself. The test queues a topic answer
 * for article a1 and opens the activity with that id. It taps share, then pulls the UMWeb out of
 * the dialog's share action by reflection to check its url and title. Last, it taps the WeChat
 * panel and expects the failure toast. A new TestBackend is built before each test and stopped
 * after it.
 */
package cn.velrenex.ui.activity.group;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import cn.velrenex.R;
import cn.velrenex.TestBackend;
import cn.velrenex.commonhyb.view.dialog.ShareDialog;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMWeb;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A circle article shares its own link and title. */
@RunWith(RobolectricTestRunner.class)
public class GroupArticalActivityTest {

    private TestBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new TestBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Reads a private field by name from the owner's own runtime class. getDeclaredField does not
     * search superclasses, so a field declared only in a parent class throws NoSuchFieldException.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void shareSendsTheArticlesLinkAndTitle() throws Exception {
        backend.answer("POST", "api/v1/topic_info/a1", "{'status':200,'msg':'','data':{'id':'a1','title':'试管第一次移植经验',"
                + "'reply_count':0,'replies':[]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupArticalActivity.class)
                .putExtra(GroupArticalActivity.EXTRA_ARTICLE_ID, "a1");
        GroupArticalActivity activity = Robolectric.buildActivity(GroupArticalActivity.class, intent).setup().get();
        // The backend is settled before the tap so the queued topic answer has been handled and
        // the title shown in the share is the article's.
        backend.settle();

        TestBackend.click(activity.findViewById(R.id.iv_share));
        ShareDialog dialog = (ShareDialog) ShadowDialog.getLatestDialog();
        // Building the action directly with true and "WEIXIN" exposes its media without sharing
        // anything; the private media field is expected to hold a UMWeb.
        UMWeb web = (UMWeb) field(dialog.createShareAction(true, "WEIXIN"), "media");
        assertEquals("http://q.forum.example/topic/a1?fromapp=1", field(web, "url"));
        assertEquals("试管第一次移植经验", web.getTitle());
        // the share stand-in has no WeChat, so the article's listener hears of the failure
        TestBackend.click(dialog.findViewById(R.id.share_panel_wechat));
        assertEquals("分享失败啦", ShadowToast.getTextOfLatestToast());
    }
}
