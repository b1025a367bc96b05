package cn.velrenex.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import cn.velrenex.R;
import cn.velrenex.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A course not joined yet shows its description; tapping the course button joins it and reloads the course. */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailActivityTest {

    private TestBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new TestBackend();
        TestBackend.signIn(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void showsCourseAndJoinsIt() throws Exception {
        backend.answer("POST", "api/v2/topic/user_course_detail", "{'status':200,'msg':'','data':{'title':'轻松备孕宝典',"
                + "'desc':'21天进阶备孕达人','current':'加入课程','status':0,'index':1,'class_arr':[]}}")
                .answer("POST", "api/v2/topic/user_add_course", "{'status':200,'msg':''}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class);
        intent.putExtra("course_id", "599bc9330cf25f9d041d048c");
        intent.putExtra("course_name", "轻松备孕宝典--21天进阶备孕达人");
        CourseDetailActivity activity = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup().get();
        backend.settle();

        View root = activity.getWindow().getDecorView();
        assertTrue(TestBackend.shows(root, "21天进阶备孕达人"));
        activity.findViewById(R.id.tv_current).performClick();
        backend.settle();

        assertTrue(backend.requests("/topic/user_add_course").get(0).body.contains("course_id=599bc9330cf25f9d041d048c"));
        assertEquals(2, backend.requests("/topic/user_course_detail").size());
    }
}
