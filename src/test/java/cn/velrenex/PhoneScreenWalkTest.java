/*
 * Drives the app with Robolectric from its launcher through the stage screen, its dialog and
 * sign-in. It then signs in and taps each main-screen tab. At each stop, check gathers the
 * controls under a root, scrolls each one into view with dragTo, and tests them in order. The
 * tests are: whether it shows anything, whether it has a size, whether it sits on a hidden pager
 * page, whether it lies in the window, and whether a touch at its centre reaches it. Problems are
 * gathered in faults so that one run reports all of them.
 */
package cn.velrenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import cn.velrenex.common.ui.view.layout.ScrollableLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app walked by touch from its launcher on a phone of 360 by 740 dp, drawn with native graphics: a new user's
 * stage screen, a stage dialog and sign-in; then a returning user's main screen and each of its tabs. On each screen
 * every control (a clickable view with a click listener, or a text field) that has room must show a word or a shape,
 * and every one that shows something must have a size, lie whole on the screen once scrolled to, and take a touch at
 * its centre.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp-xhdpi", shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneScreenWalkTest {

    private final List<String> faults = new ArrayList<>();
    private TestBackend backend;

    @Test
    public void eachControlOnTheWayInHasRoomAndTakesATouch() throws Exception {
        backend = new TestBackend(Paths.get("stubs/data/start"));
        // The try makes backend.stop run even when a step throws.
        try {
            Application app = RuntimeEnvironment.getApplication();
            Activity stages = launch();
            check("stage selection", stages.getWindow().getDecorView());
            tap(stages.findViewById(R.id.beiyun_icon));
            check("stage dialog", ShadowDialog.getLatestDialog().getWindow().getDecorView());
            ShadowDialog.getLatestDialog().dismiss();
            tap(stages.findViewById(R.id.have_zhanghao));
            // The tap only starts an intent; open builds and sets up the activity that intent
            // names.
            check("sign-in", open(shadowOf(app).getNextStartedActivity()).getWindow().getDecorView());

            TestBackend.signIn(app);
            // launch runs again after signIn, and the resulting main screen's decor view is
            // checked again after each of the four tab taps.
            View main = launch().getWindow().getDecorView();
            for (String tab : new String[] {"首页", "圈子", "好孕医院", "我"}) {
                // tapText must find a shown TextView with the tab title; otherwise the assertion
                // fails and names the missing tab.
                assertTrue(tab, tapText(main, tab));
                backend.settle();
                check(tab, main);
            }
        } finally {
            backend.stop();
        }
        // Comparing the joined faults with "" makes a failure print every fault, one per line.
        assertEquals("", String.join("\n", faults));
    }

    private Activity launch() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Robolectric.buildActivity(WelcomeActivity.class, launch).setup();
        return open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    private Activity open(Intent intent) throws Exception {
        Activity screen = Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        backend.settle();
        return screen;
    }

    private void tap(View view) throws InterruptedException {
        view.performClick();
        backend.settle();
    }

    /** Taps the control around the text, e.g. a tab whose title is a child of the tapped view. */
    private static boolean tapText(View view, String text) {
        if (view.isShown() && view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            // Climbs from the text to the nearest ancestor with a click listener. If none has one,
            // the climb stops at the root, whose performClick returns false.
            while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            return view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (tapText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Notes each shown control under root that shows something and has no room, lies off the screen or is covered. */
    private void check(String screen, View root) {
        if (root.getVisibility() != View.VISIBLE) {
            return;
        }
        for (View view : controls(root, new ArrayList<>())) {
            // getId() > 0 excludes View.NO_ID, which has no resource entry name.
            String name = screen + ": " + (view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : view.toString());
            // Scrolls first, so a control below the visible part of the home tab is judged where
            // it sits after a drag.
            dragTo(view);
            if (!showsSomething(view)) {
                // A control with no size and nothing to show is accepted; only one that has room
                // yet shows nothing counts as a fault.
                if (view.getWidth() > 0 && view.getHeight() > 0) {
                    faults.add(name + " takes a touch but shows no word or shape");
                }
            } else if (view.getWidth() == 0 || view.getHeight() == 0) {
                faults.add(name + " is 0 px");
            } else if (inOtherPage(view)) {
                continue;
            } else if (!TestBackend.inWindow(view)) {
                faults.add(name + " lies off the screen");
            } else {
                int[] at = new int[2];
                view.getLocationInWindow(at);
                // The hit test starts at the root view, so a view drawn over the control is found
                // instead of the control.
                View touched = touched(view.getRootView(), at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2);
                // a control on top that shows the same word (the main screen's floating 精灵 over its tab) stands in for it
                if (touched != view && !within(touched, view) && (touched == null || !String.valueOf(text(view)).equals(text(touched)))) {
                    faults.add(name + " is covered by " + touched);
                }
            }
        }
    }

    /** Drags the home tab's head away (its ScrollableLayout scrolls only by touch) until the view's bottom is in the layout. */
    private static void dragTo(View view) {
        int[] at = new int[2];
        int[] layout = new int[2];
        for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
            if (parent instanceof ScrollableLayout) {
                // at[1] + height − layout[1] − layout height is how far the view's bottom lies
                // below the layout's bottom. For example, view top 900, height 100, layout top 200
                // and layout height 700 give 100 px to scroll; a negative value is clamped to 0.
                view.getLocationInWindow(at);
                ((View) parent).getLocationInWindow(layout);
                ((View) parent).scrollBy(0, Math.max(0, at[1] + view.getHeight() - layout[1] - ((View) parent).getHeight()));
            }
        }
    }

    /** The shown clickable views with a click listener, and the text fields. */
    private static List<View> controls(View view, List<View> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return found;
        }
        // && binds tighter than ||, so the three click conditions group together and any EditText
        // counts regardless of them.
        if (view.hasOnClickListeners() && view.isClickable() && view.getAlpha() > 0 || view instanceof EditText) {
            found.add(view);
        }
        // Children of list views are not walked, so AbsListView rows are not checked.
        for (int i = 0; view instanceof ViewGroup && !(view instanceof AbsListView) && i < ((ViewGroup) view).getChildCount(); i++) {
            controls(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }

    private static boolean showsSomething(View view) {
        if (view.getVisibility() != View.VISIBLE || view.getAlpha() == 0) {
            return false;
        }
        // A background, an image drawable, or text or a hint counts. Otherwise, one child that
        // shows something is enough.
        if (view.getBackground() != null || view instanceof ImageView && ((ImageView) view).getDrawable() != null
                || view instanceof TextView && (((TextView) view).getText().length() > 0 || ((TextView) view).getHint() != null)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (showsSomething(((ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    /** The first text shown in the view or its children, or null. */
    private static String text(View view) {
        // Returns the first visible non-empty text in depth-first order; a view that is not
        // visible hides its whole subtree.
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            return ((TextView) view).getText().toString();
        }
        for (int i = 0; view.getVisibility() == View.VISIBLE && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = text(((ViewGroup) view).getChildAt(i));
            if (text != null) {
                return text;
            }
        }
        return null;
    }

    /** The view that a touch at (x, y) of the window goes to: the top-most clickable one there. */
    private static View touched(View view, int x, int y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The point and each view's bounds are both in window coordinates, so no offset is passed
        // from parent to child. The right and bottom edges are exclusive.
        if (view.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        // Children are tried from last to first, since later children draw on top; for a view that
        // is not a group the loop does not run.
        for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
            View child = touched(((ViewGroup) view).getChildAt(i), x, y);
            if (child != null) {
                return child;
            }
        }
        // A view that is not clickable returns null, so its nearest clickable ancestor containing
        // the point gets the touch.
        return view.isClickable() ? view : null;
    }

    private static boolean within(View view, View ancestor) {
        for (ViewParent parent = view == null ? null : view.getParent(); parent != null; parent = parent.getParent()) {
            if (parent == ancestor) {
                return true;
            }
        }
        return false;
    }

    /** Whether the view lies on a page of a pager that is not the one shown. */
    private static boolean inOtherPage(View view) {
        View child = view;
        for (ViewParent parent = view.getParent(); parent instanceof View; child = (View) parent, parent = parent.getParent()) {
            // Any class whose name ends in ViewPager counts. A page is hidden when its left edge
            // differs from the pager's scroll offset: with 1080 px pages and scrollX 1080, only
            // the page at left 1080 is shown.
            if (parent.getClass().getName().endsWith("ViewPager") && child.getLeft() != ((View) parent).getScrollX()) {
                return true;
            }
        }
        return false;
    }
}
