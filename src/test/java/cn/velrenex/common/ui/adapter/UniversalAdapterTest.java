/*
 * Checks UniversalAdapter with three strings and an anonymous convert that sets each row's text
 * and click listener. A new row must show its item, and a row passed back as convertView must be
 * reused and rebound. Clicking that row must report only the item bound last.
 */
package cn.velrenex.common.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.velrenex.R;

@RunWith(RobolectricTestRunner.class)
public class UniversalAdapterTest {

    @Test
    public void showsItemsAndReportsClickedOne() {
        // A resumed plain Activity serves as the context for inflating the item layout.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> clicked = new ArrayList<>();
        UniversalAdapter<String> adapter = new UniversalAdapter<String>(activity,
                Arrays.asList("备孕", "怀孕", "育儿"), R.layout.item_list_dialog_common) {
            @Override
            public void convert(ViewHolder holder, final String item, int position) {
                holder.setText(R.id.list_dialog_item_text, item)
                        .setOnClickListener(R.id.list_dialog_item_text, v -> clicked.add(item));
            }
        };
        // Parent for inflation only; the rows are never attached to it.
        FrameLayout parent = new FrameLayout(activity);

        assertEquals(3, adapter.getCount());
        View first = adapter.getView(0, null, parent);
        assertEquals("备孕", ((TextView) first.findViewById(R.id.list_dialog_item_text)).getText().toString());
        // A recycled row shows the new item and reports it when clicked.
        View reused = adapter.getView(2, first, parent);
        // The same instance shows the adapter reused the convert view instead of inflating a new
        // one.
        assertEquals(first, reused);
        assertEquals("育儿", ((TextView) reused.findViewById(R.id.list_dialog_item_text)).getText().toString());

        reused.findViewById(R.id.list_dialog_item_text).performClick();

        // Only the last-bound item is reported, because binding item 2 replaced the listener set
        // for item 0.
        assertEquals(Arrays.asList("育儿"), clicked);
    }
}
