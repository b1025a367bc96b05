/*
 * Runs the sync screen against three stubbed endpoints: record count, period list and daily record
 * list. A returning user is saved first and the activity is built with TYPE_KEY 0. The test then
 * polls until the activity starts its next screen, and checks that the downloaded period reached
 * CalMenstDB and which tabs the started screen carries. RealTabHost shadows are configured so
 * TestBackend.tabsOf can read those tabs.
 */
package cn.velrenex.ui.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import cn.velrenex.RealTabHost;
import cn.velrenex.TestBackend;
import cn.velrenex.WelcomeActivityTest;
import cn.velrenex.dao.db.CalMenstDB;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** After a login of an old account, the sync screen counts the cloud records, downloads the periods and opens the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class SynchronizedActivityTest {

    private TestBackend backend;

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void cloudPeriodsAreDownloadedThenMainScreenOpens() throws Exception {
        // The count of 1 matches the single period in the list answer; the daily record list is
        // empty, so only the period download affects the database.
        backend = new TestBackend()
                .answer("POST", "api/new/user_action/all_record_count", "{'status':200,'menst_record_count':1}")
                .answer("POST", "api/new/menst/list", "{'status':200,'data':[{'_id':'m-1','menst_comeday':'2024-03-01','menst_goday':'2024-03-05'}]}")
                .answer("POST", "api/new/user_action/daily_record_list_new", "{'status':200,'data':[]}");
        Context context = RuntimeEnvironment.getApplication();
        // A saved user is needed before building, since the sync runs for an already logged-in
        // account.
        WelcomeActivityTest.saveReturningUser(context);
        // as the legacy login opens it for an old account
        Intent intent = new Intent(context, SynchronizedActivity.class).putExtra(SynchronizedActivity.TYPE_KEY, 0);
        SynchronizedActivity activity = Robolectric.buildActivity(SynchronizedActivity.class, intent).setup().get();

        // A one-element array lets the lambda keep the intent, because getNextStartedActivity
        // yields each started intent only once and until polls it repeatedly.
        Intent[] next = new Intent[1];
        TestBackend.until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertNotNull(next[0]);
        assertEquals("2024-03-01", DataSupport.findAll(CalMenstDB.class).get(0).getMenstComeDay());
        // The expected tab titles are joined by single spaces, in tab order.
        assertEquals("首页 圈子 精灵 好孕医院 我", backend.tabsOf(next[0]));
    }
}
