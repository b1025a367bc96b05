/*
 * Checks RangeBar's thumb indices, both as set in code and as moved by touch. setUp lays the bar
 * out at a fixed size with 11 ticks, so each tick sits at a known pixel position. It then
 * registers a listener that appends every reported left and right index to changes, and each test
 * reads that list in order. Touches go straight to onTouchEvent through the touch helper, one
 * synthetic event for each step of a gesture.
 */
package cn.velrenex.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RangeBarTest {

    private RangeBar bar;
    /**
     * Holds one {left, right} array per listener call, oldest first; a test that checks a drag
     * clears the list first or reads only its last entry.
     */
    private final List<int[]> changes = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        bar = new RangeBar(activity);
        new FrameLayout(activity).addView(bar);
        // Density 1: the bar runs from x=12 to x=1012, so the 11 ticks are 100 px apart.
        bar.layout(0, 0, 1024, 24);
        // Eleven ticks give indices 0 to 10, so 10 is the last tick that the clamping test
        // expects.
        bar.setTickCount(11, 0);
        // The listener is registered after setTickCount, so no change made during setup is
        // recorded, and the first entry a test sees comes from its own call.
        bar.setOnRangeBarChangeListener((rangeBar, left, right) -> changes.add(new int[]{left, right}));
    }

    @Test
    public void reportsTheRangeItWasSetTo() {
        bar.setThumbIndices(3, 7);
        assertEquals(3, bar.getLeftIndex());
        assertEquals(7, bar.getRightIndex());
        assertArrayEquals(new int[]{3, 7}, changes.get(0));
    }

    @Test
    public void keepsIndicesBetweenLowIndexAndLastTick() {
        bar.setLowIndex(2);
        // Out-of-range requests are clamped, not rejected: the low index 2 lifts the requested 0
        // to 2, and the 11-tick count caps 20 at the last index, 10.
        bar.setThumbIndices(0, 20);
        assertEquals(2, bar.getLeftIndex());
        assertEquals(10, bar.getRightIndex());
    }

    @Test
    public void draggingTheRightThumbSnapsToTheNearestTick() {
        bar.setThumbIndices(3, 7);
        // Drops the report from setThumbIndices, so only the drag's reports remain.
        changes.clear();
        // Index 7 sits at x = 12 + 7 × 100 = 712, so the press lands on the right thumb. The
        // release at 905 is 8.93 ticks along and snaps to 9, while the left thumb stays at 3.
        touch(MotionEvent.ACTION_DOWN, 712);
        touch(MotionEvent.ACTION_MOVE, 870);
        touch(MotionEvent.ACTION_UP, 905);
        assertEquals(3, bar.getLeftIndex());
        assertEquals(9, bar.getRightIndex());
        assertArrayEquals(new int[]{3, 9}, changes.get(changes.size() - 1));
    }

    /**
     * Builds a one-pointer event at y = 12, the middle of the 24 px high bar, with its down time
     * and event time both set to now. It is recycled only after onTouchEvent returns, because
     * MotionEvent.obtain hands out events from a shared pool.
     */
    private void touch(int action, float x) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, 12, 0);
        bar.onTouchEvent(event);
        event.recycle();
    }
}
