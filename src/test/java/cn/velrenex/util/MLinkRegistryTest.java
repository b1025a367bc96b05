/*
 * Robolectric tests of the deep-link handlers the app registers with the link library. open uses
 * reflection to read the library's private callback map and picks the handler for a key, or the
 * default handler. It runs that handler with the given parameters and returns the next activity
 * the application started, or null. Most tests first store a returning user, and the one that does
 * not expects the link to be ignored. The tab test runs a TestBackend because the main screen the
 * link opens is inspected through it.
 */
package cn.velrenex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import cn.magicwindow.MLink;
import cn.magicwindow.MLinkAPIFactory;
import cn.magicwindow.mlink.MLinkCallback;
import cn.velrenex.RealTabHost;
import cn.velrenex.TestBackend;
import cn.velrenex.WelcomeActivityTest;
import cn.velrenex.ui.activity.group.CommixtureDetailActivity;
import cn.velrenex.ui.activity.group.ExperienceDetailActivity;
import cn.velrenex.ui.activity.web.BaseH5Activity;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Deep links the app registers at start: each key opens its screen with the link's parameters. */
@RunWith(RobolectricTestRunner.class)
public class MLinkRegistryTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** What the link service does for a link of this key: runs the handler the app start registered. */
    @SuppressWarnings("unchecked")
    private Intent open(String key, String... params) throws Exception {
        Field callbacks = MLink.class.getDeclaredField("callbacks");
        callbacks.setAccessible(true);
        // Looked up by key in the private callbacks map of the instance that createAPI(app)
        // returns; a missing key gives null.
        MLinkCallback handler = ((Map<String, MLinkCallback>) callbacks.get(MLinkAPIFactory.createAPI(app))).get(key);
        if (handler == null) {
            // a key with no handler of its own goes to the default one
            Field fallback = MLink.class.getDeclaredField("defaultCallback");
            fallback.setAccessible(true);
            handler = (MLinkCallback) fallback.get(MLinkAPIFactory.createAPI(app));
        }
        Map<String, String> map = new HashMap<>();
        // params alternate key and value, so an odd count throws ArrayIndexOutOfBoundsException on
        // the last key.
        for (int i = 0; i < params.length; i += 2) {
            map.put(params[i], params[i + 1]);
        }
        // The Uri carries only the key in its path; the handler gets the parameters through the
        // map.
        handler.execute(map, Uri.parse("https://link.example/" + key), app);
        // Null when the handler started nothing.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void goodsLinkOpensMallGoodsPage() throws Exception {
        WelcomeActivityTest.saveReturningUser(app);
        Intent page = open("goodsDetail", "goods_id", "g-3");
        assertEquals(BaseH5Activity.class.getName(), page.getComponent().getClassName());
        // The goods id is appended to the mall goods URL, and the page is flagged as a mall page.
        assertEquals("https://mall.example/store/goods/g-3", page.getStringExtra(BaseH5Activity.EXTRA_URL));
        assertEquals(true, page.getBooleanExtra(BaseH5Activity.EXTRA_IS_MALL, false));
    }

    @Test
    public void diaryLinkOpensDiaryDetail() throws Exception {
        WelcomeActivityTest.saveReturningUser(app);
        // Under the same key, the type parameter decides the screen: diary opens the experience
        // detail, topic opens the topic detail, and no type opens nothing.
        Intent page = open("topicDetail", "topic_id", "d-8", "type", "diary");
        assertEquals(ExperienceDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("d-8", page.getStringExtra("topic_id"));
    }

    @Test
    public void topicLinkOpensTopicDetail() throws Exception {
        WelcomeActivityTest.saveReturningUser(app);
        Intent page = open("topicDetail", "topic_id", "t-5", "type", "topic");
        assertEquals(CommixtureDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("t-5", page.getStringExtra("topic_id"));
    }

    @Test
    public void topicLinkWithoutTypeOpensNothing() throws Exception {
        WelcomeActivityTest.saveReturningUser(app);
        assertNull(open("topicDetail", "topic_id", "t-5"));
    }

    @Test
    @Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
    public void linkOfNoPageOpensTheMainScreenWithItsTabs() throws Exception {
        WelcomeActivityTest.saveReturningUser(app);
        TestBackend backend = new TestBackend();
        try {
            // springSale has no handler of its own, so the default handler runs and opens the main
            // screen. tabsOf lists that screen's tab labels, which needs the RealTabHost shadows
            // in Config.
            assertEquals("首页 圈子 精灵 好孕医院 我", backend.tabsOf(open("springSale")));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void linkIsIgnoredBeforeTheAppWasSetUp() throws Exception {
        // a fresh install has no device id yet: it goes through stage selection first
        assertNull(open("goodsDetail", "goods_id", "g-3"));
    }

    @Test
    public void evokeLinkKeepsItsChannel() throws Exception {
        // No returning user is stored, yet the channel is still saved under channel_type.
        open("evokeApp", "channelType", "ad-spring");
        assertEquals("ad-spring", UserPrefs2.getStringPref(app, "channel_type", ""));
    }
}
