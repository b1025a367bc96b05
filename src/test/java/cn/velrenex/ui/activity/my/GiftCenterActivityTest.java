/*
 * Drives the points mall against a TestBackend that serves canned JSON answers keyed by HTTP
 * method and path. Each test registers its answers, builds the activity with Robolectric, then
 * calls settle so pending requests are answered before it asserts. The exchange helper walks from
 * the gift list to the detail screen and taps exchange with a chosen point balance. Two tests then
 * inspect what that detail screen started or showed. The remaining tests cover a refused list, a
 * detail answered without data, and the request for the next page after a full first page.
 */
package cn.velrenex.ui.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Points mall: a gift of gift/list_new opens its detail; enough points lead to the order, too few to the hint; a pull-up after a full page asks for the next. */
@RunWith(RobolectricTestRunner.class)
public class GiftCenterActivityTest {

    /**
     * A fresh backend for each test: created in setUp and stopped in tearDown, so no answers or
     * recorded requests carry over between tests.
     */
    private TestBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new TestBackend();
        // Registered for every test, so the detail screen always finds gift gf1 with ex_score 500
        // and sku9. The data-less test registers its own answer for this path before opening the
        // detail.
        backend.answer("POST", "api/v2/goods/gift/desc_new", "{'status':200,'msg':'','data':{'_id':'gf1','name':'体温计',"
                + "'ex_score':500,'left_count':3,'is_ex':1,'goodssku_id':'sku9'}}");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Returns the detail activity after the exchange tap has settled, so callers can read what it
     * started or showed. The score is spliced into score2: against the gift's ex_score of 500, a
     * score of 800 is enough and 100 is not.
     */
    private Activity exchange(int score) throws Exception {
        backend.answer("POST", "api/v2/user/base_info", "{'status':200,'msg':'','data':{'score2':" + score + "}}");
        backend.answer("POST", "api/new/gift/list_new", "{'status':200,'msg':'','data':[{'_id':'gf1','type':'0','name':'体温计','ex_score':500,'left_count':3}]}");
        Activity center = Robolectric.buildActivity(GiftCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GiftCenterActivity.class)).setup().get();
        backend.settle();
        // The grid is reached by position, as the second child of gv_main's first child. A layout
        // change that moves it breaks this cast.
        GridView grid = (GridView) ((ViewGroup) ((ViewGroup) center.findViewById(R.id.gv_main)).getChildAt(0)).getChildAt(1);
        // Builds the cell straight from the adapter, without layout, to check that left_count 3
        // renders as 剩余3件.
        assertEquals("剩余3件", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.tv_left_count)).getText().toString());
        // Position 0 is the only gift. The click is read back as a started intent, which must
        // carry its _id as the gift id extra.
        grid.performItemClick(null, 0, 0);
        Intent detail = shadowOf(center).getNextStartedActivity();
        assertEquals("gf1", detail.getStringExtra(GiftDetalActivity.giftIdKey));

        // Opens the detail from the exact intent the list started, so it gets the same extras the
        // app passes.
        Activity gift = Robolectric.buildActivity(GiftDetalActivity.class, detail).setup().get();
        backend.settle();
        assertEquals("体温计", ((TextView) gift.findViewById(R.id.tv_name)).getText().toString());
        gift.findViewById(R.id.tv_exchange).performClick();
        backend.settle();
        return gift;
    }

    @Test
    public void enoughPointsOpenTheOrder() throws Exception {
        // With 800 points and a cost of 500, the order confirmation opens with the gift's
        // goodssku_id as SKU_ID.
        Intent order = shadowOf(exchange(800)).getNextStartedActivity();
        assertEquals(GiftOrderConfirmActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("sku9", order.getStringExtra(GiftOrderConfirmActivity.SKU_ID));
    }

    @Test
    public void tooFewPointsShowTheHint() throws Exception {
        // With 100 points and a cost of 500, nothing is started and a dialog is left showing
        // instead.
        Activity gift = exchange(100);
        assertNull(shadowOf(gift).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aRefusedListWithoutDataLeavesTheMallEmpty() throws Exception {
        // Status 0 with no data field at all. The mall must still build and leave an adapter with
        // zero gifts.
        backend.answer("POST", "api/new/gift/list_new", "{'status':0,'msg':'稍后再试'}");
        Activity center = Robolectric.buildActivity(GiftCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GiftCenterActivity.class)).setup().get();
        backend.settle();
        GridView grid = (GridView) ((ViewGroup) ((ViewGroup) center.findViewById(R.id.gv_main)).getChildAt(0)).getChildAt(1);
        assertEquals(0, grid.getAdapter().getCount());
    }

    @Test
    public void exchangeOnAGiftThatCameWithoutDataOpensNothing() throws Exception {
        // Only this test switches the backend to HTTPS before any screen loads.
        backend.withHttps();
        // Status 200 but no data. Even with 800 points, the exchange tap must start nothing.
        backend.answer("POST", "api/v2/goods/gift/desc_new", "{'status':200,'msg':'礼品已下架'}");
        backend.answer("POST", "api/v2/user/base_info", "{'status':200,'msg':'','data':{'score2':800}}");
        // Opens the detail directly with the gift id, skipping the list.
        Activity gift = Robolectric.buildActivity(GiftDetalActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GiftDetalActivity.class).putExtra(GiftDetalActivity.giftIdKey, "gf1")).setup().get();
        backend.settle();
        gift.findViewById(R.id.tv_exchange).performClick();
        backend.settle();
        assertNull(shadowOf(gift).getNextStartedActivity());
    }

    /**
     * Fixes the screen at 360x640 dp, xxhdpi (3x), which is 1080x1920 px. The touch at x 540 is
     * therefore mid-width, and the drag from y 1200 to 900 is a 300 px pull upward.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void pullingUpAtTheEndOfAFullPageLoadsTheNext() throws Exception {
        // Twenty gifts, gf1 to gf20, which this test treats as one full page.
        StringBuilder gifts = new StringBuilder();
        for (int i = 1; i <= 20; i++) {
            gifts.append(i > 1 ? "," : "").append("{'_id':'gf" + i + "','type':'0','name':'礼物" + i + "','ex_score':500,'left_count':3}");
        }
        backend.answer("POST", "api/new/gift/list_new", "{'status':200,'msg':'','data':[" + gifts + "]}");
        Activity center = Robolectric.buildActivity(GiftCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GiftCenterActivity.class)).setup().get();
        backend.settle();

        // Smooth scrolling is turned off so that fullScroll jumps to the bottom at once, before
        // the gesture is dispatched.
        ScrollView page = center.findViewById(R.id.gv_main);
        page.setSmoothScrollingEnabled(false);
        page.fullScroll(View.FOCUS_DOWN);
        View refresh = center.findViewById(R.id.refresh_Layout);
        long t = SystemClock.uptimeMillis();
        // Down, move and up share the down time t, with the move 50 ms and the release 100 ms
        // later, so they form one gesture.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 540, 1200, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 540, 900, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 540, 900, 0));
        backend.settle();

        // The list request recorded after the pull must ask for page=2.
        assertTrue(backend.request("/gift/list_new").body.contains("page=2"));
    }
}
