/*
 * Tests HaoHospitalActivity's doctor list, loaded from search_doctors. In normal mode a tap opens
 * a profile, and with EXTRA_FROM_FLAG 1 it returns the chosen doctor as a result. A filter whose
 * reply has no data must not crash, and on a phone-sized screen a full page asks for page 2 when
 * scrolled to its end. setUp registers a two-doctor reply that a test may replace before opening.
 * open builds, settles and returns the list, and row builds one row view from the adapter.
 */
package cn.velrenex.ui.activity.advisory;

import static org.junit.Assert.assertEquals;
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

/** Find a doctor: the list of search_doctors, paged, a tap opens the profile, or in selection mode returns the doctor. */
@RunWith(RobolectricTestRunner.class)
public class HaoHospitalActivityTest {

    /**
     * Two doctors, so the second row is distinct from the first and a wrong position picks a
     * different id.
     */
    private static final String DOCTORS = "{'status':200,'msg':'','data':[{'doct_id':'d1','doct_name':'王医生','doct_pro':'主任医师'},"
            + "{'doct_id':'d2','doct_name':'李医生','doct_pro':'副主任医师'}]}";

    private TestBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new TestBackend();
        backend.answer("POST", "api/v1/doctor/search_doctors", DOCTORS);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Settles before returning, so the first search_doctors reply is already in the list.
     */
    private ListView open(Intent intent) throws Exception {
        Activity activity = Robolectric.buildActivity(HaoHospitalActivity.class, intent).setup().get();
        backend.settle();
        return (ListView) activity.findViewById(R.id.lv_yisheng);
    }

    private View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void listsDoctorsAndOpensProfile() throws Exception {
        ListView list = open(new Intent(RuntimeEnvironment.getApplication(), HaoHospitalActivity.class));
        int first = list.getHeaderViewsCount();
        assertEquals("李医生", ((TextView) row(list, first + 1).findViewById(R.id.doctor_name_text)).getText().toString());
        assertTrue(backend.request("/doctor/search_doctors").body.contains("page=1"));

        // Positions are offset by the header count, and d2 is expected, so a header mismatch would
        // pick the wrong doctor.
        list.performItemClick(row(list, first + 1), first + 1, 0);
        Intent profile = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(YiShengXiangQingActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("d2", profile.getStringExtra(YiShengXiangQingActivity.EXTRA_DOCTOR_ID));
    }

    @Test
    public void selectionModeReturnsTheDoctor() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HaoHospitalActivity.class);
        intent.putExtra(HaoHospitalActivity.EXTRA_FROM_FLAG, 1);
        ListView list = open(intent);
        Activity activity = (Activity) list.getContext();
        // Position 0 is used with no header offset and must be d1.
        list.performItemClick(row(list, 0), 0, 0);
        // In selection mode the tap sets RESULT_OK with the doctor's id and name in the result
        // intent instead of opening a profile.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("d1", shadowOf(activity).getResultIntent().getStringExtra(HaoHospitalActivity.EXTRA_SELECT_ID));
        assertEquals("王医生", shadowOf(activity).getResultIntent().getStringExtra(HaoHospitalActivity.EXTRA_SELECT_NAME));
    }

    @Test
    public void filtersWithoutDataStayClosed() throws Exception {
        // The zhuanchang reply has no data field at all.
        backend.answer("POST", "api/v1/doctor/zhuanchang", "{'status':200,'msg':''}");
        ListView list = open(new Intent(RuntimeEnvironment.getApplication(), HaoHospitalActivity.class));
        // No assertion follows; the test passes as long as the click on the address filter does
        // not throw.
        TestBackend.click(((Activity) list.getContext()).findViewById(R.id.ll_address));
    }

    /**
     * The qualifier gives a 360 by 640 dp screen at xxhdpi, three pixels per dp, so 1080 by 1920
     * px.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aFullPageFillsThePhoneScreenAndItsEndAsksForTheNext() throws Exception {
        StringBuilder doctors = new StringBuilder();
        // Builds twenty doctors, d1 to d20, joined by commas into one JSON array.
        for (int i = 1; i <= 20; i++) {
            doctors.append(i > 1 ? "," : "").append("{'doct_id':'d").append(i).append("','doct_name':'医生").append(i).append("'}");
        }
        backend.answer("POST", "api/v1/doctor/search_doctors", "{'status':200,'msg':'','data':[" + doctors + "]}");
        ListView list = open(new Intent(RuntimeEnvironment.getApplication(), HaoHospitalActivity.class));
        // More than 960 px is over half the 1920 px screen height.
        assertTrue(list.getHeight() > 960);
        // Index 19 is the last of the twenty rows, so selecting it reaches the end of the list.
        list.setSelection(19);
        backend.settle();
        // Reaching the end must have sent a search with page=2.
        assertTrue(backend.request("/doctor/search_doctors").body.contains("page=2"));
    }
}
