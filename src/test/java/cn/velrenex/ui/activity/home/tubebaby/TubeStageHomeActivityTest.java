package cn.velrenex.ui.activity.home.tubebaby;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.dao.TubeConfigItemBean;
import cn.velrenex.util.UserPrefs2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The stage chosen on the IVF home shows its steps from the saved flow, and a step's item opens its record page. */
@RunWith(RobolectricTestRunner.class)
public class TubeStageHomeActivityTest {

    private static final String FLOW = ("{'status':200,'data':["
            + "{'id':'st-1','name':'前期检查','childs':[]},"
            + "{'id':'st-2','name':'降调','desc':'月经第2天开始','childs':[{'id':'sp-1','num':'1','name':'打降调针',"
            + "'childs':[{'btn':'记录用药','type':'drug','help':'http://help.example/drug','limit':['a','b']}]}]}]}")
            .replace('\'', '"');

    @Test
    public void stageStepsAreListedAndOpenTheirRecordPage() {
        Context context = RuntimeEnvironment.getApplication();
        UserPrefs2.putStringPref(context, UserPrefs2.TUBE_CONFIG_INFO, FLOW);
        Intent open = new Intent(context, TubeStageHomeActivity.class).putExtra(TubeStageHomeActivity.EXTRA_STAGE_INDEX, 1)
                .putExtra(TubeStageHomeActivity.EXTRA_STEP_INDEX, 0);
        TubeStageHomeActivity activity = Robolectric.buildActivity(TubeStageHomeActivity.class, open).setup().get();

        assertEquals("月经第2天开始", ((TextView) activity.findViewById(R.id.tv_entry_info)).getText().toString());
        ListView steps = (ListView) activity.findViewById(R.id.lv_entry_list);
        assertEquals(2, steps.getAdapter().getCount());
        assertEquals("打降调针", steps.getAdapter().getItem(0));
        assertEquals("    记录用药", steps.getAdapter().getItem(1));

        steps.performItemClick(null, 1, 1);
        Intent record = shadowOf(activity).getNextStartedActivity();
        assertEquals(TubeAddDrugActivity.class.getName(), record.getComponent().getClassName());
        assertEquals("st-2", record.getStringExtra(TubeBingliBaseActivity.STAGE_ID_KEY));
        assertEquals("sp-1", record.getStringExtra(TubeBingliBaseActivity.STEP_ID_KEY));
        assertEquals("a,b", record.getStringExtra(TubeBingliBaseActivity.ITEM_LIMIT_KEY));
        assertEquals("drug", ((TubeConfigItemBean) record.getParcelableExtra(TubeBingliBaseActivity.STEP_INFO_KEY)).type);
    }
}
