/*
 * Checks when ToggleButton reports to its listener: setToggleOn reports nothing, while toggle, a
 * click and toggleOff each report the new state in order.
 */
package cn.velrenex.widget.togglebutton.togglebutton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ToggleButtonTest {

    @Test
    public void toggleAndClicksNotifyButSettersStayQuiet() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ToggleButton button = new ToggleButton(activity);
        List<Boolean> states = new ArrayList<>();
        // Appends every reported state, in order.
        button.setOnToggleChanged(states::add);

        button.setToggleOn(false);
        // After setToggleOn(false) the button reads on, so the argument does not choose the state.
        assertTrue(button.isToggleOn());
        assertEquals(List.of(), states);

        button.toggle();
        assertFalse(button.isToggleOn());
        button.performClick();
        assertTrue(button.isToggleOn());
        button.toggleOff();
        // toggle reports false, the click reports true and toggleOff reports false, one entry per
        // change.
        assertEquals(List.of(false, true, false), states);
    }
}
