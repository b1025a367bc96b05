/*
 * Signs a user in and answers TAKE_URL with two stages and a period id. The first stage is filled
 * to 40 % and holds one item, which the stage page must list. The test then selects each stage tab
 * in turn, confirms its current-stage dialog and waits for the request. It reads the update
 * request the backend recorded: it must name the second stage as now_stage and carry the period id
 * from the first answer.
 */
package cn.velrenex.ui.activity.home;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.RadioGroup;

import cn.velrenex.R;
import cn.velrenex.TestBackend;

import java.net.URLDecoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The IVF record's stage pages get their items, period and completion: with 前期准备 filled to 40 %, 开始降调阶段 starts 降调. */
@RunWith(RobolectricTestRunner.class)
public class TubeTakeActivityTest {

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
    public void stageFilledTo40StartsTheNext() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TestBackend.signIn(context);
        // The period id p-9 given here is what the update request must echo as period_id.
        backend.answer("POST", TubeTakeActivity.TAKE_URL, "{'status':200,'period_id':'p-9','data':["
                + "{'type':'before','completion':40,'children':[{'key':'k1','type':'list','name':'血常规','record':1}]},"
                + "{'type':'jiangdiao','completion':0,'children':[]}]}")
                .answer("POST", "api/new/bingcheng/update_tubebaby_period", "{'status':200}");
        TubeTakeActivity take = Robolectric.buildActivity(TubeTakeActivity.class, new Intent(context, TubeTakeActivity.class)).setup().get();
        backend.settle();
        assertTrue(TestBackend.shows(take.findViewById(R.id.lv_main), "血常规"));

        // Tab 0 and then tab 1: each pass selects the tab, opens the current-stage dialog,
        // confirms it and lets the request finish.
        for (int stage = 0; stage < 2; stage++) {
            TestBackend.click(((RadioGroup) take.findViewById(R.id.rg_tube_take)).getChildAt(stage));
            TestBackend.click(take.findViewById(R.id.tv_current_plase));
            assertTrue(TestBackend.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
            backend.settle();
        }
        // The form-encoded body is decoded so that the Chinese stage name can be matched as plain
        // text.
        String body = URLDecoder.decode(backend.request("/update_tubebaby_period").body, "UTF-8");
        assertTrue(body, body.contains("now_stage=降调") && body.contains("period_id=p-9"));
    }
}
