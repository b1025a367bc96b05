/*
 * Covers the red packet screens. From the elves home list, the item at position 5 (好孕红包) must open
 * the map. On the map, the history entry must show a dialog and start no screen, for an account
 * without a bound WeChat. Two send-screen tests fill in the count and money fields, click send and
 * check the refusal toast. One sends 1 yuan over 20 packets; the other uses a count of 0.
 */
package cn.velrenex.ui.activity.elves;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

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
import org.robolectric.shadows.ShadowToast;

/** Red packets: the map opens from the elves page and, without a bound WeChat account, asks to bind first; a packet under 0.1 yuan is refused. */
@RunWith(RobolectricTestRunner.class)
public class RedPackageMapActivityTest {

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
    public void mapOpensFromElvesPageAndAsksUnboundAccountToBindBeforeHistory() throws Exception {
        // Both location permissions are granted before any screen is built, so the map's start-up
        // does not stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity elves = Robolectric.buildActivity(ElvesHomeActivity.class).setup().get();
        ListView pages = (ListView) elves.findViewById(R.id.lv_screen);
        // The adapter item at position 5 is checked first, so the click below is known to hit the
        // red packet entry.
        assertEquals("好孕红包", pages.getAdapter().getItem(5));
        // The item is clicked by position and id alone, with no row view.
        pages.performItemClick(null, 5, 5);
        Intent open = shadowOf(elves).getNextStartedActivity();
        assertEquals(RedPackageMapActivity.class.getName(), open.getComponent().getClassName());
        // The map is built from the exact intent the elves page started, so its extras are the
        // ones the app sets.
        Activity map = Robolectric.buildActivity(RedPackageMapActivity.class, open).setup().get();
        backend.settle();
        map.findViewById(R.id.ll_history).performClick();
        backend.settle(); // lets the click handlers take clicks again
        // A showing dialog with no started activity means history was withheld until the account
        // is bound.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(map).getNextStartedActivity());
    }

    @Test
    public void packetUnderTenCentsIsRefused() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RedPackageSendActivity.class);
        // leftMoneyKey is 0 here. The refusal below is the per-packet limit: 1 yuan shared by 20
        // packets is 0.05 each, under the 0.1 in the toast.
        intent.putExtra(RedPackageSendActivity.leftMoneyKey, 0);
        Activity send = Robolectric.buildActivity(RedPackageSendActivity.class, intent).setup().get();
        ((EditText) send.findViewById(R.id.et_count)).setText("20");
        ((EditText) send.findViewById(R.id.et_money)).setText("1");
        send.findViewById(R.id.tv_send).performClick();
        backend.settle();
        assertTrue(ShadowToast.showedToast("单个红包不可低于0.1元"));
    }

    @Test
    public void packetCountOfZeroIsRefused() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RedPackageSendActivity.class);
        // Money and a message are filled in, so the zero count is the only input left to refuse.
        Activity send = Robolectric.buildActivity(RedPackageSendActivity.class, intent).setup().get();
        ((EditText) send.findViewById(R.id.et_count)).setText("0");
        ((EditText) send.findViewById(R.id.et_money)).setText("5");
        ((EditText) send.findViewById(R.id.et_content)).setText("祝大家好孕");
        send.findViewById(R.id.tv_send).performClick();
        backend.settle();
        // The toast asks for a packet count, so a count of 0 is treated as no count at all.
        assertTrue(ShadowToast.showedToast("请输入红包个数"));
    }
}
