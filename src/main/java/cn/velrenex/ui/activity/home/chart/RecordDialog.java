package cn.velrenex.ui.activity.home.chart;

import android.content.Context;

import cn.velrenex.view.dialog.TemperatureInputDialog;

/**
 * 记录选中那天的体温：确定后存进当天的记录并重画图表
 */
class RecordDialog extends TemperatureInputDialog {
    private final LineActivity activity;
    private final int type;

    RecordDialog(LineActivity activity, Context context, int integer, int decimal, boolean showClear, int type) {
        super(context, integer, decimal, showClear);
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onConfirm(String temperature) {
        activity.saveRecord(temperature, type, activity.selectedDay.date);
    }
}
