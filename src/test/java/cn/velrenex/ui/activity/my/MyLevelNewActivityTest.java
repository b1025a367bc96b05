/*
 * Answers user/experiences with a top-level experience and level_name plus one record in data,
 * then opens the level screen. The test checks that the list's first row is a header built from
 * the top-level fields and the second row is that record.
 */
package cn.velrenex.ui.activity.my;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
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

/** My level: the level and experience of /user/experiences head the list of experience records. */
@RunWith(RobolectricTestRunner.class)
public class MyLevelNewActivityTest {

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
    public void showsLevelAndRecords() throws Exception {
        backend.answer("POST", "api/v2/user/experiences", "{'status':200,'msg':'','experience':'320','level_name':'Lv3 好孕新星',"
                + "'data':[{'experience_desc':'发布话题','day_tag':'今天','experience':5}]}");
        Activity activity = Robolectric.buildActivity(MyLevelNewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyLevelNewActivity.class)).setup().get();
        backend.settle();

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_main);
        // Measures and lays out the list by hand at 1080x1920 so that it creates its child rows.
        // Without this, getChildAt finds no rows.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Row 0 is the header, filled from level_name and experience outside data.
        assertEquals("Lv3 好孕新星", ((TextView) list.getChildAt(0).findViewById(R.id.tv_level_name)).getText().toString());
        assertEquals("320", ((TextView) list.getChildAt(0).findViewById(R.id.tv_source)).getText().toString());
        // The record's experience of 5 is shown with a plus sign as +5.
        assertEquals("+5", ((TextView) list.getChildAt(1).findViewById(R.id.tv_score)).getText().toString());
    }
}
