/*
 * Shows a ConfirmDialog subclass whose onConfirm and onCancel each record a call and dismiss the
 * dialog. Each test clicks one button and checks the texts, that exactly one callback ran and that
 * the dialog closed.
 */
package cn.velrenex.common.ui.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.velrenex.R;

@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogTest {

    /**
     * Fresh for each test, since JUnit creates a new instance for each.
     */
    private final List<String> calls = new ArrayList<>();

    private ConfirmDialog showDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The overrides dismiss the dialog themselves, so isShowing turning false follows from the
        // override having run.
        ConfirmDialog dialog = new ConfirmDialog(activity) {
            @Override
            public void onConfirm() {
                calls.add("confirm");
                dismiss();
            }

            @Override
            public void onCancel() {
                calls.add("cancel");
                dismiss();
            }
        };
        // The texts are set before show(); the tests then read them back from the shown views.
        dialog.setMessage("确定删除吗？");
        dialog.setConfirmText("删除");
        dialog.setCancelText("再想想");
        dialog.show();
        return dialog;
    }

    @Test
    public void showsTextsAndCallsPositiveListener() {
        ConfirmDialog dialog = showDialog();
        assertEquals("确定删除吗？", ((TextView) dialog.findViewById(R.id.confirm_dialog_message)).getText().toString());
        TextView confirm = (TextView) dialog.findViewById(R.id.confirm_dialog_confirm);
        assertEquals("删除", confirm.getText().toString());

        confirm.performClick();

        // Exactly one entry shows that clicking one button ran no other callback.
        assertEquals(1, calls.size());
        assertEquals("confirm", calls.get(0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void callsNegativeListener() {
        ConfirmDialog dialog = showDialog();
        assertTrue(dialog.isShowing());
        TextView cancel = (TextView) dialog.findViewById(R.id.confirm_dialog_cancel);
        assertEquals("再想想", cancel.getText().toString());

        cancel.performClick();

        assertEquals(1, calls.size());
        assertEquals("cancel", calls.get(0));
        assertFalse(dialog.isShowing());
    }
}
