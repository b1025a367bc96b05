/*
 * Gives a habit tag view two tags as JSON and checks it holds two children in input order, the
 * second showing the second tag's name.
 */
package cn.velrenex.view.layout;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HabitTagListViewTest {

    @Test
    public void setDataShowsOneChipPerTagName() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HabitTagListView tags = new HabitTagListView(activity);

        tags.setData("[{\"id\":\"t1\",\"name\":\"吸烟\"},{\"id\":\"t2\",\"name\":\"无\"}]");

        assertEquals(2, tags.getChildCount());
        // Here each child is cast straight to TextView; there is no inner view to look up by id as
        // in the doctor tag view.
        assertEquals("无", ((TextView) tags.getChildAt(1)).getText().toString());
    }
}
