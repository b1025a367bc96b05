/*
 * Shows the captcha dialog on a bare activity, with a blank 120 by 40 bitmap and a listener that
 * counts refreshes. It then taps the captcha image and checks that the listener heard exactly one
 * refresh and that the dialog is no longer showing.
 */
package cn.velrenex.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.graphics.Bitmap;

import cn.velrenex.R;
import cn.velrenex.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Tapping the captcha asks for a new one and closes the old, whose code no longer counts. */
@RunWith(RobolectricTestRunner.class)
public class CaptchaDialogTest {

    @Test
    public void tappingTheCaptchaClosesTheStaleOneAndAsksForANewOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the anonymous listener change the count, since the locals it
        // captures must be effectively final.
        final int[] refreshes = new int[1];
        CaptchaDialog dialog = new CaptchaDialog(activity, Bitmap.createBitmap(120, 40, Bitmap.Config.ARGB_8888),
                new CaptchaDialog.CaptchaListener() {
                    @Override
                    public void onConfirm(String code) {
                    }

                    @Override
                    public void onRefresh() {
                        refreshes[0]++;
                    }
                });
        // The dialog must be showing before the tap, so isShowing being false afterwards shows the
        // tap closed it.
        dialog.show();

        TestBackend.click(dialog.findViewById(R.id.captcha_image));

        assertEquals(1, refreshes[0]);
        assertFalse(dialog.isShowing());
    }
}
