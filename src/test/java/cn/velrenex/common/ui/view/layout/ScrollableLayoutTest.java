/*
 * Builds a ScrollableLayout with a 300 px header above a ScrollView whose content is far taller
 * than the screen, lays it out at 480 by 800, and checks how the layout's own scroll, its scroll
 * listener and its pull-to-refresh flag respond. The helper is told which inner view is the
 * current scrollable container, so the flag can depend on that page's position as well as on the
 * header's.
 */
package cn.velrenex.common.ui.view.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScrollableLayoutTest {

    @Test
    public void headerCollapsesUpToItsHeightAndPullNeedsTopOfThePage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScrollableLayout layout = new ScrollableLayout(activity);
        layout.addView(new View(activity), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 300));
        ScrollView page = new ScrollView(activity);
        View pageContent = new View(activity);
        pageContent.setMinimumHeight(5000);
        page.addView(pageContent);
        layout.addView(page);
        layout.getHelper().setCurrentScrollableContainer(() -> page);
        List<int[]> scrolls = new ArrayList<>();
        layout.setOnScrollListener((y, max) -> scrolls.add(new int[]{y, max}));
        layout.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 480, 800);

        // The page fills the screen left once the 300 px header has scrolled away.
        assertEquals(800, page.getMeasuredHeight());
        assertTrue(layout.isCanPullToRefresh());

        // Asking for 1000 px stops at the header's 300 px height, and the listener's first call
        // reports that clamped value together with the same 300 px maximum.
        layout.scrollTo(0, 1000);
        assertEquals(300, layout.getScrollY());
        assertEquals(300, scrolls.get(0)[0]);
        assertEquals(300, scrolls.get(0)[1]);
        assertFalse(layout.isCanPullToRefresh());

        layout.scrollTo(0, 0);
        // The header is fully back, but the inner page is no longer at its top, so pulling must
        // stay off.
        page.scrollTo(0, 100);
        assertFalse(layout.isCanPullToRefresh());
    }
}
