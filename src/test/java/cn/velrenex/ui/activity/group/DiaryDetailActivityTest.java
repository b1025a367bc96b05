/*
 * Robolectric tests for the diary detail screen, run against a local TestBackend that answers the
 * diary request with canned JSON and records every request the screen sends. Each test registers
 * the diary under both POST and GET for the same path, opens DiaryDetailActivity with the diary id
 * in the intent, then settles the backend before asserting. The assertions cover text in the
 * window, the queries sent when the second pager page is chosen, the goods card starting
 * BaseH5Activity with the goods URL, and which page queries a diary opened at a reply floor sends.
 */
package cn.velrenex.ui.activity.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.velrenex.R;
import cn.velrenex.TestBackend;
import cn.velrenex.common.ui.view.layout.ScrollableLayout;
import cn.velrenex.ui.activity.web.BaseH5Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.backend.BackendStub;

/** A diary shows its text and replies; the "only the author" tab asks for the author's replies. */
@RunWith(RobolectricTestRunner.class)
public class DiaryDetailActivityTest {

    /**
     * A fresh backend for every test, created in setUp and stopped in tearDown, so answers and
     * recorded requests never carry over from one test to the next.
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
    public void showsDiaryWithRepliesAndAuthorOnlyTab() throws Exception {
        // One diary with exactly one reply, so the body text and the reply text can each be looked
        // for in the window.
        String diary = "{'status':200,'msg':'','data':{'id':'d1','title':'移植后第七天的日记',"
                + "'content':'今天有点腹胀','imgs':'','comment_count':1,'author':{'loginname':'小雨'},"
                + "'replies':[{'id':'r1','content':'抱抱，好孕','floor_num':1,'author':{'loginname':'阿花'}}]}}";
        // The same answer is registered for POST and GET on this path, so the screen gets the
        // diary whichever method it uses.
        backend.answer("POST", "api/v2/topic/info/d1", diary).answer("GET", "api/v2/topic/info/d1", diary);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiaryDetailActivity.class);
        intent.putExtra(DiaryDetailActivity.TOPIC_ID_KEY, "d1");
        DiaryDetailActivity activity = Robolectric.buildActivity(DiaryDetailActivity.class, intent).setup().get();
        // Settling after setup lets the load's answer reach the views before anything is asserted.
        backend.settle();

        View root = activity.getWindow().getDecorView();
        assertTrue(TestBackend.shows(root, "今天有点腹胀"));
        assertTrue(TestBackend.shows(root, "抱抱，好孕"));

        ((ViewPager) activity.findViewById(R.id.vp_main)).setCurrentItem(1);
        // Settling after moving the pager to page 1 lets the request sent for that page be
        // recorded before the loop reads it.
        backend.settle();
        boolean authorOnly = false;
        for (BackendStub.Recorded asked : backend.requests("/topic/info/d1")) {
            // Requests with no query are skipped, and the OR-assign makes one request carrying
            // louzhu=1 enough to pass.
            authorOnly |= asked.query != null && asked.query.contains("louzhu=1");
        }
        assertTrue(authorOnly);
        // After the page switch, the scrollable root is expected to report itself at the top.
        assertTrue(((ScrollableLayout) activity.findViewById(R.id.sl_root)).getHelper().isTop());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void goodsCardOpensTheGoodsPage() throws Exception {
        // Same diary as above, but with no replies and with goods_info and extra objects added.
        String diary = "{'status':200,'msg':'','data':{'id':'d1','title':'移植后第七天的日记',"
                + "'content':'今天有点腹胀','imgs':'','comment_count':0,'author':{'loginname':'小雨'},'replies':[],"
                + "'goods_info':{'name':'三代试管套餐','url':'http://shop.example/goods/g1'},'extra':{'hospital':'中信湘雅'}}}";
        backend.answer("POST", "api/v2/topic/info/d1", diary).answer("GET", "api/v2/topic/info/d1", diary);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiaryDetailActivity.class);
        intent.putExtra(DiaryDetailActivity.TOPIC_ID_KEY, "d1");
        DiaryDetailActivity activity = Robolectric.buildActivity(DiaryDetailActivity.class, intent).setup().get();
        backend.settle();
        // Drains every activity the screen started while opening, so the getNextStartedActivity
        // call after the click returns only what the click started.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // what the screen started on opening
        }

        View goods = activity.findViewById(R.id.v_goods);
        // The card must lie within the window of the configured 360x640dp screen, or the click
        // below would not reach a visible view.
        assertTrue(TestBackend.inWindow(goods));
        TestBackend.click(goods);

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaseH5Activity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://shop.example/goods/g1", opened.getStringExtra(BaseH5Activity.URL_KEY));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void goodsCardShowsForADiaryWithoutExtra() throws Exception {
        // Same diary as in the goods test but with no extra object, so the card is checked when
        // only goods_info is present.
        String diary = "{'status':200,'msg':'','data':{'id':'d1','title':'移植后第七天的日记',"
                + "'content':'今天有点腹胀','imgs':'','comment_count':0,'author':{'loginname':'小雨'},'replies':[],"
                + "'goods_info':{'name':'三代试管套餐','url':'http://shop.example/goods/g1'}}}";
        backend.answer("POST", "api/v2/topic/info/d1", diary).answer("GET", "api/v2/topic/info/d1", diary);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiaryDetailActivity.class);
        intent.putExtra(DiaryDetailActivity.TOPIC_ID_KEY, "d1");
        DiaryDetailActivity activity = Robolectric.buildActivity(DiaryDetailActivity.class, intent).setup().get();
        backend.settle();

        View goods = activity.findViewById(R.id.v_goods);
        assertTrue(TestBackend.inWindow(goods));
        assertTrue(TestBackend.shows(goods, "三代试管套餐"));
    }

    @Test
    public void diaryOpenedAtAFloorWithNoRepliesStopsAtTheFirstPage() throws Exception {
        String diary = "{'status':200,'msg':'','data':{'id':'d1','title':'移植后第七天的日记',"
                + "'content':'今天有点腹胀','imgs':'','comment_count':0,'author':{'loginname':'小雨'},'replies':[]}}";
        backend.answer("POST", "api/v2/topic/info/d1", diary).answer("GET", "api/v2/topic/info/d1", diary);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiaryDetailActivity.class);
        intent.putExtra(DiaryDetailActivity.TOPIC_ID_KEY, "d1");
        // Floor 25 is requested on a diary whose reply list is empty.
        intent.putExtra(DiaryDetailActivity.REPLY_FLOOR_KEY, 25);
        Robolectric.buildActivity(DiaryDetailActivity.class, intent).setup();
        // The pattern matches page=0 only as a whole query parameter: "a=1&page=0" and
        // "page=0&b=2" match, while "page=01" and "xpage=0" do not.
        TestBackend.until(() -> backend.requests("/topic/info/d1").stream()
                .anyMatch(asked -> asked.query != null && asked.query.matches("(.*&)?page=0(&.*)?")));

        assertTrue(backend.requests("/topic/info/d1").stream()
                .noneMatch(asked -> asked.query != null && asked.query.matches("(.*&)?page=0(&.*)?")));
    }
}
