/*
 * Checks the advice list screen. A signed-in user's advice answer has one entry, and the screen is
 * opened with a plain intent. The first data row must show the advice text, and its hidden_layout
 * section must be GONE.
 */
package cn.velrenex.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import cn.velrenex.R;
import cn.velrenex.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An advice row shows its date and text, with the timeline's ovulation and image section hidden. */
@RunWith(RobolectricTestRunner.class)
public class VelrenexAdviseActivityTest {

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
    public void adviceRowHidesTheImageSection() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TestBackend.signIn(context);
        // ad_id, ad_date and info are the only fields given for the one advice entry, so the row's
        // other parts have no data.
        backend.answer("POST", "api/new/user_action/advise_list", "{'status':200,'msg':'','data':["
                + "{'ad_id':1,'ad_date':'2026-03-08','info':'多喝温水，早睡早起'}]}");
        // as HaoyunAdviseActivity and CourseAdviceFragment open it
        VelrenexAdviseActivity activity = Robolectric.buildActivity(VelrenexAdviseActivity.class,
                new Intent(context, VelrenexAdviseActivity.class)).setup().get();
        backend.settle();

        ListView list = (ListView) activity.findViewById(R.id.velrenex_advise_list);
        // The header count is the position of the first data row: with one header view, the row at
        // position 1 is the advice.
        View row = TestBackend.row(list, list.getHeaderViewsCount());
        assertTrue(TestBackend.shows(row, "多喝温水，早睡早起"));
        // hidden_layout holds the timeline's ovulation and image parts, which an advice row must
        // not show.
        assertEquals(View.GONE, row.findViewById(R.id.hidden_layout).getVisibility());
    }
}
