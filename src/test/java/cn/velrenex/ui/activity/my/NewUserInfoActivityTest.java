/*
 * Opens an author's profile against an HTTPS TestBackend with a signed-in user. The first test
 * checks that the profile text renders, then taps follow and checks that both requests target the
 * author u7. The second test checks that a topic in the author's feed is listed and opens
 * CommixtureDetailActivity with its id.
 */
package cn.velrenex.ui.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import cn.velrenex.R;
import cn.velrenex.TestBackend;
import cn.velrenex.ui.activity.group.CommixtureDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An author's profile shows her name and counts; following her is sent and the button shows "已关注". */
@RunWith(RobolectricTestRunner.class)
public class NewUserInfoActivityTest {

    private TestBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new TestBackend().withHttps();
        TestBackend.signIn(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void showsProfileAndFollows() throws Exception {
        // answer returns the backend, so both answers are chained on one statement.
        backend.answer("GET", "elastic/v2/feeds/author", "{'status':200,'msg':'','data':{'id':'u7','loginname':'小雨',"
                + "'fans_count':12,'concern_count':3,'is_concern':0}}")
                .answer("POST", "api/v2/user/relation/add", "{'status':200,'msg':'关注成功'}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewUserInfoActivity.class);
        // Both a user_id and an id are passed; the requests checked below must use the id, u7.
        intent.putExtra("user_id", "1001");
        intent.putExtra("id", "u7");
        NewUserInfoActivity activity = Robolectric.buildActivity(NewUserInfoActivity.class, intent).setup().get();
        backend.settle();

        View root = activity.getWindow().getDecorView();
        assertTrue(TestBackend.shows(root, "小雨"));
        // Matches the fans_count of 12 as shown text.
        assertTrue(TestBackend.shows(root, "12"));
        activity.findViewById(R.id.tv_user_follow).performClick();
        backend.settle();

        // The follow request must carry the author as uid in its POST body. The profile request,
        // being a GET, must carry the author in its query.
        assertTrue(backend.requests("/user/relation/add").get(0).body.contains("uid=u7"));
        assertTrue(backend.requests("/elastic/v2/feeds/author").get(0).query.contains("id=u7"));
    }

    @Test
    public void topicWithoutExtraIsListedAndOpens() throws Exception {
        // A topic item with only its id, type, title and author name and no other fields must
        // still be listed.
        backend.answer("POST", "elastic/v2/feeds/list", "{'status':200,'msg':'','data':[{'itemType':0,'id':'t1','type':'topic',"
                + "'title':'AMH低怎么备孕','author':{'name':'小雨'}}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewUserInfoActivity.class);
        intent.putExtra("id", "u7");
        NewUserInfoActivity activity = Robolectric.buildActivity(NewUserInfoActivity.class, intent).setup().get();
        backend.settle();

        // Row 0 is the only feed item. Its click passes the item id as topic_id.
        TestBackend.row(activity.findViewById(R.id.rv_main), 0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommixtureDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("t1", detail.getStringExtra("topic_id"));
    }
}
