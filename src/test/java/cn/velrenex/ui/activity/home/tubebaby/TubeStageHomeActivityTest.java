/*
 * Exercises the IVF stage page in two ways. The first test stores a flow JSON in preferences and
 * opens TubeStageHomeActivity with a stage and step index. It checks the description, the list
 * rows and the extras of the record screen a row starts. The other tests go through
 * NewTubePeriodFragment hosted in a bare FragmentActivity. openStage answers the flow,
 * current-period and diary requests, then taps the header picture to reach the stage page.
 * openAndSave opens a row's form, fills the date and type, runs the test's own steps and saves.
 * The recorded diary requests are then checked for step name, type, date, period and hospital.
 */
package cn.velrenex.ui.activity.home.tubebaby;

import static cn.velrenex.TestBackend.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.TestBackend;
import cn.velrenex.dao.TubeConfigItemBean;
import cn.velrenex.ui.activity.home.HospitalSelectActivity;
import cn.velrenex.ui.fragment.home.NewTubePeriodFragment;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.UserPrefs2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;

import stubs.backend.BackendStub;

/** The stage chosen on the IVF home shows its steps from the saved flow; a step's item opens its record page, whose entry is sent under the step and the current period, with the hospital picked in it. */
@RunWith(RobolectricTestRunner.class)
public class TubeStageHomeActivityTest {

    /**
     * Stored directly in preferences rather than answered by the backend, so the single quotes are
     * turned into valid JSON here. Stage st-2 has one step with one record button, which gives the
     * two list rows checked below.
     */
    private static final String FLOW = ("{'status':200,'data':["
            + "{'id':'st-1','name':'前期检查','childs':[]},"
            + "{'id':'st-2','name':'降调','desc':'月经第2天开始','childs':[{'id':'sp-1','num':'1','name':'打降调针',"
            + "'childs':[{'btn':'记录用药','type':'drug','help':'http://help.example/drug','limit':['a','b']}]}]}]}")
            .replace('\'', '"');

    private TestBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new TestBackend().withHttps();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void stageStepsAreListedAndOpenTheirRecordPage() {
        Context context = RuntimeEnvironment.getApplication();
        UserPrefs2.putStringPref(context, UserPrefs2.TUBE_CONFIG_INFO, FLOW);
        // Stage index 1 picks st-2, the second stage, and step index 0 picks its only step.
        Intent open = new Intent(context, TubeStageHomeActivity.class).putExtra(TubeStageHomeActivity.EXTRA_STAGE_INDEX, 1)
                .putExtra(TubeStageHomeActivity.EXTRA_STEP_INDEX, 0);
        TubeStageHomeActivity activity = Robolectric.buildActivity(TubeStageHomeActivity.class, open).setup().get();

        assertEquals("月经第2天开始", ((TextView) activity.findViewById(R.id.tv_entry_info)).getText().toString());
        ListView steps = (ListView) activity.findViewById(R.id.lv_entry_list);
        assertEquals(2, steps.getAdapter().getCount());
        assertEquals("打降调针", steps.getAdapter().getItem(0));
        // A record button is listed under its step, indented by four spaces, so position 1 is the
        // drug button.
        assertEquals("    记录用药", steps.getAdapter().getItem(1));

        steps.performItemClick(null, 1, 1);
        Intent record = shadowOf(activity).getNextStartedActivity();
        assertEquals(TubeAddDrugActivity.class.getName(), record.getComponent().getClassName());
        assertEquals("st-2", record.getStringExtra(TubeBingliBaseActivity.STAGE_ID_KEY));
        assertEquals("sp-1", record.getStringExtra(TubeBingliBaseActivity.STEP_ID_KEY));
        // The limit array of the button, ['a','b'], reaches the record screen joined with a comma.
        assertEquals("a,b", record.getStringExtra(TubeBingliBaseActivity.ITEM_LIMIT_KEY));
        assertEquals("drug", ((TubeConfigItemBean) record.getParcelableExtra(TubeBingliBaseActivity.STEP_INFO_KEY)).type);
    }

