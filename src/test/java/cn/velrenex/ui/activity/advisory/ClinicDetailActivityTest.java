/*
 * Opens ClinicDetailActivity with a hospital_id and checks that it fetches that clinic's info by
 * GET and shows the name and a labelled address. It then checks that the phone icon, once the
 * confirm dialog is accepted, starts a dial intent with the clinic's number. Each test gets its
 * own TestBackend, which is stopped afterwards.
 */
package cn.velrenex.ui.activity.advisory;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowDialog;

/** A clinic opened from a search result shows its name and address and dials its number. */
@RunWith(RobolectricTestRunner.class)
public class ClinicDetailActivityTest {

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
    public void showsClinicAndDialsIt() throws Exception {
        // The id in this path must match the hospital_id extra, and the fields are nested under
        // data.info.
        backend.answer("GET", "api/v2/hospital/h-7/info", "{'status':200,'msg':'','data':{'info':{"
                + "'hospital_name':'东城生殖诊所','hospital_addr':'东城路1号','hospital_mobile':'01080001234',"
                + "'hospital_qualify':'试管,人工授精','hospital_info':''}}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClinicDetailActivity.class);
        intent.putExtra("hospital_id", "h-7");
        ClinicDetailActivity activity = Robolectric.buildActivity(ClinicDetailActivity.class, intent).setup().get();
        backend.settle();

        assertEquals("东城生殖诊所", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        // The address view puts the 地址： label before the raw hospital_addr.
        assertEquals("地址：东城路1号", ((TextView) activity.findViewById(R.id.tv_address)).getText().toString());
        activity.findViewById(R.id.iv_phone).performClick();
        backend.settle(); // lets the click handlers take clicks again
        // The phone tap does not dial by itself; it opens a confirm dialog, and only the dialog's
        // confirm button starts the intent.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.confirm_dialog_confirm).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number goes into a tel: URI unchanged from hospital_mobile.
        assertEquals("tel:01080001234", dial.getDataString());
    }
}
