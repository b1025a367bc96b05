/*
 * Checks that a post left with back and saved as a draft comes back in the next composer. A
 * signed-in user opens the composer for circle q1 and types a title and a body. The user then
 * presses back and confirms the dialog, and the screen must finish. A second, freshly built
 * composer must show the same title and body.
 */
package cn.velrenex.ui.activity.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import cn.velrenex.R;
import cn.velrenex.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A post left with back and saved as a draft is there again when the composer opens next. */
@RunWith(RobolectricTestRunner.class)
public class NewAddNewArticalActivityTest {

    private TestBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new TestBackend();
        // Signing in happens before any composer is built, so both instances in the test run as
        // the same user.
        TestBackend.signIn(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void draftSavedOnBackIsShownAgain() throws Exception {
        NewAddNewArticalActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_title)).setText("第一次促排");
        ((EditText) activity.findViewById(R.id.et_content)).setText("打了十天针");
        // Only a key-down back event is sent; the confirm dialog it raises is what saves the
        // draft.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        TestBackend.click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_confirm));
        // Settling after the confirm lets any pending work from the save finish before the
        // finishing check and the second open.
        backend.settle();
        assertTrue(activity.isFinishing());

        NewAddNewArticalActivity again = open();
        assertEquals("第一次促排", ((EditText) again.findViewById(R.id.et_title)).getText().toString());
        assertEquals("打了十天针", ((EditText) again.findViewById(R.id.et_content)).getText().toString());
    }

    /**
     * Each call builds and sets up a new activity with the same circle id, so the second composer
     * has to read the draft rather than reuse the first one's views.
     */
    private static NewAddNewArticalActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewAddNewArticalActivity.class);
        intent.putExtra(NewAddNewArticalActivity.QUANZI_ID_EXTRA, "q1");
        return Robolectric.buildActivity(NewAddNewArticalActivity.class, intent).setup().get();
    }
}
