package cn.velrenex.ui.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import cn.velrenex.R;
import cn.velrenex.TestBackend;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The medical record page before a consultation: its call to the CDVBingli plugin (a date) is answered back to the page. */
@RunWith(RobolectricTestRunner.class)
public class BingliActivityTest {

    @Test
    public void recordPageCallIsAnswered() throws Exception {
        TestBackend.signIn(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BingliActivity.class);
        intent.putExtra("bl_from_flag", 5);
        Activity activity = Robolectric.buildActivity(BingliActivity.class, intent).setup().get();
        WebView web = (WebView) activity.findViewById(R.id.bingli_webview);
        assertEquals("https://s.service.example/api/new/app/bingli/android/edit?accesstoken=tok-1&v=3", shadowOf(web).getLastLoadedUrl());

        Object bridge = shadowOf(web).getJavascriptInterface("_cordovaNative");
        Method exec = bridge.getClass().getMethod("exec", int.class, String.class, String.class, String.class, String.class);
        exec.setAccessible(true);
        exec.invoke(bridge, 0, "CDVBingli", "setDate", "CDVBingli1", "[\"\",true,\"menst_pre\"]");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TestBackend.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        shadowOf(Looper.getMainLooper()).idle();
        String answer = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(answer, answer.matches("cordova\\.callbackFromNative\\('CDVBingli1',true,1,\\[\"\\d{4}-\\d+-\\d+\"\\],true\\);"));
    }
}
