package cn.velrenex.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import cn.velrenex.ui.activity.advisory.SpecialActivity;
import cn.velrenex.ui.activity.web.BaseH5ActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The hospital web tab opens its page, and the page's bridge call opens a special department. */
@RunWith(RobolectricTestRunner.class)
public class HospitalWebFragmentTest {

    @Test
    public void pageBridgeOpensDepartment() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HospitalWebFragment fragment = HospitalWebFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        WebView web = BaseH5ActivityTest.webView(fragment.getView());
        assertEquals("https://m.clinicportal.example/hy_hospital?from=app", shadowOf(web).getLastLoadedUrl());

        Object bridge = shadowOf(web).getJavascriptInterface("JavascriptInterface");
        bridge.getClass().getMethod("gotoSpecialWithTagId", String.class).invoke(bridge, "t1");
        shadowOf(Looper.getMainLooper()).idle();
        Intent special = shadowOf(host).getNextStartedActivity();
        assertEquals(SpecialActivity.class.getName(), special.getComponent().getClassName());
        assertEquals("t1", special.getStringExtra("special_id"));
    }
}
