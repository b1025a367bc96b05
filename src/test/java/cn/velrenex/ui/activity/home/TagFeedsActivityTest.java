/*
 * Opens the tag feed screen the way a feed item's tag chip does, with a tag bean and a tag type in
 * its intent. The test backend answers the tag search with two feed items. The test waits until
 * the list holds both, then checks three things: the search request carried the tag's id, the type
 * and the first page; the header shows the tag's name; and the rows show the two titles in the
 * order the server sent them.
 */
package cn.velrenex.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.TestBackend;
import cn.velrenex.WelcomeActivityTest;
import cn.velrenex.commonhyb.dao.GroupTagBean;
import cn.velrenex.util.UserPrefs2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A tag chip of a feed item opens the feeds carrying that tag, asked from the server by tag id and type. */
@RunWith(RobolectricTestRunner.class)
public class TagFeedsActivityTest {

    private TestBackend backend;

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void tagFeedsAreLoadedAndListed() throws Exception {
        backend = new TestBackend().answer("POST", "api/v2/feed/search_feeds_tag",
                "{'status':200,'data':[{'itemType':0,'title':'取卵后注意事项'},{'itemType':0,'title':'促排卵的饮食'}]}");
        Context context = RuntimeEnvironment.getApplication();
        // The user state and the access token are saved before the activity is built, so they are
        // in place when setup creates the screen and it sends its search.
        WelcomeActivityTest.saveReturningUser(context);
        UserPrefs2.putStringPref(context, "user_accesstoken", "tok-1");
        GroupTagBean tag = new GroupTagBean("促排卵");
        tag.setId("t-9");
        // as a feed item's tag chip opens it
        Intent intent = new Intent(context, TagFeedsActivity.class)
                .putExtra(TagFeedsActivity.KEY_TAG_INFO, tag).putExtra(TagFeedsActivity.KEY_TAG_TYPE, "article");
        TagFeedsActivity activity = Robolectric.buildActivity(TagFeedsActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_main);
        // The search is answered asynchronously, so the checks wait until the adapter reaches two
        // items before reading the request and the rows.
        TestBackend.until(() -> list.getAdapter().getItemCount() >= 2);

        String body = backend.request("feed/search_feeds_tag").body;
        // The body must carry all three fields: the tag's id, the type extra and page 1, since
        // this is the screen's first load.
        assertTrue(body, body.contains("tag_id=t-9") && body.contains("type=article") && body.contains("page=1"));
        assertEquals("促排卵", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals("取卵后注意事项", ((TextView) list.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("促排卵的饮食", ((TextView) list.getLayoutManager().findViewByPosition(1).findViewById(R.id.tv_title)).getText().toString());
    }
}
