/*
 * Hosts HospitalWebFragment in a plain FragmentActivity and reaches its WebView with
 * BaseH5ActivityTest.webView. One test calls the JavaScript interface registered under the name
 * JavascriptInterface by reflection, as a page script would, and expects SpecialActivity to start
 * with the given tag id. The other feeds the WebViewClient a start, a main-frame connection error,
 * then a clean start and finish. It advances the main looper after each phase and expects the web
 * view to end up shown.
 */
package cn.velrenex.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.velrenex.ui.activity.advisory.SpecialActivity;
import cn.velrenex.ui.activity.web.BaseH5ActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;
import java.util.Map;

/** The hospital web tab opens its page, and the page's bridge call opens a special department. */
@RunWith(RobolectricTestRunner.class)
public class HospitalWebFragmentTest {

    @Test
    public void pageBridgeOpensDepartment() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HospitalWebFragment fragment = HospitalWebFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        WebView web = BaseH5ActivityTest.webView(fragment.getView());
        // The fragment loads its fixed page as soon as it is created, and no backend is involved.
        assertEquals("https://m.clinicportal.example/hy_hospital?from=app", shadowOf(web).getLastLoadedUrl());

        // The shadow hands back the object added under that name as a plain Object, so its method
        // is reached by reflection.
        Object bridge = shadowOf(web).getJavascriptInterface("JavascriptInterface");
        bridge.getClass().getMethod("gotoSpecialWithTagId", String.class).invoke(bridge, "t1");
        // Idling the main looper runs anything the call posted before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent special = shadowOf(host).getNextStartedActivity();
        assertEquals(SpecialActivity.class.getName(), special.getComponent().getClassName());
        assertEquals("t1", special.getStringExtra("special_id"));
    }

    @Test
    public void pageLoadedAfterAFailedOneIsShown() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HospitalWebFragment fragment = HospitalWebFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        WebView web = BaseH5ActivityTest.webView(fragment.getView());
        // The client the fragment installed, which is driven by hand below because no real page
        // loads under Robolectric.
        WebViewClient client = shadowOf(web).getWebViewClient();
        String url = shadowOf(web).getLastLoadedUrl();

        // the page fails, then loads on the next try
        client.onPageStarted(web, url, null);
        // A main-frame error, reported for the page itself and not for a sub-resource.
        client.onReceivedError(web, mainFrame(url), new WebResourceError() {
            @Override
            public int getErrorCode() {
                return WebViewClient.ERROR_CONNECT;
            }

            @Override
            public CharSequence getDescription() {
                return "net::ERR_CONNECTION_REFUSED";
            }
        });
        // Two seconds of looper time let any delayed work scheduled by the error run before the
        // retry.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        client.onPageStarted(web, url, null);
        // The retry finishes without an error, so the web view must end up shown.
        client.onPageFinished(web, url);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertTrue(web.isShown());
    }

    /**
     * A main-frame GET for the given URL with no redirect, no gesture and no headers, enough to
     * pass to onReceivedError.
     */
    private static WebResourceRequest mainFrame(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }
}
