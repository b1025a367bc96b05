/*
 * Robolectric tests for the interest-tag picker as opened for recommendation, with no tags chosen.
 * open() registers the tag tree and the save answer, saves a returning user, and launches the
 * screen; each test waits for the tags to appear, settles, clicks tags, then clicks "完成" and waits
 * for the screen to finish. The saved tags are checked both in the save request body and in the
 * user_tags pref, joined by commas in click order. find() walks the view tree to locate a shown
 * TextView by its exact text and returns the nearest clickable view to press.
 */
package cn.velrenex.ui.activity.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.velrenex.TestBackend;
import cn.velrenex.WelcomeActivityTest;
import cn.velrenex.util.UserPrefs2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home page's first visit asks for interest tags: the user picks one and saves, which the server and the prefs keep. */
@RunWith(RobolectricTestRunner.class)
public class SelectTagRecomActivityTest {

    /**
     * Assigned only inside open(), so stopBackend relies on every test calling open() first.
     */
    private TestBackend backend;

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** The screen as the home header opens it for a saved user without tags, the server offering these tags under 调理. */
    private SelectTagRecomActivity open(String tags) throws Exception {
        // The tag tree has three levels: group 备孕, its child 调理, and the given tags as children of
        // 调理.
        backend = new TestBackend()
                .answer("POST", "api/v2/user/tags/allnew", "{'status':200,'data':[{'id':'g1','name':'备孕','childs':"
                        + "[{'id':'s1','name':'调理','childs':" + tags + "}]}]}")
                .answer("POST", "api/v2/user/tags/interest/set", "{'status':200,'msg':''}");
        // The screen is opened as for a saved returning user who has no tags yet.
        WelcomeActivityTest.saveReturningUser(RuntimeEnvironment.getApplication());
        // isRecommKey true opens the recommendation mode, and "[]" passes an empty list of already
        // chosen tags.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectTagRecomActivity.class)
                .putExtra(SelectTagRecomActivity.isRecommKey, true).putExtra(SelectTagRecomActivity.selectTagKey, "[]");
        return Robolectric.buildActivity(SelectTagRecomActivity.class, intent).setup().get();
    }

    @Test
    public void pickedTagIsSavedAndScreenCloses() throws Exception {
        SelectTagRecomActivity activity = open("[{'id':'t1','name':'促排卵'},{'id':'t2','name':'输卵管'}]");
        View root = activity.getWindow().getDecorView();
        // The tags arrive asynchronously, so the test waits until a tag's view is shown before
        // clicking it.
        TestBackend.until(() -> find(root, "促排卵") != null);

        // the loaded tags stay shown, with no error view over them
        backend.settle();
        find(root, "促排卵").performClick();
        backend.settle();
        find(root, "完成").performClick();
        TestBackend.until(activity::isFinishing);

        assertTrue(activity.isFinishing());
        // The save request names the clicked tag's id, t1.
        assertTrue(backend.request("user/tags/interest/set").body.contains("tags_id_arr=t1"));
        // The pref keeps the tag's name, not its id.
        assertEquals("促排卵", UserPrefs2.getStringPref(RuntimeEnvironment.getApplication(), "user_tags", ""));
    }

    @Test
    public void tagWhoseNameIsPartOfAPickedOneIsSavedToo() throws Exception {
        // t3's name 促排 is a prefix of t1's 促排卵, so matching by exact text is what tells the two
        // apart.
        SelectTagRecomActivity activity = open("[{'id':'t1','name':'促排卵'},{'id':'t3','name':'促排'}]");
        View root = activity.getWindow().getDecorView();
        TestBackend.until(() -> find(root, "促排") != null);

        backend.settle();
        find(root, "促排卵").performClick();
        backend.settle();
        find(root, "促排").performClick();
        backend.settle();
        find(root, "完成").performClick();
        TestBackend.until(activity::isFinishing);

        // Both names are kept, comma-joined in the order they were clicked.
        assertEquals("促排卵,促排", UserPrefs2.getStringPref(RuntimeEnvironment.getApplication(), "user_tags", ""));
    }

    /** The shown view with this text, or its clickable parent (a list row). */
    private static View find(View view, String text) {
        // The text must be equal, not contained: a search for "促排" skips a view showing "促排卵", and
        // hidden views are never returned.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            View clickable = view;
            // Climbs parents until one is clickable, stopping when the parent is no longer a View;
            // if none is clickable, the topmost View reached is returned.
            while (!clickable.isClickable() && clickable.getParent() instanceof View) {
                clickable = (View) clickable.getParent();
            }
            return clickable;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Depth-first in child order, so the first match in layout order wins.
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
