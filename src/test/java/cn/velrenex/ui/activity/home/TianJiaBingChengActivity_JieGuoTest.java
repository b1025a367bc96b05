/*
 * Builds TianJiaBingChengActivity_JieGuo for one check item whose result options are preloaded
 * into DataCache. Each test then drives the grid, the text-entry dialog and the save button, and
 * reads back the result intent. open is the shared entry point: it stores the options under the
 * key the check list uses, and it passes as extras the item's id and name plus any earlier result
 * and its name-to-type map. The tests differ only in those inputs and in the taps made before
 * saving.
 */
package cn.velrenex.ui.activity.home;

import static cn.velrenex.TestBackend.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.google.gson.Gson;

import cn.velrenex.R;
import cn.velrenex.dao.JianChaJieGuoBean;
import cn.velrenex.util.DataCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The result items of a check come from the offline cache, and a ticked item is handed back to the check screen. */
@RunWith(RobolectricTestRunner.class)
public class TianJiaBingChengActivity_JieGuoTest {

    /** The screen opened for the B超 check, its result items cached as the check list saves them. */
    private static Activity open(String items, String jieguo, String map) {
        Context context = RuntimeEnvironment.getApplication();
        // The key is the prefix followed by the int hashCode of the item name. It must use the
        // same name as EXTRA_XIANGMU_NAME, or the screen finds no options.
        DataCache.putObject(context, "check_result" + "B超".hashCode(),
                new Gson().fromJson(items.replace('\'', '"'), JianChaJieGuoBean.class));
        Intent open = new Intent(context, TianJiaBingChengActivity_JieGuo.class)
                .putExtra(TianJiaBingChengActivity_JieGuo.EXTRA_XIANGMU_ID, "x1")
                .putExtra(TianJiaBingChengActivity_JieGuo.EXTRA_XIANGMU_NAME, "B超")
                .putExtra(TianJiaBingChengActivity_JieGuo.EXTRA_JIANCHA_JIEGUO, jieguo)
                .putExtra(TianJiaBingChengActivity_JieGuo.EXTRA_JIANCHA_JIEGUO_MAP, map);
        return Robolectric.buildActivity(TianJiaBingChengActivity_JieGuo.class, open).setup().get();
    }

    @Test
    public void tickedResultIsReturned() {
        // Two check-type options. The grid tap below picks position 1, the second one, so only its
        // name may appear in the result.
        Activity activity = open("{'key':'x1','children':[{'key':'k1','name':'宫腔积液','type':'check'},"
                + "{'key':'k2','name':'子宫肌瘤','type':'check'}]}", "", "");

        GridView grid = (GridView) activity.findViewById(R.id.gv_main);
        grid.performItemClick(null, 1, 1);
        click(activity.findViewById(R.id.right_btn2));

        // Saving finishes with RESULT_OK and returns the chosen items as a JSON string under the
        // same extra key the screen was opened with.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String result = shadowOf(activity).getResultIntent().getStringExtra(TianJiaBingChengActivity_JieGuo.EXTRA_JIANCHA_JIEGUO);
        assertTrue(result, result.contains("子宫肌瘤") && !result.contains("宫腔积液"));
    }

    @Test
    public void reopenedTextMarkWithoutSavedValueSaves() {
        // What the screen returns for: tap 无异常, then enter 内膜厚度; the save keeps only 无异常, the map both marks.
        Activity activity = open("{'key':'x1','children':[{'key':'k1','name':'内膜厚度','type':'text'},"
                + "{'key':'k2','name':'无异常','type':'select'}]}",
                "{\"ref_opt_id\":\"x1\",\"ref_opt_name\":\"B超\",\"opts\":[{\"opt_name\":\"无异常\",\"opt_id\":\"k2\"}]}",
                "{\"内膜厚度\":\"text\",\"无异常\":\"select\"}");

        // Nothing is tapped, so the save works only from the earlier result and map. The text-type
        // mark listed in the map, with no value in the result, must not block it.
        click(activity.findViewById(R.id.right_btn2));

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getStringExtra(TianJiaBingChengActivity_JieGuo.EXTRA_JIANCHA_JIEGUO).contains("无异常"));
    }

    @Test
    public void enteredValueOfAnItemWithoutUnitIsReturned() {
        // A single text-type option, so tapping position 0 opens the value dialog instead of
        // ticking the option.
        Activity activity = open("{'key':'x1','children':[{'key':'k1','name':'卵泡个数','type':'text'}]}", "", "");

        ((GridView) activity.findViewById(R.id.gv_main)).performItemClick(null, 0, 0);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_text)).setText("3");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        click(activity.findViewById(R.id.right_btn2));

        String result = shadowOf(activity).getResultIntent().getStringExtra(TianJiaBingChengActivity_JieGuo.EXTRA_JIANCHA_JIEGUO);
        // The exact quoted "3" shows the entered text is returned as opt_value_name with nothing
        // appended, since the item has no unit.
        assertTrue(result, result.contains("\"opt_value_name\":\"3\""));
    }
}
