/*
 * Drives the PCOS medicine check-in screen, MedicineRecordActivity. A GET to the plan list returns
 * one row, and the daily-record POST accepts the check-in. The test taps the slot "早" in that row,
 * confirms the time picker with "确定" and reads back the form body that was sent.
 */
package cn.velrenex.ui.activity.home;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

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

/** The PCOS medicine check-in shows today's plan rows; a tapped slot and a picked time send the dose. */
@RunWith(RobolectricTestRunner.class)
public class MedicineRecordActivityTest {

    private TestBackend backend;

    @Before
    public void setUp() throws Exception {
        // opt_other is a JSON string nested inside the JSON answer, with escaped quotes; it holds
        // one entry, key 早 and value 1.
        backend = new TestBackend()
                .answer("GET", "api/v2/bingcheng/bl_opt/list", "{'status':200,'data':[{'_id':'b1','opt_id':'p1',"
                        + "'opt_name':'二甲双胍','opt_info':'早,晚','opt_other':'[{\\'key\\':\\'早\\',\\'value\\':\\'1\\'}]'}]}")
                .answer("POST", "api/v2/user/daily_record/add", "{'status':200}");
        TestBackend.signIn(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void planRowShowsAndDoseIsCheckedIn() throws Exception {
        MedicineRecordActivity activity = Robolectric.buildActivity(MedicineRecordActivity.class).setup().get();
        backend.settle();

        View list = activity.findViewById(R.id.rv_main);
        assertTrue(TestBackend.shows(list, "二甲双胍"));
        // clickText returns whether it found and tapped the text, so the assertion fails if the
        // slot is missing.
        assertTrue(TestBackend.clickText(TestBackend.row(list, 0), "早"));
        Dialog picker = ShadowDialog.getLatestDialog();
        // The time picker is the latest dialog; its confirm button sends the dose.
        assertTrue(TestBackend.clickText(picker.getWindow().getDecorView(), "确定"));
        backend.settle();

        // Decoded as UTF-8 because the body is form-encoded and the checks compare Chinese text.
        String sent = URLDecoder.decode(backend.request("/user/daily_record/add").body, "UTF-8");
        // The dose is sent as name/value plus unit, so 二甲双胍 with value 1 gives "二甲双胍/1片"; the
        // message argument prints the decoded body on failure.
        assertTrue(sent, sent.contains("val=二甲双胍/1片") && sent.contains("早"));
    }
}