    /** The IVF home header loads the flow and the current period (p-9); its picture opens the stage's page. */
    private TubeStageHomeActivity openStage(String flow) throws Exception {
        TestBackend.signIn(RuntimeEnvironment.getApplication());
        // The current-period answer carries _id p-9, which every diary request must carry as
        // period_id.
        backend.answer("GET", "public/app/res/shiguan_flow.json", flow)
                .answer("POST", "api/new/bingcheng/tubeperiod_new", "{'status':200,'data':{'_id':'p-9','stage_index':0}}")
                .answer("POST", "api/new/bingcheng/add_tubebaby_diary", "{'status':1,'msg':'添加成功'}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewTubePeriodFragment header = NewTubePeriodFragment.newInstance();
        // commitNow attaches the fragment at once, so its view exists before the requests are
        // settled and the picture is tapped.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, header).commitNow();
        backend.settle();
        click(header.getView().findViewById(R.id.tube_gif));
        return Robolectric.buildActivity(TubeStageHomeActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /**
     * Extra steps run on the form before it is saved; the method may throw, so lambdas can call
     * the test helpers directly.
     */
    private interface Step {
        void on(Activity form) throws Exception;
    }

    /** Opens the form of list row `row`, picks today and the third diary type, fills the rest, and saves. */
    private void openAndSave(TubeStageHomeActivity home, int row, Step more) throws Exception {
        ((ListView) home.findViewById(R.id.lv_entry_list)).performItemClick(null, row, row);
        Intent open = shadowOf(home).getNextStartedActivity();
        // The form's class is read from the started intent, so one helper serves whichever record
        // screen the row's button type opens.
        Activity form = Robolectric.buildActivity(Class.forName(open.getComponent().getClassName())
                .asSubclass(Activity.class), open).setup().get();
        click(form.findViewById(R.id.ll_time));
        assertTrue(TestBackend.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        // In the type dialog that opens next, position 2 is picked for every form.
        click(form.findViewById(R.id.tv_type));
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_dialog_list)).performItemClick(null, 2, 2);
        more.on(form);
        click(form.findViewById(R.id.right_btn2));
        backend.settle();
        // A finishing form shows the save was answered and the screen closed itself.
        assertTrue(form.isFinishing());
    }

    @Test
    public void planAndDateEntriesOfAStepAreSentUnderTheStepAndPeriod() throws Exception {
        TubeStageHomeActivity home = openStage("{'status':200,'data':[{'id':'st-1','name':'前期检查',"
                + "'childs':[{'id':'sp-7','num':'2','name':'制定方案','childs':[{'btn':'记录方案','type':'plan'},"
                + "{'btn':'记录进周日期','title':'进周','pre':'进周','type':'datetime'}]}]}]}");
        // Row 0 is the step name; rows 1 and 2 are its plan and datetime buttons, saved in that
        // order.
        for (int row = 1; row <= 2; row++) {
            openAndSave(home, row, form -> { });
        }

        // The requests are listed in the order they were sent, so index 0 is the plan entry and
        // index 1 is the datetime entry.
        List<BackendStub.Recorded> sent = backend.requests("/add_tubebaby_diary");
        // The step name is sent as opt_name and compared in its URL-encoded form, since the body
        // is form-encoded.
        String tag = "opt_name=" + URLEncoder.encode("制定方案", "UTF-8");
        String date = "opt_date=" + AppUtil.getCurrentDate();
        assertTrue(sent.get(0).body, sent.get(0).body.contains("opt_type=plan") && sent.get(0).body.contains(tag));
        assertTrue(sent.get(1).body, sent.get(1).body.contains("opt_type=datetime") && sent.get(1).body.contains(date));
        assertTrue(sent.get(0).body.contains("period_id=p-9") && sent.get(1).body.contains("period_id=p-9"));
    }

    @Test
    public void bloodEntryCarriesThePickedHospital() throws Exception {
        // The province list gives id 11, and the hospital list is requested with that id in its
        // path, so both answers must agree on it.
        backend.answer("POST", "api/follow/user/province", "{'status':200,'data':[{'province_id':11,'province_name':'北京'}]}")
                .answer("POST", "api/follow/user/11", "{'status':200,'data':[{'hospital_id':'h-3','hospital_name':'协和医院'}]}");
        TubeStageHomeActivity home = openStage("{'status':200,'data':[{'id':'st-1','name':'促排','childs':[{'id':'sp-2',"
                + "'num':'1','name':'查激素','childs':[{'btn':'记录查血','type':'blood'}]}]}]}");
        openAndSave(home, 1, form -> {
            // The hospital row starts HospitalSelectActivity. Building it from the started intent
            // lets its pick come back to the form.
            click(form.findViewById(R.id.ll_hospital));
            HospitalSelectActivity picker = Robolectric.buildActivity(HospitalSelectActivity.class,
                    shadowOf(form).getNextStartedActivity()).setup().get();
            // The province and hospital lists arrive after setup, so the right-hand list is tapped
            // only after settle.
            backend.settle();
            ((ListView) picker.findViewById(R.id.lv_right)).performItemClick(null, 0, 0);
        });
        // The body is decoded so that the hospital name can be matched as text next to its id.
        String body = URLDecoder.decode(backend.request("/add_tubebaby_diary").body, "UTF-8");
        assertTrue(body, body.contains("opt_type=blood") && body.contains("hospital=协和医院") && body.contains("hospital_id=h-3"));
    }
}
