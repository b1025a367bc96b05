/*
 * Confirms the wall thickness. It joins the two pickers into text, saves it, notifies the static
 * listener if one is set, then asks uiHandler to close the dialog.
 */
package cn.velrenex.ui.activity.other;

import android.view.View;

import cn.velrenex.util.StringPrefs;

/**
 * 内壁厚度选好：存下（如 “8.5”），并告诉调用方刷新
 */
class WallOkListener implements View.OnClickListener {
    private final StartDialogActivity activity;

    WallOkListener(StartDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Plain concatenation: integer 8 and decimal 5 give "8.5", and decimal 0 gives "8.0".
        String thickness = activity.temperaturePicker.getValue() + "." + activity.temperatureDecimalPicker.getValue();
        StringPrefs.putString(activity, "user_endometrial_thickness", thickness);
        if (StartDialogActivity.sListener != null) {
            StartDialogActivity.sListener.onDateChosen(StartDialogActivity.MODE_WALL_THICKNESS, thickness);
        }
        activity.uiHandler.sendEmptyMessage(0);
    }
}
