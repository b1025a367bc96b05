/*
 * Robolectric tests of the IVF home header, added with commitNow to a bare FragmentActivity. An
 * HTTPS TestBackend feeds it, with answers that each test registers before the header is added.
 * The start test walks the whole dialog: each row starts a picker activity, which the test builds
 * by hand from the intent the header started and then clicks, and the city row opens a second
 * dialog. backend.settle follows every step that sends requests. backend.request reads back what a
 * call posted, or null if it was never sent.
 */
package cn.velrenex.ui.fragment.home;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import cn.velrenex.R;
import cn.velrenex.TestBackend;
import cn.velrenex.ui.activity.home.HospitalSelectActivity;
import cn.velrenex.ui.activity.other.ItemSelectActivity;

import java.net.URLDecoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The IVF home header: with no IVF period yet, the start button's dialog sends the new period with the city chosen in the picker. */
@RunWith(RobolectricTestRunner.class)
public class NewTubePeriodFragmentTest {

    private TestBackend backend;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own backend; the answers are added inside each test.
        backend = new TestBackend().withHttps();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The IVF home header, added to a screen as the home page adds it. */
    private static NewTubePeriodFragment addHeader() {
        // Built through setup so the host is resumed before the header is added.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewTubePeriodFragment header = NewTubePeriodFragment.newInstance();
        // android.R.id.content is the host's root container, and commitNow adds the header
        // synchronously so its view exists on return.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, header).commitNow();
        return header;
    }

    @Test
    public void startButtonSendsPeriodWithCity() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TestBackend.signIn(context);
        // The stage list holds one stage, which the stage picker later offers at position 0. The
        // hospital request path ends in 11, the province_id of the only province in the province
        // reply.
        backend.answer("GET", "public/app/res/shiguan_flow.json", "{'status':200,'data':[{'id':'s1','name':'建档','desc':'准备建档'}]}")
                .answer("POST", "api/new/bingcheng/tubeperiod_new", "{'status':200,'data':{'_id':''}}")
                .answer("POST", "api/follow/user/province", "{'status':200,'data':[{'province_id':11,'province_name':'北京'}]}")
                .answer("POST", "api/follow/user/11", "{'status':200,'data':[{'hospital_id':'h-3','hospital_name':'协和医院'}]}")
                .answer("POST", "api/new/bingcheng/add_tubebaby_period", "{'status':200,'msg':''}");
        NewTubePeriodFragment header = addHeader();
        // Lets the header's first requests be answered before the start button is clicked.
        backend.settle();

        TestBackend.click(header.getView().findViewById(R.id.iv_begin_tube));
        // The dialog opened by the start button; every later row and the confirm button are looked
        // up in it.
        Dialog period = ShadowDialog.getLatestDialog();
        TestBackend.click(period.findViewById(R.id.rl_stage));
        // The picker is built from the intent the header started, so it gets the same extras.
        // Clicking position 0 picks the only stage, which later appears as now_stage in the posted
        // body.
        ItemSelectActivity stages = Robolectric.buildActivity(ItemSelectActivity.class, shadowOf(header.getActivity()).getNextStartedActivity()).setup().get();
        ((ListView) stages.findViewById(R.id.lv_screen)).performItemClick(null, 0, 0);
        TestBackend.click(period.findViewById(R.id.rl_hospital));
        HospitalSelectActivity hospitals = Robolectric.buildActivity(HospitalSelectActivity.class, shadowOf(header.getActivity()).getNextStartedActivity()).setup().get();
        // The picker loads provinces and hospitals from the backend, so those replies must arrive
        // before position 0 of lv_right, the one hospital, is clicked.
        backend.settle();
        ((ListView) hospitals.findViewById(R.id.lv_right)).performItemClick(null, 0, 0);
        TestBackend.click(period.findViewById(R.id.rl_city));
        // The city row opens another dialog. Waiting until the latest dialog differs from period
        // makes sure that dialog exists before its confirm button is clicked.
        TestBackend.until(() -> ShadowDialog.getLatestDialog() != period);
        // Confirming without moving the picker keeps its current choice, which the period dialog
        // then shows as province and city.
        TestBackend.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertTrue(TestBackend.shows(period.getWindow().getDecorView(), "北京市 北京市"));
        // no period count picked yet
        TestBackend.click(period.findViewById(R.id.btn_ok));
        backend.settle();
        // With no period count chosen, the confirm button sends nothing, so no add request is
        // recorded.
        assertNull(backend.request("/add_tubebaby_period"));
        // The period count list opens in its own dialog; position 3 of it is expected to be posted
        // as experience_phase=2.
        TestBackend.click(period.findViewById(R.id.rl_period_num));
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_dialog_list)).performItemClick(null, 3, 0);

        TestBackend.click(period.findViewById(R.id.btn_ok));
        backend.settle();
        // The body is form-encoded, so it is decoded as UTF-8 before the Chinese values are
        // compared.
        String body = URLDecoder.decode(backend.request("/add_tubebaby_period").body, "UTF-8");
        // The whole body is the failure message, so a failure shows what was actually sent.
        assertTrue(body, body.contains("province=北京市") && body.contains("city=北京市")
                && body.contains("now_stage=建档") && body.contains("hospital_name=协和医院") && body.contains("experience_phase=2"));
    }

    @Test
    public void stageSummaryEndingInAShortParagraphIsCutWithItsLink() throws Exception {
        TestBackend.signIn(RuntimeEnvironment.getApplication());
        // The doubled backslashes leave the JSON escape \n in the text, so the summary ends with a
        // blank line and the short paragraph 加油. The header is expected to cut the summary there
        // and still show the 查看详情 link.
        backend.answer("GET", "public/app/res/shiguan_flow.json", "{'status':200,'data':[{'id':'s1','name':'建档','desc':'先去医院建档\\n\\n加油'}]}")
                .answer("POST", "api/new/bingcheng/tubeperiod_new", "{'status':200,'data':{'_id':''}}");
        NewTubePeriodFragment header = addHeader();
        backend.settle();

        assertTrue(TestBackend.shows(header.getView(), "查看详情"));
    }

    @Test
    public void headerLeftBeforeStageReplyDoesNotCrash() throws Exception {
        TestBackend.signIn(RuntimeEnvironment.getApplication());
        backend.answer("GET", "public/app/res/shiguan_flow.json", "{'status':200,'data':[{'id':'s1','name':'建档','desc':'准备建档'}]}")
                .answer("POST", "api/new/bingcheng/tubeperiod_new", "{'status':200,'data':{'_id':'p-9','stage_index':1}}");
        NewTubePeriodFragment header = addHeader();
        // The header is removed before settle delivers the period reply, so that reply reaches a
        // detached fragment.
        header.getFragmentManager().beginTransaction().remove(header).commitNow();
        backend.settle();

        // The only assertion is that the request went out; reaching this line without an exception
        // is what the test needs.
        assertTrue(backend.request("/tubeperiod_new") != null);
    }
}
