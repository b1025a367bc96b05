/*
 * Drives a HeadLoadMoreLayout that wraps a short ScrollView by feeding raw touch events to
 * onInterceptTouchEvent, and counts how often the listener's head-refresh callback fires. The
 * tests check four things: a downward pull starts one head load, further pulls are ignored while
 * isLoading holds, finishLoadMore lets the next pull load again, and setCanHeadLoadMore(false)
 * blocks the load entirely.
 */
package cn.velrenex.common.ui.widget.refresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HeadLoadMoreLayoutTest {

    private HeadLoadMoreLayout layout;
    /**
     * Only onHeadRefresh increments this, and each test gets a fresh instance, so every test
     * starts at zero.
     */
    private int headLoads;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        layout = new HeadLoadMoreLayout(activity);
        ScrollView content = new ScrollView(activity);
        content.addView(new View(activity));
        layout.addView(content);
        layout.setLayoutRefreshListener(new HeadLoadMoreLayout.OnLayoutRefreshListener() {
            @Override
            public void onHeadRefresh() {
                headLoads++;
            }

            @Override
            public void onLoadMore() {
            }
        });
    }

    @Test
    public void pullingDownAtTheTopLoadsTheEarlierPageOnce() {
        pull();
        // This second pull arrives while the first load is still running, so the count must stay
        // at one.
        pull();
        assertEquals(1, headLoads);
        assertTrue(layout.isLoading());

        layout.finishLoadMore();
        assertFalse(layout.isLoading());
        pull();
        assertEquals(2, headLoads);
    }

    @Test
    public void noHeadLoadWhenTurnedOff() {
        layout.setCanHeadLoadMore(false);
        pull();
        assertEquals(0, headLoads);
        assertFalse(layout.isLoading());
    }

    /**
     * A press at y 10 followed by a move to y 200 is a 190 px downward drag. No ACTION_UP is sent,
     * so only the interception decision is exercised.
     */
    private void pull() {
        send(MotionEvent.ACTION_DOWN, 10);
        send(MotionEvent.ACTION_MOVE, 200);
    }

    private void send(int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 50, y, 0);
        layout.onInterceptTouchEvent(event);
        event.recycle();
    }
}
