// Stand-in for AndroidPicker 1.5 (cn.qqtheme.framework.picker.DatePicker): a DateTimePicker without
// the time wheels; mode 0 picks year, month and day, mode 1 year and month.
package cn.qqtheme.framework.picker;

import android.app.Activity;

public class DatePicker extends DateTimePicker {

    public DatePicker(Activity activity) {
        this(activity, YEAR_MONTH_DAY);
    }

    public DatePicker(Activity activity, int mode) {
        super(activity, mode, NONE);
    }

    public void setRangeStart(int startYear, int startMonth, int startDay) {
        setDateRangeStart(startYear, startMonth, startDay);
    }

    public void setRangeEnd(int endYear, int endMonth, int endDay) {
        setDateRangeEnd(endYear, endMonth, endDay);
    }

    public void setSelectedItem(int year, int month, int day) {
        setDateSelected(year, month, day);
    }

    /**
     * This stub always reads the two values as year and month and uses day 1; AndroidPicker reads
     * them as month and day in MONTH_DAY mode.
     */
    public void setSelectedItem(int year, int month) {
        setDateSelected(year, month, 1);
    }

    public void setOnDatePickListener(OnDatePickListener listener) {
        setDateListener(listener);
    }

    public interface OnDatePickListener extends OnDateTimePickListener {
    }

    public interface OnYearMonthDayPickListener extends OnDatePickListener {
        void onDatePicked(String year, String month, String day);
    }

    public interface OnYearMonthPickListener extends OnDatePickListener {
        void onDatePicked(String year, String month);
    }
}
