/*
 * Checks that adding a surgery with a date still ahead, then saving twice, leaves exactly one
 * SurgeryNotDB reminder row. The activity is opened the way the add flow opens it, with
 * detail_from_flag 2. Tapping the surgery selector must start ProjectsListActivity, and a result
 * carrying the chosen name and id is fed back. The date picker's year wheel is then moved one year
 * ahead and confirmed. Save is tapped twice, and the single stored row must carry that id and
 * name.
 */
package cn.velrenex.ui.activity.home;

import static cn.velrenex.TestBackend.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import cn.qqtheme.framework.widget.WheelView;
import cn.velrenex.R;
import cn.velrenex.TestBackend;
import cn.velrenex.dao.db.SurgeryNotDB;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A surgery added with a date still ahead keeps one reminder row under its id and name, however often it is saved. */
@RunWith(RobolectricTestRunner.class)
public class SurgeryActivityTest {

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
    public void savingTwiceKeepsOneReminderRow() throws Exception {
        TestBackend.signIn(RuntimeEnvironment.getApplication());
        // as RouteUtil and CDVBingli open it to add a surgery
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SurgeryActivity.class)
                .putExtra("detail_from_flag", 2);
        SurgeryActivity activity = Robolectric.buildActivity(SurgeryActivity.class, intent).setup().get();

        click(activity.findViewById(R.id.select_which_censor));
        // The tap is expected to start ProjectsListActivity; the started intent is kept so the
        // result can be delivered against it.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProjectsListActivity.class.getName(), pick.getComponent().getClassName());
        // as the project list hands back the chosen surgery
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("censor_name", "宫腔镜").putExtra("censor_id", "s-7"));
        backend.settle();

        // the same day next year
        click(activity.findViewById(R.id.censor_date_layout));
        Dialog picker = ShadowDialog.getLatestDialog();
        // The first WheelView found depth-first in the dialog's view tree is taken as the year
        // wheel.
        WheelView years = firstWheel(picker.getWindow().getDecorView());
        // Moving the selection one step, say from index 5 to 6, picks the same day a year later,
        // so the date is ahead of today.
        years.setSelectedIndex(years.getSelectedIndex() + 1);
        TestBackend.clickText(picker.getWindow().getDecorView(), "确定");

        // The backend is settled after each save so the first save completes before the second
        // starts; a duplicate row would then come from the second save itself.
        click(activity.findViewById(R.id.right_btn2));
        backend.settle();
        click(activity.findViewById(R.id.right_btn2));
        backend.settle();

        List<SurgeryNotDB> rows = DataSupport.findAll(SurgeryNotDB.class);
        assertEquals(1, rows.size());
        assertEquals("s-7", rows.get(0).getSurgery_id());
        assertEquals("宫腔镜", rows.get(0).getSurgery_name());
    }

    /**
     * Searches depth-first, parent before children, and returns the view itself if it is a
     * WheelView. For a view that is not a ViewGroup the loop never runs. It returns null when no
     * WheelView is found.
     */
    private static WheelView firstWheel(View view) {
        if (view instanceof WheelView) {
            return (WheelView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WheelView found = firstWheel(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
