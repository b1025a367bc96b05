package cn.velrenex.ui.activity.group;

import static org.junit.Assert.assertTrue;

import cn.velrenex.TestBackend;
import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A short video shows its title and author; following the author is sent and the button turns to "已关注". */
@RunWith(RobolectricTestRunner.class)
public class HybVideoDetailActivityTest {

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
    public void showsVideoAndFollowsAuthor() throws Exception {
        backend.answer("GET", "elastic/v2/feeds/v1", "{'status':200,'msg':'','data':{'id':'v1','title':'取卵当天的vlog',"
                + "'author_id':'u7','author':{'loginname':'小雨'},'reply_count':3,'extra':{'coverURL':''}}}")
                .answer("POST", "api/v2/user/relation/add", "{'status':200,'msg':'关注成功'}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HybVideoDetailActivity.class);
        intent.putExtra("topic_id", "v1");
        intent.putExtra("type", "topic");
        HybVideoDetailActivity activity = Robolectric.buildActivity(HybVideoDetailActivity.class, intent).setup().get();
        backend.settle();

        View root = activity.getWindow().getDecorView();
        assertTrue(TestBackend.shows(root, "取卵当天的vlog"));
        assertTrue(TestBackend.shows(root, "小雨"));
        View follow = root.findViewById(cn.velrenex.R.id.tv_guan);
        follow.performClick();
        backend.settle();

        assertTrue(backend.requests("/user/relation/add").get(0).body.contains("uid=u7"));
        assertTrue(TestBackend.shows(root, "已关注"));
    }
}
