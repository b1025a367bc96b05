/*
 * Tests the place filter of TubeExperienceActivity, fed by goodscategory/tube/tag. setUp signs in
 * before each test, and open registers the tag reply with the given data, builds the activity and
 * settles it. One test picks a place in the filter's dialog and checks the title view reports it.
 * The other opens with null and with an empty array and passes if the clicks and builds do not
 * throw.
 */
package cn.velrenex.ui.activity.advisory;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import cn.velrenex.R;
import cn.velrenex.TestBackend;
import cn.velrenex.view.layout.SelectTitleViewExperienceTube;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The tube diaries screen: its place filter loads from goodscategory/tube/tag and reports the place picked. */
@RunWith(RobolectricTestRunner.class)
public class TubeExperienceActivityTest {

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

    private TubeExperienceActivity open(String data) throws Exception {
        backend.answer("POST", "goodscategory/tube/tag", "{'status':200,'msg':'','data':" + data + "}");
        TubeExperienceActivity activity = Robolectric.buildActivity(TubeExperienceActivity.class).setup().get();
        backend.settle();
        return activity;
    }

    @Test
    public void aPickedPlaceIsReported() throws Exception {
        TubeExperienceActivity activity = open("[{'id':'p1','name':'北京','children':[{'id':'m1','name':'协和'}]}]");
        TestBackend.click(activity.findViewById(R.id.ll_position));
        ListView places = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_dialog_list);
        // Position 2 in the dialog list, not 0, is expected to be the 北京 entry.
        places.performItemClick(places, 2, 2);

        assertEquals("北京", ((SelectTitleViewExperienceTube) activity.findViewById(R.id.stv_title)).getPosition().getName());
    }

    @Test
    public void withoutPlacesTheFiltersStayUsable() throws Exception {
        // With null data the position filter must still open without throwing.
        TestBackend.click(open("null").findViewById(R.id.ll_position));
        // A second activity is built with an empty array; again only the absence of an exception
        // is tested.
        open("[]");
    }
}
