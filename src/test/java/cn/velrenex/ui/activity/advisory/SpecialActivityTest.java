/*
 * Two screens are tested, and both put their headline text in R.id.tv_name. SpecialActivity
 * fetches special_perform by special_id and shows info.name. SubjectDetailActivity fetches
 * article/zhuanti by subject_id and shows info.brief. Each test gets its own TestBackend, which is
 * stopped afterwards.
 */
package cn.velrenex.ui.activity.advisory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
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

/** A special department and a subject open on the same page, each fetched by its own id and address. */
@RunWith(RobolectricTestRunner.class)
public class SpecialActivityTest {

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
    public void specialShowsItsName() throws Exception {
        // Both data.name and data.info.name are given; the expected text is the nested info name,
        // not t2.
        backend.answer("GET", "api/v2/hospital/special_perform/t2/info",
                "{'status':200,'msg':'','data':{'name':'t2','info':{'name':'试管婴儿'}}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpecialActivity.class);
        intent.putExtra("special_id", "t2");
        SpecialActivity activity = Robolectric.buildActivity(SpecialActivity.class, intent).setup().get();
        backend.settle();

        assertEquals("试管婴儿", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void subjectShowsItsBriefWithoutExperts() throws Exception {
        backend.answer("GET", "api/v2/article/zhuanti/s1",
                "{'status':200,'msg':'','data':{'info':{'name':'备孕专题','brief':'三个月调理'}}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubjectDetailActivity.class);
        intent.putExtra("subject_id", "s1");
        SubjectDetailActivity activity = Robolectric.buildActivity(SubjectDetailActivity.class, intent).setup().get();
        backend.settle();

        // For a subject, tv_name shows the brief, not the name.
        assertEquals("三个月调理", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        // The reply carries no experts, so the expert list stays GONE.
        assertEquals(View.GONE, activity.findViewById(R.id.lv_hospital_experts).getVisibility());
        // On failure the message prints the recorded requests, so the addresses actually called
        // can be compared.
        assertTrue(backend.requests("").toString(), backend.request("/article/zhuanti/s1") != null);
    }
}
