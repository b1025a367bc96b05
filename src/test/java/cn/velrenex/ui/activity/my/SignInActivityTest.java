package cn.velrenex.ui.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

/** Daily sign-in: once the month loads the user is signed in, the new score shown and the reward page opened. */
@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest {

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
    public void signsInOnOpening() throws Exception {
        StringBuilder month = new StringBuilder();
        for (int day = 1; day <= 30; day++) {
            month.append(day == 1 ? "" : ",").append("{'day_num':").append(day).append(",'is_checkin':").append(day < 3 ? 1 : 0).append(",'score':5}");
        }
        backend.answer("POST", "api/new/score/month_checkin", "{'status':200,'msg':'','current_score':100,'current_daye':'2024-06-03','data':[" + month + "]}");
        backend.answer("POST", "api/new/score/checkin", "{'status':200,'msg':'签到成功','score':5,'current_score':105}");
        Activity activity = Robolectric.buildActivity(SignInActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SignInActivity.class)).setup().get();
        backend.settle();

        assertTrue(backend.request("/score/checkin").body.contains("checkin_type=new"));
        assertEquals("105", ((TextView) activity.findViewById(R.id.tv_source)).getText().toString());
        Intent success = shadowOf(activity).getNextStartedActivity();
        assertEquals(SignSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("5", success.getStringExtra("addScro"));
    }
}
