// Stand-in for AndroidPicker 1.5 (cn.qqtheme.framework.picker.DateTimePicker): wheels for year, month
// and day and/or hour and minute within a range; on submit the listener gets the picked values as
// zero-padded strings.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import cn.qqtheme.framework.widget.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DateTimePicker extends WheelPicker {
    public static final int NONE = -1;
    public static final int YEAR_MONTH_DAY = 0;
    public static final int YEAR_MONTH = 1;
    public static final int MONTH_DAY = 2;
    public static final int HOUR_24 = 3;
    public static final int HOUR_12 = 4;

    protected int dateMode;
    protected int timeMode;
    private int startYear = 2010, startMonth = 1, startDay = 1;
    private int endYear = 2020, endMonth = 12, endDay = 31;
    private int selectedYear, selectedMonth, selectedDay, selectedHour, selectedMinute;
    private WheelView yearView, monthView, dayView, hourView, minuteView;
    private OnDateTimePickListener onDateTimePickListener;

    public DateTimePicker(Activity activity, int timeMode) {
        this(activity, YEAR_MONTH_DAY, timeMode);
    }

    public DateTimePicker(Activity activity, int dateMode, int timeMode) {
        super(activity);
        this.dateMode = dateMode;
        this.timeMode = timeMode;
        Calendar calendar = Calendar.getInstance();
        selectedYear = calendar.get(Calendar.YEAR);
        selectedMonth = calendar.get(Calendar.MONTH) + 1;
        selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
        selectedHour = calendar.get(Calendar.HOUR_OF_DAY);
        selectedMinute = calendar.get(Calendar.MINUTE);
    }

    public void setRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.startMonth = 1;
        this.startDay = 1;
        this.endYear = endYear;
        this.endMonth = 12;
        this.endDay = 31;
    }

    public void setDateRangeStart(int startYear, int startMonth, int startDay) {
        this.startYear = startYear;
        this.startMonth = startMonth;
        this.startDay = startDay;
    }

    public void setDateRangeEnd(int endYear, int endMonth, int endDay) {
        this.endYear = endYear;
        this.endMonth = endMonth;
        this.endDay = endDay;
    }

    public void setDateTimeSelected(int year, int month, int day, int hour, int minute) {
        this.selectedYear = year;
        this.selectedMonth = month;
        this.selectedDay = day;
        this.selectedHour = hour;
        this.selectedMinute = minute;
    }

    public void setSelectedItem(int year, int month, int day, int hour, int minute) {
        setDateTimeSelected(year, month, day, hour, minute);
    }

    public void setOnDateTimePickListener(OnDateTimePickListener listener) {
        this.onDateTimePickListener = listener;
    }

    protected void setDateSelected(int year, int month, int day) {
        this.selectedYear = year;
        this.selectedMonth = month;
        this.selectedDay = day;
    }

    protected void setDateListener(OnDateTimePickListener listener) {
        this.onDateTimePickListener = listener;
    }

    private static String fillZero(int number) {
        return number < 10 ? "0" + number : String.valueOf(number);
    }

    private static List<String> range(int from, int to) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(fillZero(i));
        }
        return list;
    }

    private int monthFrom() {
        return dateMode != MONTH_DAY && selectedYear == startYear ? startMonth : 1;
    }

    private int monthTo() {
        return dateMode != MONTH_DAY && selectedYear == endYear ? endMonth : 12;
    }

    private int dayFrom() {
        return selectedYear == startYear && selectedMonth == startMonth ? startDay : 1;
    }

    private int dayTo() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(selectedYear, selectedMonth - 1, 1);
        int max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        return selectedYear == endYear && selectedMonth == endMonth ? Math.min(endDay, max) : max;
    }

    private static int clamp(int value, int from, int to) {
        return Math.max(from, Math.min(to, value));
    }

    private void refreshMonths() {
        selectedMonth = clamp(selectedMonth, monthFrom(), monthTo());
        if (monthView != null) {
            monthView.setItems(range(monthFrom(), monthTo()));
            monthView.setSelectedIndex(selectedMonth - monthFrom());
        }
        refreshDays();
    }

    private void refreshDays() {
        selectedDay = clamp(selectedDay, dayFrom(), dayTo());
        if (dayView != null) {
            dayView.setItems(range(dayFrom(), dayTo()));
            dayView.setSelectedIndex(selectedDay - dayFrom());
        }
    }

    @Override
    protected View makeCenterView() {
        LinearLayout row = createRow();
        selectedYear = clamp(selectedYear, startYear, endYear);
        yearView = monthView = dayView = hourView = minuteView = null;
        if (dateMode == YEAR_MONTH_DAY || dateMode == YEAR_MONTH) {
            List<String> years = new ArrayList<>();
            for (int i = startYear; i <= endYear; i++) {
                years.add(String.valueOf(i));
            }
            yearView = createWheelView(years, selectedYear - startYear);
            addWheel(row, yearView);
        }
        if (dateMode != NONE) {
            monthView = createWheelView(new ArrayList<String>(), 0);
            addWheel(row, monthView);
        }
        if (dateMode == YEAR_MONTH_DAY || dateMode == MONTH_DAY) {
            dayView = createWheelView(new ArrayList<String>(), 0);
            addWheel(row, dayView);
        }
        refreshMonths();
        if (yearView != null) {
            yearView.setOnWheelListener(new WheelView.OnWheelListener() {
                @Override
                public void onSelected(boolean isUserScroll, int index, String item) {
                    selectedYear = startYear + index;
                    if (isUserScroll) {
                        refreshMonths();
                    }
                }
            });
        }
        if (monthView != null) {
            monthView.setOnWheelListener(new WheelView.OnWheelListener() {
                @Override
                public void onSelected(boolean isUserScroll, int index, String item) {
                    selectedMonth = monthFrom() + index;
                    if (isUserScroll) {
                        refreshDays();
                    }
                }
            });
        }
        if (dayView != null) {
            dayView.setOnWheelListener(new WheelView.OnWheelListener() {
                @Override
                public void onSelected(boolean isUserScroll, int index, String item) {
                    selectedDay = dayFrom() + index;
                }
            });
        }
        if (timeMode != NONE) {
            boolean hour12 = timeMode == HOUR_12;
            hourView = createWheelView(hour12 ? range(1, 12) : range(0, 23), hour12 ? (selectedHour + 11) % 12 : selectedHour);
            hourView.setOnWheelListener(new WheelView.OnWheelListener() {
                @Override
                public void onSelected(boolean isUserScroll, int index, String item) {
                    selectedHour = Integer.parseInt(item);
                }
            });
            addWheel(row, hourView);
            minuteView = createWheelView(range(0, 59), selectedMinute);
            minuteView.setOnWheelListener(new WheelView.OnWheelListener() {
                @Override
                public void onSelected(boolean isUserScroll, int index, String item) {
                    selectedMinute = index;
                }
            });
            addWheel(row, minuteView);
        }
        return row;
    }

    @Override
    protected void onSubmit() {
        if (onDateTimePickListener == null) {
            return;
        }
        String year = String.valueOf(selectedYear);
        String month = fillZero(selectedMonth);
        String day = fillZero(selectedDay);
        String hour = fillZero(selectedHour);
        String minute = fillZero(selectedMinute);
        if (onDateTimePickListener instanceof OnYearMonthDayTimePickListener) {
            ((OnYearMonthDayTimePickListener) onDateTimePickListener).onDateTimePicked(year, month, day, hour, minute);
        } else if (onDateTimePickListener instanceof DatePicker.OnYearMonthDayPickListener) {
            ((DatePicker.OnYearMonthDayPickListener) onDateTimePickListener).onDatePicked(year, month, day);
        } else if (onDateTimePickListener instanceof DatePicker.OnYearMonthPickListener) {
            ((DatePicker.OnYearMonthPickListener) onDateTimePickListener).onDatePicked(year, month);
        }
    }

    public interface OnDateTimePickListener {
    }

    public interface OnYearMonthDayTimePickListener extends OnDateTimePickListener {
        void onDateTimePicked(String year, String month, String day, String hour, String minute);
    }
}
