/*
 * Drives BaseH5Activity under Robolectric with intents built the way its callers build them. It
 * then checks either the URL the embedded WebView last loaded or the request bodies the collect
 * and uncollect buttons send. Each test gets a fresh TestBackend in setUp, and tearDown stops it,
 * so canned answers never carry over between tests. The static webView helper is shared with the
 * hospital web tab test, which uses it to find the WebView inside a fragment's view tree.
 */
package cn.velrenex.ui.activity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.velrenex.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The hosted web page opens the address its caller gives; an article page collects and uncollects the article. */
@RunWith(RobolectricTestRunner.class)
public class BaseH5ActivityTest {

    private TestBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new TestBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Depth-first search that returns the first WebView met in child order, or null when the tree
     * holds none. A WebView is returned as soon as it is met, without looking inside it, even
     * though it is itself a ViewGroup.
     */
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
        // setup() runs create, start and resume. The load made during startup is therefore already
        // recorded by the shadow WebView when the assertion reads it.
        Activity activity = Robolectric.buildActivity(BaseH5Activity.class, intent).setup().get();
        assertEquals("http://h5.example/q/pcos", shadowOf(webView(activity.getWindow().getDecorView())).getLastLoadedUrl());
    }

    @Test
    public void collectsAndUncollectsTheArticle() throws Exception {
        TestBackend.signIn(RuntimeEnvironment.getApplication());
        // Both endpoints are answered before the activity starts, because the two taps reach them
        // one after the other and each request body is checked in turn.
        backend.answer("POST", "api/v1/news/c/collect", "{'status':200,'msg':''}");
        backend.answer("POST", "api/v1/news/c/de_collect", "{'status':200,'msg':''}");
        // as MySaveFoundFragment opens an article
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseH5Activity.class);
        intent.putExtra(BaseH5Activity.EXTRA_URL, "http://h5.example/a7");
        intent.putExtra(BaseH5Activity.EXTRA_NEED_TOKEN, true);
        intent.putExtra(BaseH5Activity.EXTRA_CAN_COLLECT, true);
        intent.putExtra(BaseH5Activity.EXTRA_ARTICLE_ID, "a7");
        View page = Robolectric.buildActivity(BaseH5Activity.class, intent).setup().get().getWindow().getDecorView();

        // The first tap needs the collect label on the page. Once that request has settled, the
        // same page must offer the uncollect label for the second tap to succeed.
        assertTrue(TestBackend.clickText(page, "收藏"));
        backend.settle();
        // The article id given as the extra must reach the server as art_id in the form body.
        assertTrue(backend.request("/news/c/collect").body.contains("art_id=a7"));
        assertTrue(TestBackend.clickText(page, "取消收藏"));
        backend.settle();
        assertTrue(backend.request("/news/c/de_collect").body.contains("art_id=a7"));
    }
}
