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
import cn.velrenex.util.IntPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Bind a doctor by code: the search finds the doctor, and the follow request goes out with the chosen group. */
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
        PrefsUtil.putInt(app, "isLogin", 1);
        backend.answer("POST", "api/v1/doctor/list", "{'status':200,'msg':'','data':[{'doct_id':'d9','doct_name':'赵医生'}]}");
        backend.answer("POST", "api/follow/user/group/list", "{'status':200,'msg':'','data':[{'group_id':3,'group_name':'备孕组'}]}");
        backend.answer("POST", "api/v1/user/doctor/follow", "{'status':200,'msg':''}");
        Intent intent = new Intent(app, CodeBindDoctorActivity.class);
        intent.putExtra(CodeBindDoctorActivity.TYPE_KEY, "doc");
        Activity search = Robolectric.buildActivity(CodeBindDoctorActivity.class, intent).setup().get();
        ((EditText) search.findViewById(R.id.code_edittext)).setText("D100");
        backend.settle();

        assertTrue(backend.request("/doctor/list").body.contains("doct_name=D100"));
        ListView list = (ListView) search.findViewById(R.id.doctor_list);
        assertEquals("赵医生", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.doctor_name_text)).getText().toString());
        list.performItemClick(null, 0, 0);
        Intent apply = shadowOf(search).getNextStartedActivity();
        assertEquals(ShenQingSuiZhenActivity.class.getName(), apply.getComponent().getClassName());
        assertEquals("d9", apply.getStringExtra(ShenQingSuiZhenActivity.EXTRA_DOCTOR_ID));

        IntPrefs.putString(app, "select_group", "备孕组");
        Activity form = Robolectric.buildActivity(ShenQingSuiZhenActivity.class, apply).setup().get();
        backend.settle();
        ((EditText) form.findViewById(R.id.name_edittext)).setText("小李");
        form.findViewById(R.id.nextStep).performClick();
        backend.settle();
        String body = backend.request("/user/doctor/follow").body;
        assertTrue(body, body.contains("doctor_id=d9") && body.contains("group_id=3") && body.contains("mark_name="));
        assertTrue(form.isFinishing());
    }
}
