/*
 * Covers the ovulation-strip screen OvulationTestPaperActivity, its export page and its update
 * page. The data is one locally inserted DailyRecord of type 8, server id s-8. setUp saves a user
 * whose cycle started ten days ago. It clears CalMenstDB, resets MenstrualCycleUtil's cycle data
 * and saves that start as the only period. Each test waits with until() for the list to fill, then
 * taps row 1 to export or row 5 to edit the strip. The delete test also checks the server request
 * and the local greenDAO row.
 */
package cn.velrenex.ui.activity.home;

import static cn.velrenex.TestBackend.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import cn.velrenex.R;
import cn.velrenex.TestBackend;
import cn.velrenex.common.util.StoragePaths;
import cn.velrenex.dao.db.CalMenstDB;
import cn.velrenex.dao.greendao.DailyRecord;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.db.DaoHelper;
import cn.velrenex.widget.calendar.CustomDate;
import cn.velrenex.widget.calendar.calutil.MenstrualCycleUtil;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A strip recorded in this cycle is listed with its automatic label, and deleting it tells the server and drops it;
 * 导出记录 hands the export page the cycle's strips.
 */
@RunWith(RobolectricTestRunner.class)
public class OvulationTestPaperActivityTest {

    /**
     * Started for every test; the delete answer is scripted only in the test that needs it.
     */
    private TestBackend backend;
    private Context context;

    @Before
    public void setUp() throws Exception {
        backend = new TestBackend();
        context = RuntimeEnvironment.getApplication();
        // The cycle start is ten days before today, in seconds, so a strip dated today falls
        // inside the current cycle.
        String start = AppUtil.formatDate(AppUtil.todaySeconds() - 10 * 86400);
        TestBackend.saveCycleUser(context, start);
        // Table rows and MenstrualCycleUtil's cycle data are cleared before the single period
        // start is saved, so only this one cycle exists.
        DataSupport.deleteAll(CalMenstDB.class);
        MenstrualCycleUtil.resetMenstDbs();
        CustomDate date = new CustomDate();
        date.setDate(start);
        MenstrualCycleUtil.saveMenstDate(context, date, null);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void exportShowsTheCyclesStrips() throws Exception {
        // The strip is inserted before the screen is built, so the first load finds it.
        insertStrip();
        OvulationTestPaperActivity activity = Robolectric.buildActivity(OvulationTestPaperActivity.class,
                new Intent(context, OvulationTestPaperActivity.class)).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_entry_list);
        // Waits for more than five rows: with one strip the list has six rows, the strip being the
        // last.
        TestBackend.until(() -> list.getAdapter().getCount() > 5);

        // Row 1 starts the export screen in both export tests; the started intent carries the
        // cycle's strips.
        list.performItemClick(null, 1, 1);
        Intent export = shadowOf(activity).getNextStartedActivity();
        OvulationTestPaperExportActivity exportScreen = Robolectric.buildActivity(OvulationTestPaperExportActivity.class, export).setup().get();
        // The export page lists the one strip inserted for this test.
        assertEquals(1, ((RecyclerView) exportScreen.findViewById(R.id.rv_main)).getAdapter().getItemCount());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void exportWithoutStripsSavesTheImage() throws Exception {
        // the picture folder, as the camera (ImageFileCreator) leaves it
        new File(StoragePaths.IMAGE_DIR).mkdirs();
        OvulationTestPaperActivity activity = Robolectric.buildActivity(OvulationTestPaperActivity.class,
                new Intent(context, OvulationTestPaperActivity.class)).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_entry_list);
        // With no strips the list has fewer rows, so the wait only needs more than one.
        TestBackend.until(() -> list.getAdapter().getCount() > 1);

        list.performItemClick(null, 1, 1);
        Intent export = shadowOf(activity).getNextStartedActivity();
        OvulationTestPaperExportActivity exportScreen = Robolectric.buildActivity(OvulationTestPaperExportActivity.class, export).setup().get();
        // Zero items in the export list, because no strip was inserted.
        assertEquals(0, ((RecyclerView) exportScreen.findViewById(R.id.rv_main)).getAdapter().getItemCount());
        View save = exportScreen.findViewById(R.id.tv_save_img);
        // The save button must be within the 360x640dp window from this test's @Config.
        assertTrue(TestBackend.inWindow(save));
        click(save);
        // The message argument prints the actual toast text when the prefix check fails.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("图片已保存至"));
    }

    @Test
    public void stripIsListedAndDeletedOnServerAndLocally() throws Exception {
        DailyRecord strip = insertStrip();
        OvulationTestPaperActivity activity = Robolectric.buildActivity(OvulationTestPaperActivity.class,
                new Intent(context, OvulationTestPaperActivity.class)).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_entry_list);
        TestBackend.until(() -> list.getAdapter().getCount() > 5);
        // Six rows: the strip's own row at position 5 plus the five rows shown before it.
        assertEquals(6, list.getAdapter().getCount());
        // The strip row reads four spaces, today's date, two spaces, then the label; with the LH
        // value 90 from insertStrip that label is "最强".
        assertEquals("    " + AppUtil.getCurrentDate() + "  最强", list.getAdapter().getItem(5));

        // Tapping the strip row opens the update page for that strip.
        list.performItemClick(null, 5, 5);
        Intent update = shadowOf(activity).getNextStartedActivity();
        assertEquals(OvulationUpdateActivity.class.getName(), update.getComponent().getClassName());

        // Scripted only now, so the earlier steps use no delete answer.
        backend.answer("POST", "api/new/user_action/daily_record_delete", "{'status':200,'msg':''}");
        OvulationUpdateActivity updateScreen = Robolectric.buildActivity(OvulationUpdateActivity.class, update).setup().get();
        click(updateScreen.findViewById(R.id.tv_delete));
        // Delete asks for confirmation first; the request goes out only after
        // confirm_dialog_confirm.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_confirm));
        backend.settle();

        String body = backend.request("api/new/user_action/daily_record_delete").body;
        // t=8 and id=s-8 come from the type and server id that insertStrip sets.
        assertTrue(body, body.contains("t=8") && body.contains("id=s-8"));
        // The local row is gone after the delete, looked up by the id greenDAO assigned on insert.
        assertNull(DaoHelper.getDailyRecordDao(context).load(strip.getId()));
        // The update page closes after a successful delete.
        assertTrue(updateScreen.isFinishing());
    }

    /**
     * Writes one strip of type 8 for today, with LH 90, hide 0, operation 0 and server id s-8,
     * straight into the greenDAO DailyRecord table. It returns the record, whose id is filled in
     * by the insert.
     */
    private DailyRecord insertStrip() {
        DailyRecord strip = new DailyRecord();
        strip.setType(8);
        strip.setRecord_date(AppUtil.getCurrentDate());
        // The test time is eight hours (8 × 3600 = 28800 seconds) past AppUtil.todaySeconds().
        strip.setSj_date(AppUtil.todaySeconds() + 8 * 3600);
        strip.setLh(90);
        strip.setHide(0);
        strip.setOperation(0);
        strip.setServer_id("s-8");
        DaoHelper.getDailyRecordDao(context).insert(strip);
        return strip;
    }
}
