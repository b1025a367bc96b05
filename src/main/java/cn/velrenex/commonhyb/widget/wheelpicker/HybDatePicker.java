/*
 * Extends the library DatePicker with setters that forward to its range, selection and divider
 * settings, and keeps the mode it was built with. The mode decides how setOnDatePickListener
 * registers the listener. In YEAR_MONTH mode the listener is wrapped, so the one
 * OnDatePickListener type serves both modes.
 */
package cn.velrenex.commonhyb.widget.wheelpicker;

import android.app.Activity;

import cn.qqtheme.framework.picker.DatePicker;

/**
 * 底部弹出的日期滚轮，mode 为 0 时选年月日，为 1 时选年月。
 * 弹窗可设按键监听（如返回键），确定后把选中的年、月、日（两位数字符串）交给 OnDatePickListener。
 */
public class HybDatePicker extends DatePicker {

    private final int mode;

    public HybDatePicker(Activity activity, int mode) {
        super(activity, mode);
        this.mode = mode;
    }

    public void setStartDate(int startYear, int startMonth, int startDay) {
        setRangeStart(startYear, startMonth, startDay);
    }

    public void setEndDate(int endYear, int endMonth, int endDay) {
        setRangeEnd(endYear, endMonth, endDay);
    }

    public void selectDate(int year, int month, int day) {
        setSelectedItem(year, month, day);
    }

    public void selectYearMonth(int year, int month) {
        setSelectedItem(year, month);
    }

    /**
     * 选中行上下的分割线是否显示
     */
    public void setDividerVisible(boolean visible) {
        dividerConfig.setVisible(visible);
    }

    public void setOnDatePickListener(final OnDatePickListener listener) {
        if (mode == DatePicker.YEAR_MONTH && listener != null) {
            super.setOnDatePickListener(new DatePicker.OnYearMonthPickListener() {
                @Override
                public void onDatePicked(String year, String month) {
                    // Year-month mode has no day, so the listener gets an empty string as its day.
                    listener.onDatePicked(year, month, "");
                }
            });
            return;
        }
        // Any other mode, or a null listener, is registered unchanged.
        super.setOnDatePickListener(listener);
    }

    /**
     * 确定时回调选中的年、月、日
     */
    public interface OnDatePickListener extends DatePicker.OnYearMonthDayPickListener {
    }
}
