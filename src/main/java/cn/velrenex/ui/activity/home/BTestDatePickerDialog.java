/*
 * Date picker for the B-ultrasound page. It writes the chosen date string into the activity's
 * recordDay field and shows it in timeText.
 */
package cn.velrenex.ui.activity.home;

import android.content.Context;

import cn.velrenex.view.dialog.DatePickerDialog;

/**
 * B超记录日期：选中的日期作为记录日显示出来
 */
class BTestDatePickerDialog extends DatePickerDialog {
    private final BTestActivity activity;

    BTestDatePickerDialog(BTestActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onDateSelected(String date) {
        activity.recordDay = date;
        activity.timeText.setText(date);
    }
}
