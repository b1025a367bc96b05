/*
 * Builds a doctor tag view, gives it a JSON array of two tags and checks it ends up with one child
 * per tag. The second child's tv_text must hold the second tag's name, so input order is kept.
 */
package cn.velrenex.view.layout;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import cn.velrenex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DoctorTagListViewTest {

    @Test
    public void setDataShowsOneChipPerTagName() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DoctorTagListView tags = new DoctorTagListView(activity);

        // Each tag carries an id and a name; only the count of children and the shown name are
        // checked.
        tags.setData("[{\"id\":\"t1\",\"name\":\"三甲\"},{\"id\":\"t2\",\"name\":\"医保\"}]");

        assertEquals(2, tags.getChildCount());
        assertEquals("医保", ((TextView) tags.getChildAt(1).findViewById(R.id.tv_text)).getText().toString());
    }
}
