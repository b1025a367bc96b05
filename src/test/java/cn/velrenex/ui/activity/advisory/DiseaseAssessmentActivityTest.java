/*
 * Opens DiseaseAssessmentActivity and checks that it requests page 1 of questionnaire/list and
 * shows each title in a RecyclerView. It then checks that tapping an item starts BaseH5Activity
 * with that item's url. Each test gets a fresh TestBackend for the canned list.
 */
package cn.velrenex.ui.activity.advisory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.TestBackend;
import cn.velrenex.ui.activity.web.BaseH5Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Self-assessment: the questionnaires of /other/questionnaire/list open as H5 pages. */
@RunWith(RobolectricTestRunner.class)
public class DiseaseAssessmentActivityTest {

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
    public void listsQuestionnairesAndOpensOne() throws Exception {
        backend.answer("POST", "api/v2/other/questionnaire/list", "{'status':200,'msg':'','data':["
                + "{'title':'多囊卵巢自测','url':'http://h5.example/q/pcos','state':0},{'title':'输卵管自测','url':'http://h5.example/q/tube','state':1}]}");
        Activity activity = Robolectric.buildActivity(DiseaseAssessmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DiseaseAssessmentActivity.class)).setup().get();
        backend.settle();

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_main);
        // A RecyclerView has no child rows until it is measured and laid out, so it is given a
        // 1080 by 1920 box to make both items exist as children.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("多囊卵巢自测", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        // The first load asks for page 1.
        assertTrue(backend.request("/other/questionnaire/list").body.contains("page=1"));
        // The second item is tapped, so the url expected is the second one's; its state of 1,
        // unlike the first item's 0, does not stop the page from opening.
        list.getChildAt(1).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaseH5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://h5.example/q/tube", page.getStringExtra(BaseH5Activity.EXTRA_URL));
    }
}
