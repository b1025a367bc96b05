/*
 * Opens ShowHelpActivity from the temperature dialog, marking the request so the help page knows
 * where it was opened from.
 */
package cn.velrenex.ui.activity.other;

import android.content.Intent;
import android.view.View;

import cn.velrenex.ui.activity.web.ShowHelpActivity;

/**
 * 体温框的问号：打开体温的说明
 */
class BbtHelpListener implements View.OnClickListener {
    private final StartDialogActivity activity;

    BbtHelpListener(StartDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ShowHelpActivity.class);
        // help_from_type selects the help content, and this dialog always passes 1.
        intent.putExtra("help_from_type", 1);
        activity.startActivity(intent);
    }
}
