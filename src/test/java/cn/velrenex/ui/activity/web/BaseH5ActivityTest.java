package cn.velrenex.ui.activity.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The hosted web page opens the address its caller gives. */
@RunWith(RobolectricTestRunner.class)
public class BaseH5ActivityTest {

    public static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void loadsTheGivenAddress() {
        // as DiseaseAssessmentActivity opens a questionnaire
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseH5Activity.class);
        intent.putExtra(BaseH5Activity.EXTRA_URL, "http://h5.example/q/pcos");
        intent.putExtra(BaseH5Activity.EXTRA_FROM_TOOL, true);
        Activity activity = Robolectric.buildActivity(BaseH5Activity.class, intent).setup().get();
        assertEquals("http://h5.example/q/pcos", shadowOf(webView(activity.getWindow().getDecorView())).getLastLoadedUrl());
    }
}
