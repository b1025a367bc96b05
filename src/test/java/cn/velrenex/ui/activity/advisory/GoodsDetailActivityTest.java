/*
 * Runs GoodsDetailActivity against canned goods info for g1. One test checks the shown name,
 * prices and tags and the dial intent. Another holds the request while the screen is stopped and
 * restarted. The third calls the page's script interface to resize the web view.
 */
package cn.velrenex.ui.activity.advisory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.TestBackend;
import cn.velrenex.common.model.net.RequestManager;

import com.android.volley.RequestQueue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** A goods item opened from the home feed shows its name, prices and tags, and dials the consult number it gives. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailActivityTest {

    private TestBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new TestBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsGoodsAndDialsConsultPhone() throws Exception {
        // Prices come as whole numbers and tags as one comma-separated string; the consult number
        // sits under extra.
        backend.answer("POST", "api/v2/goods/g1/info", "{'status':200,'msg':'','data':{'info':{'name':'孕前检查套餐',"
                + "'title':'夫妻双方','sale_price':199,'price':299,'pre_price':1,'tag_names':'检查,备孕','desc':'<p>x</p>',"
                + "'extra':{'consult_telephone':'4001234567'}}}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class);
        intent.putExtra("goods_id", "g1");
        Activity activity = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        backend.settle();

        assertEquals("孕前检查套餐", text(activity, R.id.tv_goods_name));
        // The number 199 is shown with one decimal place, as 199.0.
        assertEquals("折扣价：199.0元", text(activity, R.id.tv_bottom_price));
        assertEquals("原价：299.0元", text(activity, R.id.tv_bottom_price_old));
        // The tag string 检查,备孕 is split on the comma and joined with four spaces.
        assertEquals("检查    备孕", text(activity, R.id.tv_goods_tags));
        activity.findViewById(R.id.ll_phone).performClick();
        backend.settle(); // lets the click handlers take clicks again
        // Confirming the dialog that the phone row opened starts the dial.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_confirm).performClick();
        // The started intent carries the consult number as a tel: URI.
        assertEquals("tel:4001234567", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void goodsLoadAfterTheScreenWasLeftWhileLoading() throws Exception {
        backend.answer("POST", "api/v2/goods/g1/info", "{'status':200,'msg':'','data':{'info':{'name':'孕前检查套餐',"
                + "'title':'夫妻双方','sale_price':199,'price':299,'desc':'<p>x</p>'}}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class);
        intent.putExtra("goods_id", "g1");
        // the user goes home before the answer came, then comes back
        RequestQueue queue = RequestManager.getQueue(RuntimeEnvironment.getApplication());
        // With the shared queue stopped, the goods request cannot be answered while the screen
        // goes through pause, stop, restart, start and resume.
        queue.stop();
        ActivityController<GoodsDetailActivity> controller;
        try {
            controller = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().pause().stop();
            controller.restart().start().resume();
        } finally {
            // Restarted in finally, so a failure above does not leave the queue stopped for later
            // tests.
            queue.start();
        }
        // Only now can the held request reach the backend and its answer reach the screen.
        backend.settle();

        // the loading view gave way to the goods
        assertTrue(TestBackend.shows(controller.get().getWindow().getDecorView(), "孕前检查套餐"));
    }

    @Test
    public void thePageSizesTheWebViewToItsContent() throws Exception {
        backend.answer("POST", "api/v2/goods/g1/info", "{'status':200,'msg':'','data':{'info':{'name':'孕前检查套餐','desc':'<p>x</p>'}}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class);
        intent.putExtra("goods_id", "g1");
        Activity activity = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        backend.settle();
        // The activity is registered in this web view under the name JavascriptInterface, and
        // resize(400) is called on it as the page's script would.
        WebView web = (WebView) activity.findViewById(R.id.web_View);

        ((GoodsDetailActivity) shadowOf(web).getJavascriptInterface("JavascriptInterface")).resize(400);
        // Runs pending main-thread work, so a layout change made from resize is applied before the
        // height is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The height is 400 scaled by the screen density and cast down to int; at a density of 3,
        // it would be 1200 pixels.
        assertEquals((int) (400 * activity.getResources().getDisplayMetrics().density), web.getLayoutParams().height);
    }
}
