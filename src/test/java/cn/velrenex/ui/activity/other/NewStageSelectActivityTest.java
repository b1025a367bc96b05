/*
 * Tests the stage selection for a new user. The first test hands a push client id to
 * GeTuiReceiver, picks the pregnant icon and confirms a last period 20 days ago in the dialog. It
 * then expects a visitor registration that carries the client id, the saved stage, cycle and
 * dates, and a start of VelrenexActivity. The second test, on a phone-sized screen, checks that
 * the icons and the preparing form's pickers lie in the window, fills the form and registers.
 */
package cn.velrenex.ui.activity.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.DatePicker;

import cn.velrenex.R;
import cn.velrenex.TestBackend;
import cn.velrenex.receiver.GeTuiReceiver;
import cn.velrenex.ui.activity.VelrenexActivity;
import cn.velrenex.util.UserPrefs2;

import java.net.URLDecoder;
import java.time.Duration;
import java.time.LocalDate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A new user picks "pregnant", confirms her last period and is registered as a visitor (with the push client id), then lands on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class NewStageSelectActivityTest {

    private TestBackend backend;

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void pregnantStageRegistersVisitorAndOpensMainScreen() throws Exception {
        // The visitor answer supplies the uid and token that must end up in UserPrefs2.
        backend = new TestBackend().answer("POST", "api/v1/user/visitor", "{'status':200,'data':{'uid':'v-77','accessToken':'tok-77'}}");
        Context context = RuntimeEnvironment.getApplication();
        // the push SDK hands its client id over once started
        new GeTuiReceiver().onReceive(context, new Intent().putExtra("action", 10002).putExtra("clientid", "cid-42"));
        NewStageSelectActivity activity = Robolectric.buildActivity(NewStageSelectActivity.class,
                new Intent(context, NewStageSelectActivity.class)).setup().get();

        activity.findViewById(R.id.jiuyi_icon).performClick();
        // The main looper is advanced 500 ms before the dialog is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        LocalDate lastPeriod = LocalDate.now().minusDays(20);
        ((DatePicker) dialog.findViewById(R.id.last_period_date)).updateDate(lastPeriod.getYear(),
                lastPeriod.getMonthValue() - 1, lastPeriod.getDayOfMonth());
        dialog.findViewById(R.id.last_period_confirm).performClick();

        Intent[] next = new Intent[1];
        TestBackend.until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertNotNull(next[0]);
        assertEquals(VelrenexActivity.class.getName(), next[0].getComponent().getClassName());
        // Picking the pregnant icon saves stage 5 and a cycle of 28, and stores the confirmed date
        // as an ISO string under yu_chang_count_down.
        assertEquals(5, UserPrefs2.getUserStage(context));
        assertEquals(28, UserPrefs2.getMenstrualCycle(context));
        assertEquals(lastPeriod.toString(), UserPrefs2.getStringPref(context, "yu_chang_count_down", ""));
        assertEquals("v-77", UserPrefs2.getStringPref(context, "user_id", ""));
        assertEquals("tok-77", UserPrefs2.getStringPref(context, "user_accesstoken", ""));
        // The body must include a deviceNo field.
        assertTrue(backend.request("api/v1/user/visitor").body.contains("deviceNo="));
        // The body is URL-encoded, so it is decoded before looking for the JSON pair.
        assertTrue(URLDecoder.decode(backend.request("api/v1/user/visitor").body, "UTF-8").contains("\"getui_cid\":\"cid-42\""));
    }

    /** On a phone screen the three stage icons show; tapping 备孕 saves stage 4 and opens its period form, whose days (不规律) and cycle (规律) wheels and 确定 are on screen, and whose 完成 registers her. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void tappingPreparingIconOpensItsFormAndRegisters() throws Exception {
        backend = new TestBackend().answer("POST", "api/v1/user/visitor", "{'status':200,'data':{'uid':'v-78','accessToken':'tok-78'}}");
        Context context = RuntimeEnvironment.getApplication();
        NewStageSelectActivity activity = Robolectric.buildActivity(NewStageSelectActivity.class,
                new Intent(context, NewStageSelectActivity.class)).setup().get();
        // All three stage icons must lie inside the window on the w360dp-h640dp screen.
        for (int id : new int[] {R.id.shiguan_icon, R.id.jiuyi_icon, R.id.beiyun_icon}) {
            assertTrue(TestBackend.inWindow(activity.findViewById(id)));
        }

        TestBackend.click(activity.findViewById(R.id.beiyun_icon));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The stage is saved as 4 as soon as the icon is tapped, before the form is filled.
        assertEquals(4, UserPrefs2.getUserStage(context));
        Dialog form = ShadowDialog.getLatestDialog();
        assertTrue(TestBackend.shows(form.getWindow().getDecorView(), "备孕开始日期"));
        // 月经天数 as 不规律 (its two wheels), 月经周期 as 规律 (its one wheel), each confirmed by 确定
        int[][] rounds = {{R.id.mlv_days, R.id.regular_pattern_right, R.id.one_timePicker_left, R.id.one_timePicker_right},
                {R.id.mlv_cycle, R.id.regular_pattern_left, R.id.one_timePicker}};
        // Each round holds the row that opens a picker, the pattern tab to tap, and then the
        // wheels that must be on screen after that tap; indices from 2 on are the wheels.
        for (int[] round : rounds) {
            TestBackend.click(form.findViewById(round[0]));
            Dialog days = ShadowDialog.getLatestDialog();
            assertTrue(TestBackend.inWindow(days.findViewById(round[1])));
            TestBackend.click(days.findViewById(round[1]));
            for (int i = 2; i < round.length; i++) {
                assertTrue(TestBackend.inWindow(days.findViewById(round[i])));
            }
            assertTrue(TestBackend.inWindow(days.findViewById(R.id.edit_ok)));
            TestBackend.click(days.findViewById(R.id.edit_ok));
        }
        // The wheels are not turned, so their starting values are saved: days from 4 to 6 with 5
        // as the single value, and a cycle of 28 for the range and the value.
        assertEquals(4, UserPrefs2.getMenstrualDaysSmall(context));
        assertEquals(6, UserPrefs2.getMenstrualDaysBig(context));
        assertEquals(5, UserPrefs2.getMenstrualDays(context));
        assertEquals(28, UserPrefs2.getMenstrualCycleSmall(context));
        assertEquals(28, UserPrefs2.getMenstrualCycleBig(context));
        assertEquals(28, UserPrefs2.getMenstrualCycle(context));
        // The last-period and other rows each open a dialog, which is accepted through its 确定
        // text; clickText must report it found that text.
        for (int row : new int[] {R.id.mlv_last, R.id.mlv_other}) {
            TestBackend.click(form.findViewById(row));
            assertTrue(TestBackend.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        }
        // bottom_text is the form's finish button, which sends the visitor registration.
        TestBackend.click(form.findViewById(R.id.bottom_text));

        Intent[] next = new Intent[1];
        // Polls until the main screen is started, then checks that the new uid was saved.
        TestBackend.until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(VelrenexActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("v-78", UserPrefs2.getStringPref(context, "user_id", ""));
    }
}
