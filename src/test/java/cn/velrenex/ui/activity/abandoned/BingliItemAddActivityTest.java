/*
 * Opens BingliItemAddActivity in edit mode for record o-1 and checks that its saved item is shown.
 * It then saves and checks what the update request carries.
 */
package cn.velrenex.ui.activity.abandoned;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import cn.velrenex.R;
import cn.velrenex.TestBackend;

import java.net.URLDecoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A saved transfer record opened for editing shows its category's item rows and saves them with the category. */
@RunWith(RobolectricTestRunner.class)
public class BingliItemAddActivityTest {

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
    public void editedRecordSavesItsCategoryAndItems() throws Exception {
        TestBackend.signIn(RuntimeEnvironment.getApplication());
        // Two categories are returned, each with one child item read from the key chlids as
        // spelled here. The edited record belongs to yizhi, whose only item is y1.
        backend.answer("POST", "api/v1/categorys", "{'status':200,'data':[{'id':'quluan','name':'取卵','chlids':[{'id':'q1','name':'卵数'}]},"
                + "{'id':'yizhi','name':'移植','chlids':[{'id':'y1','name':'胚胎数'}]}]}")
                .answer("POST", "api/new/bingli/opt_update", "{'status':200,'error':0}");
        // ITEM_INFO holds the record's saved items as JSON: here one item, y1, with display value
        // 2个.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BingliItemAddActivity.class)
                .putExtra(BingliItemAddActivity.EXTRA_FROM, BingliItemAddActivity.TYPE_YIZHI)
                .putExtra(BingliItemAddActivity.EXTRA_SELECT_FROM, BingliItemAddActivity.FLAG_3)
                .putExtra(BingliItemAddActivity.EXTRA_ITEM_ID, "o-1")
                .putExtra(BingliItemAddActivity.EXTRA_ALERTS_DATE, "2024-01-05")
                .putExtra(BingliItemAddActivity.EXTRA_SELECT_HOSPITAL, "协和医院")
                .putExtra(BingliItemAddActivity.EXTRA_ITEM_INFO, "[{\"key\":\"y1\",\"name\":\"胚胎数\",\"nameval\":\"2个\",\"val\":\"2\"}]");
        Activity activity = Robolectric.buildActivity(BingliItemAddActivity.class, intent).setup().get();
        backend.settle();

        // The saved value must appear among the item rows.
        assertTrue(TestBackend.shows(activity.findViewById(R.id.other_item_layout), "2个"));
        TestBackend.click(activity.findViewById(R.id.right_btn2));
        backend.settle();
        // The form body is URL-encoded, so it is decoded before the Chinese category name is
        // compared.
        String sent = URLDecoder.decode(backend.request("api/new/bingli/opt_update").body, "UTF-8");
        // The body is also the failure message. It must carry the category id yizhi, its name 移植
        // and the item key y1 from ITEM_INFO.
        assertTrue(sent, sent.contains("opt_id=yizhi") && sent.contains("opt_name=移植") && sent.contains("\"key\":\"y1\""));
    }
}
