/*
 * Tests FenXiangActivity with user_id 1001 stored. The share answer must put code AB12 on screen
 * and into the my_fenxiang pref. Tapping ll_YouJian then starts an activity for a result, and the
 * mail intent wrapped inside it must carry the invite text.
 */
package cn.velrenex.ui.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.TestBackend;
import cn.velrenex.util.UserPrefs2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Invite friends: the invite code of user/share is shown and kept, and goes out by mail with the user's invite link. */
@RunWith(RobolectricTestRunner.class)
public class FenXiangActivityTest {

    private TestBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new TestBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void showsInviteCodeAndMailsTheLink() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The user id stored here is the uuid expected in the invite link.
        UserPrefs2.putStringPref(app, "user_id", "1001");
        backend.answer("POST", "api/v1/user/share", "{'status':200,'msg':'','data':{'code':'AB12','loginname':'小李'}}");
        Activity activity = Robolectric.buildActivity(FenXiangActivity.class, new Intent(app, FenXiangActivity.class)).setup().get();
        backend.settle();

        // The label is 邀请码: followed by two spaces and the code.
        assertEquals("邀请码:  AB12", ((TextView) activity.findViewById(R.id.tv_HaoYunHao)).getText().toString());
        // The code must also be kept in the my_fenxiang pref, not only shown.
        assertTrue(UserPrefs2.getString(app, "my_fenxiang", "").contains("AB12"));
        activity.findViewById(R.id.ll_YouJian).performClick();
        backend.settle();
        // The started intent is a wrapper, and the mail intent itself is the parcelable under
        // EXTRA_INTENT, the way a chooser intent carries it.
        Intent mail = shadowOf(activity).getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
        String text = mail.getStringExtra(Intent.EXTRA_TEXT);
        // The mail text uses a full-width colon after 邀请码, unlike the on-screen label, and links
        // invite.html with the stored user id.
        assertTrue(text, text.contains("邀请码：AB12") && text.contains("invite.html?uuid=1001"));
    }
}
