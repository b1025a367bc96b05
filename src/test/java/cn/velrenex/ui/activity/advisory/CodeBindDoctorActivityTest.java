/*
 * Walks the bind-by-code flow across three activities. CodeBindDoctorActivity searches doctor/list
 * with the typed code, and its row starts ShenQingSuiZhenActivity with the doctor id. That form's
 * group row starts ChoseGroupActivity, and the chosen group then goes out in the follow request.
 * Robolectric only records the started intents, so the test builds each next activity from them
 * itself. All three replies and the login flag are set before the first screen opens.
 */
package cn.velrenex.ui.activity.advisory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.TestBackend;
import cn.velrenex.commonhyb.util.PrefsUtil;
import cn.velrenex.ui.activity.home.ChoseGroupActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Bind a doctor by code: the search finds the doctor, the picker lists the doctor's groups, and the follow request goes out with the chosen one. */
@RunWith(RobolectricTestRunner.class)
public class CodeBindDoctorActivityTest {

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
    public void findsDoctorByCodeAndAsksToFollow() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The login flag is written to prefs before any screen is built, so the whole flow runs as
        // signed in.
        PrefsUtil.putInt(app, "isLogin", 1);
        backend.answer("POST", "api/v1/doctor/list", "{'status':200,'msg':'','data':[{'doct_id':'d9','doct_name':'赵医生'}]}");
        backend.answer("POST", "api/follow/user/group/list", "{'status':200,'msg':'','data':[{'group_id':3,'group_name':'备孕组'},{'group_id':4,'group_name':'试管组'}]}");
        backend.answer("POST", "api/v1/user/doctor/follow", "{'status':200,'msg':''}");
        Intent intent = new Intent(app, CodeBindDoctorActivity.class);
        intent.putExtra(CodeBindDoctorActivity.TYPE_KEY, "doc");
        Activity search = Robolectric.buildActivity(CodeBindDoctorActivity.class, intent).setup().get();
        ((EditText) search.findViewById(R.id.code_edittext)).setText("D100");
        // Only the text was set, with no button press, yet the search request goes out once
        // pending work settles.
        backend.settle();

        assertTrue(backend.request("/doctor/list").body.contains("doct_name=D100"));
        ListView list = (ListView) search.findViewById(R.id.doctor_list);
        assertEquals("赵医生", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.doctor_name_text)).getText().toString());
        // A null view at position 0 picks the first doctor; the started intent is read instead of
        // being launched.
        list.performItemClick(null, 0, 0);
        Intent apply = shadowOf(search).getNextStartedActivity();
        assertEquals(ShenQingSuiZhenActivity.class.getName(), apply.getComponent().getClassName());
        assertEquals("d9", apply.getStringExtra(ShenQingSuiZhenActivity.EXTRA_DOCTOR_ID));

        ActivityController<ShenQingSuiZhenActivity> form = Robolectric.buildActivity(ShenQingSuiZhenActivity.class, apply).setup();
        backend.settle();
        TestBackend.click(form.get().findViewById(R.id.fenzu_layout));
        Intent pick = shadowOf(form.get()).getNextStartedActivity();
        // ChoseGroupActivity is built from the picker's intent, so its list holds the two groups
        // from group/list.
        ListView groups = (ListView) Robolectric.buildActivity(ChoseGroupActivity.class, pick).setup().get().findViewById(R.id.lv_main);
        assertEquals(2, groups.getAdapter().getCount());
        // Position 1 is the second group, id 4, which the follow request must carry.
        groups.performItemClick(null, 1, 1);
        // The form is paused and resumed after the pick, as on returning to the foreground, before
        // its fields are filled and submitted.
        form.pause().resume();
        backend.settle();
        ((EditText) form.get().findViewById(R.id.name_edittext)).setText("小李");
        form.get().findViewById(R.id.nextStep).performClick();
        backend.settle();
        String body = backend.request("/user/doctor/follow").body;
        // mark_name= only checks that the key is sent; its value is not asserted.
        assertTrue(body, body.contains("doctor_id=d9") && body.contains("group_id=4") && body.contains("mark_name="));
        // After the follow reply succeeds, the form is finishing.
        assertTrue(form.get().isFinishing());
    }
}
