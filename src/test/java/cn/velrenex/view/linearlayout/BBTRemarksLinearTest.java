/*
 * Lays out a remarks view wide and measures a single tag to learn its width. It then narrows the
 * view to two and a half tag widths and sets four tags, which must wrap into two rows of two.
 */
package cn.velrenex.view.linearlayout;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BBTRemarksLinearTest {

    @Test
    public void tagsWrapOntoRowsAsWideAsTheView() {
        BBTRemarksLinear remarks = new BBTRemarksLinear(RuntimeEnvironment.getApplication());
        // The first layout gives the view a width, so the one-tag list is built and a tag can be
        // measured.
        remarks.layout(0, 0, 1080, 400);
        remarks.setlist(new ArrayList<>(Arrays.asList("感冒")));
        View tag = ((ViewGroup) remarks.getChildAt(0)).getChildAt(0);
        // Both measure specs are 0, meaning unspecified, so the tag reports its natural width.
        tag.measure(0, 0);
        int width = tag.getMeasuredWidth();
        // room for two tags a row
        remarks.layout(0, 0, width * 5 / 2, 400);

        // All four labels are two characters, so each tag is about w wide: two take 2w of the 2.5w
        // row, and a third would need 3w, giving rows of two and two.
        remarks.setlist(new ArrayList<>(Arrays.asList("感冒", "失眠", "饮酒", "腹泻")));

        assertEquals(2, remarks.getChildCount());
        assertEquals(2, ((ViewGroup) remarks.getChildAt(1)).getChildCount());
    }
}
