/*
 * Robolectric test that signs in and stubs the doctor info endpoint with a bound doctor. It opens
 * AddMyDoctorActivity for that doctor's id and recreates it. It then reads the doctor name from
 * the first fragment held by the recreated activity's fragment manager.
 */
package cn.velrenex.ui.fragment.advisory;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.TestBackend;
import cn.velrenex.ui.activity.advisory.AddMyDoctorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The chat with a bound doctor still shows the doctor after the system recreated the screen, e.g. on a rotation. */
@RunWith(RobolectricTestRunner.class)
public class AddMyDoctorFragmentTest {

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
    public void recreatedChatKeepsItsDoctor() throws Exception {
        TestBackend.signIn(RuntimeEnvironment.getApplication());
        // The answer's doct_id matches the id put into the intent below.
        backend.answer("POST", "api/v1/user/doctor/info", "{'status':200,'is_bind':1,'data':{'doct_id':'d-3','doct_name':'李医生','follow_id':12}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddMyDoctorActivity.class)
                .putExtra(AddMyDoctorActivity.EXTRA_BIND_DOC_ID, "d-3");
        ActivityController<AddMyDoctorActivity> controller = Robolectric.buildActivity(AddMyDoctorActivity.class, intent).setup();
        // Settled before recreating, so the recreation happens after the doctor info answer was
        // handled.
        backend.settle();

        controller.recreate();
        // Taken from the new activity's fragment manager, so this is the restored fragment, not
        // the one from setup. No settle follows, so the name must be shown without a new answer.
        Fragment restored = controller.get().getSupportFragmentManager().getFragments().get(0);
        assertEquals("李医生", ((TextView) restored.getView().findViewById(R.id.doctor_name_text)).getText().toString());
    }
}
