/*
 * Drives CourseDetailActivity against scripted answers for the course-detail and join endpoints.
 * It checks the course text, the join request and the detail reload that follows a tap on
 * tv_current. setUp creates the backend and signs in, and each test scripts its own answers before
 * building the activity. The second test re-answers the detail endpoint after the first load, so
 * the reload gets a reply without data. It then checks that the lessons already listed still
 * respond to taps.
 */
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
        // status 0 together with the current text "加入课程" gives the course the not-joined state
        // that tv_current acts on.
        backend.answer("POST", "api/v2/topic/user_course_detail", "{'status':200,'msg':'','data':{'title':'轻松备孕宝典',"
                + "'desc':'21天进阶备孕达人','current':'加入课程','status':0,'index':1,'class_arr':[]}}")
                .answer("POST", "api/v2/topic/user_add_course", "{'status':200,'msg':''}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class);
        intent.putExtra("course_id", "599bc9330cf25f9d041d048c");
        intent.putExtra("course_name", "轻松备孕宝典--21天进阶备孕达人");
        CourseDetailActivity activity = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup().get();
        // Delivers the first detail answer, so the description can be asserted.
        backend.settle();

        View root = activity.getWindow().getDecorView();
        assertTrue(TestBackend.shows(root, "21天进阶备孕达人"));
        // The tap sends the join request, and its success answer leads to a second detail request.
        activity.findViewById(R.id.tv_current).performClick();
        backend.settle();

        // The join request must name the course id from the intent extra.
        assertTrue(backend.requests("/topic/user_add_course").get(0).body.contains("course_id=599bc9330cf25f9d041d048c"));
        // Two detail requests are expected: one when the screen opens and the reload after
        // joining.
        assertEquals(2, backend.requests("/topic/user_course_detail").size());
    }

    @Test
    public void lessonTapAfterEmptyReloadKeepsLessons() throws Exception {
        // Two lessons, c1 and c2, are listed by the first load; the later data-less answer must
        // not clear them.
        backend.answer("POST", "api/v2/topic/user_course_detail", "{'status':200,'msg':'','data':{'title':'轻松备孕宝典',"
                + "'desc':'21天进阶备孕达人','current':'加入课程','status':0,'index':1,"
                + "'class_arr':[{'_id':'c1','class_index':'第1课','index':1},{'_id':'c2','class_index':'第2课','index':2}]}}")
                .answer("POST", "api/v2/topic/user_add_course", "{'status':200,'msg':''}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class);
        intent.putExtra("course_id", "599bc9330cf25f9d041d048c");
        CourseDetailActivity activity = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup().get();
        backend.settle();
        // the reload after joining comes back without the course
        backend.answer("POST", "api/v2/topic/user_course_detail", "{'status':200,'msg':''}");
        // Joining here triggers the reload that receives the data-less answer.
        activity.findViewById(R.id.tv_current).performClick();
        backend.settle();

        View lessons = activity.findViewById(R.id.rv_class);
        // row(lessons, 0) is the first lesson, c1, which should send a class-detail request.
        TestBackend.row(lessons, 0).performClick();
        backend.settle();

        // The second lesson's label is still shown, proving the data-less reload left the list in
        // place.
        assertTrue(TestBackend.shows(lessons, "第2课"));
        // The regex keeps only the class_id value, so a body such as "a=1&class_id=c1&b=2" yields
        // "c1", because \w+ stops at '&'.
        assertEquals("c1", backend.request("/topic/user_class_detail").body.replaceAll(".*class_id=(\\w+).*", "$1"));
    }
}
