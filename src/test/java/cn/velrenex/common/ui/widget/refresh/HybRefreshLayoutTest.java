/*
 * Places a HybRefreshLayout in a real activity window around a ScrollView too short to scroll
 * either way. It then sends complete down, move, move and up gestures through dispatchTouchEvent
 * and records the listener callbacks in order. Downward pulls test the refresh threshold and
 * upward pushes test load-more. The main looper is advanced so that work the layout posts,
 * including completion callbacks, can run. The last test only shows that a list layout with
 * load-more on and no listener set gets through layout.
 */
package cn.velrenex.common.ui.widget.refresh;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HybRefreshLayoutTest {

    private HybRefreshLayout layout;
    /**
     * Holds the callback names in the order they fire. The whole list is compared, so a missing or
     * extra call fails the test.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        layout = new HybRefreshLayout(activity);
        // A ScrollView with short content can scroll neither up nor down.
        ScrollView content = new ScrollView(activity);
        content.addView(new View(activity));
        layout.addView(content);
        activity.setContentView(layout);
        // Runs the pending layout pass so the layout has real sizes before any drag is sent.
        shadowOf(Looper.getMainLooper()).idle();
        layout.setLayoutRefreshListener(new RefreshListener2() {
            @Override
            public void onRefresh() {
                calls.add("refresh");
            }

            @Override
            public void onLoadMore() {
                calls.add("loadMore");
            }

            @Override
            public void onRefreshComplete() {
                calls.add("refreshComplete");
            }
        });
    }

    @Test
    public void pullingDownPastHalfTheHeaderRefreshes() {
        // The drag covers 390 px downward in total, far past the half-header threshold, so refresh
        // fires once during the gesture itself.
        drag(10, 30, 400);
        assertEquals(List.of("refresh"), calls);
        layout.finishRefresh();
        // finishRefresh does not call onRefreshComplete at once; the call arrives only after the
        // looper has run 600 ms of posted work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(List.of("refresh", "refreshComplete"), calls);
    }

    @Test
    public void aShortPullSpringsBackWithoutRefreshing() {
        // A 30 px drag stays under the threshold, so the layout springs back and no callback runs.
        drag(10, 20, 40);
        assertEquals(List.of(), calls);
    }

    @Test
    public void pushingUpAtTheEndLoadsMoreOnlyWhenEnabled() {
        // Moving from 400 up to 200 is a 200 px push upward. Load-more is off unless set, so
        // nothing is called.
        drag(400, 300, 200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(List.of(), calls);

        layout.setCanLoadMore(true);
        drag(400, 300, 200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(List.of("loadMore"), calls);
    }

    @Test
    public void anEmptyListWithLoadMoreButNoListenerShowsWithoutCrashing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HybRefreshLayout listLayout = new HybRefreshLayout(activity);
        listLayout.addView(new ListView(activity));
        listLayout.setCanLoadMore(true);
        activity.setContentView(listLayout);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Two moves are sent so the layout sees the drag progress before the release.
     */
    private void drag(float fromY, float viaY, float toY) {
        send(MotionEvent.ACTION_DOWN, fromY);
        send(MotionEvent.ACTION_MOVE, viaY);
        send(MotionEvent.ACTION_MOVE, toY);
        send(MotionEvent.ACTION_UP, toY);
    }

    private void send(int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 50, y, 0);
        layout.dispatchTouchEvent(event);
        event.recycle();
    }
}
