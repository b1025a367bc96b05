/*
 * Exercises the shipping-address list. AddressListActivity loads addr/list from TestBackend, its
 * adapter rows are read directly, and tapping a row starts AddressShowActivity, whose recorded
 * intent is used to build that screen and make the address the default through addr/save. A second
 * test feeds twelve addresses on a fixed-size screen to check that ll_add stays inside the window
 * and opens AddressEditActivity without the default flag. Each test answers its endpoints before
 * setup and calls settle so replies have arrived before views are read.
 */
package cn.velrenex.ui.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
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

/** Shipping addresses: the list of addr/list (the first is the default), one opened, and made the default; 添加 under a long list. */
@RunWith(RobolectricTestRunner.class)
public class AddressListActivityTest {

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
    public void listsAddressesAndMakesOneDefault() throws Exception {
        // Two addresses: a1 has is_default 1 and comes first, a2 has 0; a2 is the one later opened
        // and made the default.
        backend.answer("GET", "api/v1/user/addr/list", "{'status':200,'msg':'','data':["
                + "{'id':'a1','user_name':'李华','user_mobile':'13800000000','user_region':'北京市','user_addr':'东城路1号','is_default':1},"
                + "{'id':'a2','user_name':'李华','user_mobile':'13800000000','user_region':'上海市','user_addr':'南京路2号','is_default':0}]}");
        backend.answer("POST", "api/v1/user/addr/save", "{'status':200,'msg':''}");
        Activity list = Robolectric.buildActivity(AddressListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddressListActivity.class)).setup().get();
        // settle lets the list request complete and fill the adapter before any row is read.
        backend.settle();

        ListView lv = (ListView) list.findViewById(R.id.lv_main);
        // Calling getView with a null convertView builds a fresh row from the adapter, so rows can
        // be checked without laying out the ListView.
        View second = lv.getAdapter().getView(1, null, lv);
        assertEquals("默认地址", ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.tv_default)).getText().toString());
        assertEquals("南京路2号", ((TextView) second.findViewById(R.id.tv_address_right)).getText().toString());
        // The click goes to ll_main inside the row, which is the control expected to start the
        // detail screen.
        second.findViewById(R.id.ll_main).performClick();
        Intent show = shadowOf(list).getNextStartedActivity();
        assertEquals(AddressShowActivity.class.getName(), show.getComponent().getClassName());

        // The intent recorded from the row click carries the chosen address, so building
        // AddressShowActivity from it must show a2's street.
        Activity detail = Robolectric.buildActivity(AddressShowActivity.class, show).setup().get();
        assertEquals("南京路2号", ((TextView) detail.findViewById(R.id.tv_address_detail)).getText().toString());
        detail.findViewById(R.id.tv_default).performClick();
        backend.settle();
        String body = backend.request("/user/addr/save").body;
        // The save request must name a2 and set is_default=1, and the detail screen finishing
        // shows it acted on the reply.
        assertTrue(body, body.contains("id=a2") && body.contains("is_default=1"));
        assertTrue(detail.isFinishing());
    }

    /**
     * The w360dp-h640dp-xxhdpi qualifiers fix the screen size, so a list of twelve rows has a
     * known window to overflow, which is what makes the add control's placement worth checking.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void addButtonUnderTwelveAddressesOpensANewAddress() throws Exception {
        StringBuilder list = new StringBuilder();
        // Builds twelve JSON objects, with a comma before each one from the second on. Only i == 1
        // gets is_default 1; for example, i = 3 gives id a3 and street 东城路3号.
        for (int i = 1; i <= 12; i++) {
            list.append(i > 1 ? "," : "").append("{'id':'a").append(i).append("','user_name':'李华','user_mobile':'13800000000',")
                    .append("'user_region':'北京市','user_addr':'东城路").append(i).append("号','is_default':").append(i == 1 ? 1 : 0).append("}");
        }
        backend.answer("GET", "api/v1/user/addr/list", "{'status':200,'msg':'','data':[" + list + "]}");
        // as the settings' shipping-address row opens it
        Activity activity = Robolectric.buildActivity(AddressListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddressListActivity.class)).setup().get();
        backend.settle();
        // All twelve rows must reach the adapter, so the list really is long.
        assertEquals(12, ((ListView) activity.findViewById(R.id.lv_main)).getAdapter().getCount());

        View add = activity.findViewById(R.id.ll_add);
        // Even under twelve rows the add control must lie inside the window and not be pushed out
        // of view.
        assertTrue(TestBackend.inWindow(add));
        TestBackend.click(add);
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddressEditActivity.class.getName(), edit.getComponent().getClassName());
        // The default of true makes the check fail if the extra is missing; the editor opened from
        // here must receive isDefaultKey false.
        assertFalse(edit.getBooleanExtra(AddressEditActivity.isDefaultKey, true));
    }
}
