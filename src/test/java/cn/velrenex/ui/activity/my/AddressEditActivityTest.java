/*
 * Drives AddressEditActivity through creating an address against TestBackend. The fields are
 * typed, the region is chosen in the dialog opened from ll_address, and right_btn2 saves. The save
 * POST is answered before the activity starts, and the recorded body is then URL-decoded and
 * checked for the region and the street. Each test gets a fresh TestBackend, which is stopped
 * after it.
 */
package cn.velrenex.ui.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;

/** A new shipping address: the region starts unchosen, is chosen in the city picker and saved with the address. */
@RunWith(RobolectricTestRunner.class)
public class AddressEditActivityTest {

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
    public void savesAddressWithChosenRegion() throws Exception {
        // Answered before setup, so the save request made near the end finds a reply waiting.
        backend.answer("POST", "api/v1/user/addr/save", "{'status':200,'msg':''}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressEditActivity.class);
        intent.putExtra(AddressEditActivity.isDefaultKey, true);
        Activity activity = Robolectric.buildActivity(AddressEditActivity.class, intent).setup().get();
        TextView region = (TextView) activity.findViewById(R.id.tv_city);
        // A new address starts with the placeholder 请选择 until a region is picked.
        assertEquals("请选择", region.getText().toString());
        ((EditText) activity.findViewById(R.id.et_name)).setText("李华");
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13800000000");
        ((EditText) activity.findViewById(R.id.et_address_detail)).setText("东城路1号");

        TestBackend.click(activity.findViewById(R.id.ll_address));
        // The picker dialog may appear only after queued work runs, so the test waits until one
        // exists before looking for its 确定 button.
        TestBackend.until(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(TestBackend.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        // Confirming the picker without changing it must give 北京市 北京市 东城区, joined with single
        // spaces.
        assertEquals("北京市 北京市 东城区", region.getText().toString());

        TestBackend.click(activity.findViewById(R.id.right_btn2));
        backend.settle();
        // The body is form-encoded, so it is decoded first to turn the Chinese text and spaces
        // back into plain characters before the contains checks.
        String body = URLDecoder.decode(backend.request("/user/addr/save").body, "UTF-8");
        assertTrue(body, body.contains("user_region=北京市 北京市 东城区") && body.contains("user_addr=东城路1号"));
        // A finishing activity shows that the save reply closed the editor.
        assertTrue(activity.isFinishing());
    }
}
