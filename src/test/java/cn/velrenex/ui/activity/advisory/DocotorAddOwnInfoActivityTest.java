/*
 * Opens the doctor follow form for doctor d9, with one group on offer. It taps next step without
 * choosing a group and checks that no follow request goes out and the loading dialog is closed.
 */
package cn.velrenex.ui.activity.advisory;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;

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

/** The doctor follow form: its own checks before sending leave the screen usable. */
@RunWith(RobolectricTestRunner.class)
public class DocotorAddOwnInfoActivityTest {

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
    public void nextStepWithoutGroupClosesTheLoadingDialog() throws Exception {
        // The form loads its groups on start; one group is offered, but none is picked.
        backend.answer("POST", "api/follow/user/group/list", "{'status':200,'msg':'','data':[{'group_id':3,'group_name':'备孕组'}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DocotorAddOwnInfoActivity.class);
        intent.putExtra("doctorId", "d9");
        intent.putExtra(DocotorAddOwnInfoActivity.BIND_INFO_KEY, "doc");
        Activity form = Robolectric.buildActivity(DocotorAddOwnInfoActivity.class, intent).setup().get();
        backend.settle();

        // With no group chosen, next step fails the form's own check before anything is sent.
        TestBackend.click(form.findViewById(R.id.nextStep));
        backend.settle();

        // request returns null because no call to the follow path was recorded.
        assertNull(backend.request("/user/doctor/follow"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
