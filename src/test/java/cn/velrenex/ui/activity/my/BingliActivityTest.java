/*
 * Tests BingliActivity, whose WebView page talks to native code through Cordova. call invokes the
 * CDVBingli plugin as the page's JavaScript would, and the test reads back the JavaScript the
 * activity evaluates into the page. open signs in and starts the activity with bl_from_flag 5, and
 * the loaded URL must carry the signed-in token. The hospital test also runs
 * ProvinceChooseActivity and hands its result back to the record page by hand with receiveResult.
 */
package cn.velrenex.ui.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;

import cn.velrenex.R;
import cn.velrenex.TestBackend;
import cn.velrenex.ui.activity.other.ProvinceChooseActivity;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The medical record page before a consultation: its calls to the CDVBingli plugin (a date, a hospital picked on another screen) are answered back to the page. */
@RunWith(RobolectricTestRunner.class)
public class BingliActivityTest {

    private static Activity open() {
        TestBackend.signIn(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BingliActivity.class);
        intent.putExtra("bl_from_flag", 5);
        return Robolectric.buildActivity(BingliActivity.class, intent).setup().get();
    }

    /** The page calls the plugin through Cordova's JS bridge and the main looper runs. */
    private static void call(WebView web, String action, String callbackId, String args) throws Exception {
        // _cordovaNative is the name the Cordova bridge object is registered under on the WebView.
        // Because the test holds it only as Object, exec is found by reflection and made
        // accessible.
        Object bridge = shadowOf(web).getJavascriptInterface("_cordovaNative");
        Method exec = bridge.getClass().getMethod("exec", int.class, String.class, String.class, String.class, String.class);
        exec.setAccessible(true);
        // The arguments are the bridge value, the plugin service name, the action, the callback id
        // the reply must echo, and the JSON array of action arguments.
        exec.invoke(bridge, 0, "CDVBingli", action, callbackId, args);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void recordPageCallIsAnswered() throws Exception {
        Activity activity = open();
        WebView web = (WebView) activity.findViewById(R.id.bingli_webview);
        // The page URL must carry accesstoken=tok-1, the token set up by signIn in open.
        assertEquals("https://s.service.example/api/new/app/bingli/android/edit?accesstoken=tok-1&v=3", shadowOf(web).getLastLoadedUrl());

        // setDate receives an empty date, true, and the field key menst_pre; it opens a date
        // dialog instead of replying at once.
        call(web, "setDate", "CDVBingli1", "[\"\",true,\"menst_pre\"]");
        assertTrue(TestBackend.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        // Idling again lets the dialog's choice reach the page after 确定 is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        String answer = shadowOf(web).getLastEvaluatedJavascript();
        // The reply must echo CDVBingli1 with status 1 and keepCallback true, and carry one date
        // with a four-digit year. The date is not fixed by the test, so a pattern is matched.
        assertTrue(answer, answer.matches("cordova\\.callbackFromNative\\('CDVBingli1',true,1,\\[\"\\d{4}-\\d+-\\d+\"\\],true\\);"));
    }

    @Test
    public void pickedHospitalReachesPage() throws Exception {
        TestBackend backend = new TestBackend();
        try {
            // The province list has one entry with id 11, and the hospital endpoint is keyed by
            // that id, so the picker's hospital list holds only 协和医院.
            backend.answer("POST", "api/follow/user/province", "{'status':200,'data':[{'province_id':11,'province_name':'北京'}]}")
                    .answer("POST", "api/follow/user/11", "{'status':200,'data':[{'hospital_id':'h-3','hospital_name':'协和医院'}]}");
            Activity activity = open();
            WebView web = (WebView) activity.findViewById(R.id.bingli_webview);
            call(web, "setHospital", "CDVBingli2", "[]");

            // setHospital starts ProvinceChooseActivity for a result, and the recorded intent is
            // reused to build the picker.
            ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(ProvinceChooseActivity.class.getName(), started.intent.getComponent().getClassName());
            Activity picker = Robolectric.buildActivity(ProvinceChooseActivity.class, started.intent).setup().get();
            backend.settle();
            ((ListView) picker.findViewById(R.id.lv_right)).performItemClick(null, 0, 0);
            assertTrue(picker.isFinishing());
            // The picker's result code and intent are delivered to the record page, which must
            // answer callback CDVBingli2 with the hospital name.
            shadowOf(activity).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("cordova.callbackFromNative('CDVBingli2',true,1,[\"协和医院\"],true);", shadowOf(web).getLastEvaluatedJavascript());
        } finally {
            // Stopping in finally shuts the backend even when an assertion above fails.
            backend.stop();
        }
    }
}
