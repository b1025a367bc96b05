/*
 * Opens NurseInfoActivity in two ways and checks that each fetches the right profile. From the
 * nurse card, the result value goes in the path. From a pending doctor card, the doctor id goes in
 * the request body.
 */
package cn.velrenex.ui.activity.advisory;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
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

/** The doctor's or nurse's profile page fetches the profile from the endpoint its entry calls for and shows it. */
@RunWith(RobolectricTestRunner.class)
public class NurseInfoActivityTest {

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
    public void nurseCardShowsNurseProfile() throws Exception {
        TestBackend.signIn(RuntimeEnvironment.getApplication());
        // The nurse profile comes from a path ending in the result extra, qr9.
        backend.answer("POST", "api/v1/user/nurse/follow/qr9", "{'status':200,'data':{'doct_id':'n-1','doct_name':'王护士','doct_pro':'主管护师'}}");
        // as the my-nurse chat opens it from the nurse card
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NurseInfoActivity.class)
                .putExtra("result", "qr9").putExtra("nurse", true).putExtra("mydoctor_from_flag", 1);
        // The nurse flag together with mydoctor_from_flag 1 leads the screen to the nurse endpoint
        // answered above.
        Activity activity = Robolectric.buildActivity(NurseInfoActivity.class, intent).setup().get();
        backend.settle();

        assertEquals("王护士", ((TextView) activity.findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void pendingDoctorCardShowsDoctorProfile() throws Exception {
        TestBackend.signIn(RuntimeEnvironment.getApplication());
        backend.answer("POST", "api/v1/user/doctor/info", "{'status':200,'data':{'doct_id':'d-3','doct_name':'李医生','doct_pro':'主任医师'}}");
        // as the my-doctor screen opens it from the card of a doctor still reviewing the binding
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NurseInfoActivity.class)
                .putExtra(NurseInfoActivity.KEY_FROM_FLAG, NurseInfoActivity.FROM_CONSULT).putExtra(NurseInfoActivity.KEY_DOCT_ID, "d-3");
        // FROM_CONSULT with KEY_DOCT_ID leads the screen to the doctor info endpoint instead.
        Activity activity = Robolectric.buildActivity(NurseInfoActivity.class, intent).setup().get();
        backend.settle();

        assertEquals("李医生", ((TextView) activity.findViewById(R.id.name)).getText().toString());
        // The regex keeps only the doctor_id value from the form body: a=1&doctor_id=d-3&b=2 gives
        // d-3. With no doctor_id, the body comes back unchanged and the check fails.
        assertEquals("d-3", backend.request("api/v1/user/doctor/info").body.replaceAll(".*doctor_id=([^&]*).*", "$1"));
    }
}
