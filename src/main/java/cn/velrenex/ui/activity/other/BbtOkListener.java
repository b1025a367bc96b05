/*
 * Saves the chosen temperature as a string preference, then closes the dialog through the
 * activity's UI handler.
 */
package cn.velrenex.ui.activity.other;

import android.view.View;

import cn.velrenex.util.StringPrefs;

/**
 * 体温选好：存为今天的体温（如 “36.5”），下次打开时从它开始
 */
class BbtOkListener implements View.OnClickListener {
    private final StartDialogActivity activity;

    BbtOkListener(StartDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Joined as integer, dot, decimal, so 36 and 5 give "36.5". This needs the decimal picker
        // to hold a single digit.
        String temperature = activity.temperaturePicker.getValue() + "." + activity.temperatureDecimalPicker.getValue();
        StringPrefs.putString(activity, "user_today_temperature", temperature);
        activity.uiHandler.sendEmptyMessage(0);
    }
}
