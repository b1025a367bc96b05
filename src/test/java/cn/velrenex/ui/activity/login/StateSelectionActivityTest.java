package cn.velrenex.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.velrenex.R;
import cn.velrenex.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A new user on the state screen taps its login row and gets the login screen. */
@RunWith(RobolectricTestRunner.class)
public class StateSelectionActivityTest {

    @Test
    public void loginRowOpensLogin() {
        Context context = RuntimeEnvironment.getApplication();
        StateSelectionActivity activity = Robolectric.buildActivity(StateSelectionActivity.class,
                new Intent(context, StateSelectionActivity.class)).setup().get();
        View login = activity.findViewById(R.id.ll_login);
        assertEquals(View.VISIBLE, login.getVisibility());

        // the permission request made on opening is not what is looked at
        shadowOf(activity).clearNextStartedActivities();

        TestBackend.click(login);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(OneClickLoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
