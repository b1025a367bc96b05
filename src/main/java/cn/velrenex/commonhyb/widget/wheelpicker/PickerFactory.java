/*
 * Builds wheel-style pickers from the cn.qqtheme picker library and gives them one shared look:
 * pink text and lines, a grey top line that is hidden, a shared dialog animation and wheels that
 * do not loop. Each factory method creates a new picker, styles it, reads the current year, month
 * and day from DateCompareUtil, and sets a selectable range relative to that date. It then
 * preselects either a value parsed from a dash-separated string or the current date, and returns
 * the picker. None of these methods shows the picker. Two helpers restyle an existing WheelView in
 * place instead of creating one, and nothing is kept between calls.
 */
package cn.velrenex.commonhyb.widget.wheelpicker;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import cn.velrenex.common.util.DateCompareUtil;
import cn.velrenex.commonhyb.R;
import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.DateTimePicker;
import cn.qqtheme.framework.picker.NumberPicker;
import cn.qqtheme.framework.picker.OptionPicker;
import cn.qqtheme.framework.widget.WheelView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Has only static methods and no fields, so every call stands alone. Each call reads the current
 * date again and builds its own LineConfig, which means no two pickers share a config object.
 */
public class PickerFactory {
    /**
     * 生成的选择控件，分割线为红色，选中行文字为红色，不循环滚动
     */
    public static WheelView decorateWheelView(Context activity, WheelView pickerView) {
        //选中行的文字颜色
        pickerView.setTextColor(ContextCompat.getColor(activity, R.color.pink));

        //分隔线样式等的设置
        WheelView.LineConfig lineConfig = new WheelView.LineConfig();
        // A new LineConfig is built for each call, so changing one wheel's line settings later
        // never touches another wheel styled by this method.
        lineConfig.setColor(ContextCompat.getColor(activity, R.color.pink));//线颜色
        lineConfig.setAlpha(140);//线透明度
        // Written as float division so the ratio is 0.125. Written as the ints 1 / 8, it would be
        // 0.
        lineConfig.setRatio(1.0f / 8.0f);

        pickerView.setLineConfig(lineConfig);
        pickerView.setCycleDisable(true);//不循环滚动

        // Returns the same instance it was given, now changed, so a caller can style a wheel and
        // use it in one expression.
        return pickerView;
    }


    public static WheelView setupWheelView(Context activity, WheelView pickerView) {
        // Delegates without changes, so this gives exactly the same styling as decorateWheelView.
        return decorateWheelView(activity, pickerView);
    }

    /**
     * 生成的WheelView，不显示分割线
     */
    public static WheelView decorateWheelViewNoDivider(Context activity, WheelView pickerView) {


        //选中行获取焦点时的文字颜色;各个区域文字颜色
        pickerView.setTextColor(ContextCompat.getColor(activity, R.color.topic_detail_reply_floor), ContextCompat.getColor(activity, R.color.pink2));
        // Unlike decorateWheelView, this sets an explicit text size and passes two text colours to
        // the wheel instead of one.
        pickerView.setTextSize(14);

        //分隔线样式等的设置
        WheelView.DividerConfig dividerConfig = new WheelView.DividerConfig();
        // Hides the divider through DividerConfig. decorateWheelView uses a LineConfig and never
        // sets its visibility.
        dividerConfig.setVisible(false);
        pickerView.setDividerConfig(dividerConfig);
        pickerView.setCycleDisable(true);//不循环滚动

        return pickerView;
    }


    /**
     * 日期选择器，mode为0时选年月日，为1时选年月
     *
     * @param dateStr 默认选中的日期，格式如2015-11-11。为空或无法解析时选中今天
     */
    public static HybDatePicker createHybDatePicker(Activity activity, int mode, String dateStr) {
        // mode goes to the constructor and also picks the select call below. Only 0 (year, month,
        // day) and 1 (year, month) lead to a select call, so any other value leaves the picker
        // with no preselection from this method.
        final HybDatePicker picker = new HybDatePicker(activity, mode);
        picker.setTitleText("选择日期");
        picker.setAnimationStyle(R.style.sharedialogstyle);
        picker.setTextColor(ContextCompat.getColor(activity, R.color.pink2), ContextCompat.getColor(activity, R.color.topic_detail_reply_floor));
        picker.setTopLineColor(ContextCompat.getColor(activity, R.color.gray_line));
        picker.setTopLineVisible(false);
        picker.setTitleTextColor(ContextCompat.getColor(activity, R.color.topic_detail_title));
        picker.setTitleTextSize(15);
        picker.setPressedTextColor(ContextCompat.getColor(activity, R.color.pink2));
        picker.setSubmitTextColor(ContextCompat.getColor(activity, R.color.pink2));
        picker.setCancelTextColor(ContextCompat.getColor(activity, R.color.topic_detail_reply_floor));
        picker.setCancelTextSize(14);
        picker.setSubmitTextSize(14);
        WheelView.LineConfig lineConfig = new WheelView.LineConfig();
        lineConfig.setColor(ContextCompat.getColor(activity, R.color.pink));//线颜色
        lineConfig.setAlpha(140);//线透明度
        lineConfig.setRatio(1.0f / 8.0f);
        // The line colour, alpha and ratio are still set, but the line is hidden, so those values
        // only take effect if something later sets it visible again.
        lineConfig.setVisible(false);
        picker.setLineConfig(lineConfig);
        picker.setCycleDisable(true);//不循环滚动

        /**
         * 当前日期
         */
        int currentYear = DateCompareUtil.getCurrentYear();
        int currentMonth = DateCompareUtil.getCurrentMonth();
        int currentDay = DateCompareUtil.getCurrentDay();

        /**
         * 选择区间：50年前到今天
         */
        picker.setStartDate(currentYear - 50, 1, currentDay);
        // The start keeps today's day of the month but uses January. With today at year Y, month
        // 6, day 20, the range runs from (Y-50)-01-20 up to Y-06-20, so no future date can be
        // chosen.
        picker.setEndDate(currentYear, currentMonth, currentDay);

        // TextUtils.isEmpty is true for both null and "", so either one goes to the else branch
        // and today is selected.
        if (!TextUtils.isEmpty(dateStr)) {
            try {
                // For "2015-11-11", split gives ["2015", "11", "11"], which Integer.valueOf turns
                // into 2015, 11 and 11. Year and month are parsed before the mode check, so a bad
                // year or month fails the same way in both modes.
                String[] dates = dateStr.split("-");
                int year = Integer.valueOf(dates[0]);
                int month = Integer.valueOf(dates[1]);


                if (mode == 0) {
                    // The day is only read in mode 0. "2015-11" therefore works in mode 1, but in
                    // mode 0 it throws ArrayIndexOutOfBoundsException and falls to the catch.
                    // Extra parts such as "2015-11-11-x" are ignored.
                    int day = Integer.valueOf(dates[2]);
                    picker.selectDate(year, month, day);
                } else if (mode == 1) {
                    picker.selectYearMonth(year, month);
                }


            } catch (Exception e) {
                // Any exception in the try ends up here: a missing part, a NumberFormatException
                // from text like "abc", or one thrown by the select call. The picker then falls
                // back to today, or to this month in mode 1.
                if (mode == 1) {
                    picker.selectYearMonth(currentYear, currentMonth);
                } else if (mode == 0) {
                    picker.selectDate(currentYear, currentMonth, currentDay);
                }

            }
        } else {
            // Same fallback as the catch branch. A mode other than 0 or 1 leaves the picker
            // unselected here too.
            if (mode == 1) {
                picker.selectYearMonth(currentYear, currentMonth);
            } else if (mode == 0) {
                picker.selectDate(currentYear, currentMonth, currentDay);
            }
        }

        return picker;
    }


    /**
     * 不显示分割线的日期选择器，mode为0时选年月日，为1时选年月
     *
     * @param dateStr 默认选中的日期，格式如2015-11-11。为空或无法解析时选中今天
     */
    public static HybDatePicker createHybDatePickerNoDivider(final Activity activity, int mode, String dateStr) {
        final HybDatePicker picker = new HybDatePicker(activity, mode);
        picker.setTitleText("选择日期");
        // Hides the divider directly, and the line is also set invisible through the LineConfig
        // below.
        picker.setDividerVisible(false);

        picker.setAnimationStyle(R.style.sharedialogstyle);
        picker.setTextColor(ContextCompat.getColor(activity, R.color.pink2), ContextCompat.getColor(activity, R.color.topic_detail_reply_floor));
        picker.setTopLineColor(ContextCompat.getColor(activity, R.color.gray_line));
        picker.setTopLineVisible(false);
        picker.setTitleTextColor(ContextCompat.getColor(activity, R.color.topic_detail_title));
        picker.setTitleTextSize(15);
        picker.setPressedTextColor(ContextCompat.getColor(activity, R.color.pink2));
        picker.setSubmitTextColor(ContextCompat.getColor(activity, R.color.pink2));
        picker.setCancelTextColor(ContextCompat.getColor(activity, R.color.topic_detail_reply_floor));
        picker.setCancelTextSize(14);
        picker.setSubmitTextSize(14);
        WheelView.LineConfig lineConfig = new WheelView.LineConfig();
        lineConfig.setColor(ContextCompat.getColor(activity, R.color.pink));//线颜色
        lineConfig.setAlpha(140);//线透明度
        lineConfig.setRatio(1.0f / 8.0f);
        lineConfig.setVisible(false);
        picker.setLineConfig(lineConfig);
        picker.setCycleDisable(true);//不循环滚动

        /**
         * 当前日期
         */
        int currentYear = DateCompareUtil.getCurrentYear();
        int currentMonth = DateCompareUtil.getCurrentMonth();
        int currentDay = DateCompareUtil.getCurrentDay();

        /**
         * 选择区间:50年前到一年后
         */
        picker.setStartDate(currentYear - 50, 1, currentDay);
        // The end is one year after today: with today at Y-06-20, the last selectable date is
        // (Y+1)-06-20. The start matches createHybDatePicker.
        picker.setEndDate(currentYear + 1, currentMonth, currentDay);

        // The branches are written in the opposite order from createHybDatePicker, but empty,
        // null, parsed and unparseable input lead to the same selections as there.
        if (TextUtils.isEmpty(dateStr)) {
            if (mode == 1) {
                picker.selectYearMonth(currentYear, currentMonth);
            } else if (mode == 0) {
                picker.selectDate(currentYear, currentMonth, currentDay);
            }
        } else {
            try {
                String[] dates = dateStr.split("-");
                int year = Integer.valueOf(dates[0]);
                int month = Integer.valueOf(dates[1]);

                // Here the day is parsed only inside the mode 0 branch. A two-part string in mode
                // 0 still throws on dates[2] and falls back to today.
                if (mode == 1) {
                    picker.selectYearMonth(year, month);
                } else if (mode == 0) {
                    int day = Integer.valueOf(dates[2]);
                    picker.selectDate(year, month, day);
                }


            } catch (Exception e) {
                if (mode == 1) {
                    picker.selectYearMonth(currentYear, currentMonth);
                } else if (mode == 0) {
                    picker.selectDate(currentYear, currentMonth, currentDay);
                }

            }
        }

        return picker;
    }


    /**
     * 完整日期(年月日)选择器，选择范围为当前日期前后100年
     *
     * @param dateStr 默认选中的日期，格式如2015-11-11。为空时选中今天
     */
    public static DatePicker createDatePicker(Activity activity, String dateStr) {
        // Uses the library DatePicker instead of HybDatePicker, and its styling uses larger title
        // and button text than the Hyb variants.
        final DatePicker picker = new DatePicker(activity);
        picker.setTitleText("选择日期");
        picker.setAnimationStyle(R.style.sharedialogstyle);
        picker.setTextColor(ContextCompat.getColor(activity, R.color.pink));
        picker.setTopLineColor(ContextCompat.getColor(activity, R.color.gray_line));
        picker.setTopLineVisible(false);
        picker.setTitleTextColor(ContextCompat.getColor(activity, R.color.black));
        picker.setTitleTextSize(20);
        picker.setPressedTextColor(ContextCompat.getColor(activity, R.color.pink));
        picker.setSubmitTextColor(ContextCompat.getColor(activity, R.color.pink));
        picker.setCancelTextColor(ContextCompat.getColor(activity, R.color.pink));
        picker.setCancelTextSize(18);
        picker.setSubmitTextSize(18);
        WheelView.LineConfig lineConfig = new WheelView.LineConfig();
        lineConfig.setColor(ContextCompat.getColor(activity, R.color.pink));//线颜色
        lineConfig.setAlpha(140);//线透明度
        lineConfig.setRatio(1.0f / 8.0f);
        picker.setLineConfig(lineConfig);
        picker.setCycleDisable(true);//不循环滚动

        /**
         * 当前日期
         */
        int currentYear = DateCompareUtil.getCurrentYear();
        int currentMonth = DateCompareUtil.getCurrentMonth();
        int currentDay = DateCompareUtil.getCurrentDay();

        /**
         * 选择区间
         *
         * 此处选择今天前后的100年
         */
        picker.setRangeStart(currentYear - 100, 1, 1);
        // The start, set above, is January 1 of Y-100 and the end is January 1 of Y+100. With Y at
        // the current year, the window is 200 years wide and ends on a January 1, not on today's
        // month and day.
        picker.setRangeEnd(currentYear + 100, 1, 1);

        // Unlike the Hyb factories, the catch below is empty. An unparseable or too-short string
        // leads to no setSelectedItem call at all, so the picker keeps whatever selection it
        // starts with instead of falling back to today.
        if (!TextUtils.isEmpty(dateStr)) {
            try {
                String[] dates = dateStr.split("-");
                int year = Integer.valueOf(dates[0]);
                int month = Integer.valueOf(dates[1]);
                int day = Integer.valueOf(dates[2]);
                // All three parts must parse. "2015-11" throws on dates[2] and leaves the
                // selection untouched.
                picker.setSelectedItem(year, month, day);
            } catch (Exception e) {

            }
        } else {
            picker.setSelectedItem(currentYear, currentMonth, currentDay);
        }

        return picker;
    }


    /**
     * 生成的年月选择器，选择范围为当前日期前后100年
     *
     * @param dateStr 默认选中的日期，格式如2015-11。为空时选中当前年月
     */
    public static DatePicker createYearMonthPicker(Activity activity, String dateStr) {
        // The second constructor argument goes with the two-argument setSelectedItem(year, month)
        // used below, matching the year-month picking described above.
        DatePicker picker = new DatePicker(activity, 1);
        picker.setTitleText("选择日期");
        // Adds top padding, which createDatePicker does not set. The rest of the styling matches
        // it.
        picker.setTopPadding(10);
        picker.setAnimationStyle(R.style.sharedialogstyle);
        picker.setTextColor(ContextCompat.getColor(activity, R.color.pink));
        picker.setTopLineColor(ContextCompat.getColor(activity, R.color.gray_line));
        picker.setTopLineVisible(false);
        picker.setTitleTextColor(ContextCompat.getColor(activity, R.color.black));
        picker.setTitleTextSize(20);
        picker.setPressedTextColor(ContextCompat.getColor(activity, R.color.pink));
        picker.setSubmitTextColor(ContextCompat.getColor(activity, R.color.pink));
        picker.setCancelTextColor(ContextCompat.getColor(activity, R.color.pink));
        picker.setCancelTextSize(18);
        picker.setSubmitTextSize(18);
        WheelView.LineConfig lineConfig = new WheelView.LineConfig();
        lineConfig.setColor(ContextCompat.getColor(activity, R.color.pink));//线颜色
        lineConfig.setAlpha(140);//线透明度
        lineConfig.setRatio(1.0f / 8.0f);
        picker.setLineConfig(lineConfig);
        picker.setCycleDisable(true);//不循环滚动

        /**
         * 当前日期
         */
        int currentYear = DateCompareUtil.getCurrentYear();
        int currentMonth = DateCompareUtil.getCurrentMonth();
        int currentDay = DateCompareUtil.getCurrentDay();

        /**
         * 选择区间
         *
         * 此处选择今天前后的100年
         */
        picker.setRangeStart(currentYear - 100, 1, 1);
        // Same 200-year window as createDatePicker. Only the year and month of these bounds matter
        // for what is shown, but the day is still passed.
        picker.setRangeEnd(currentYear + 100, 1, 1);

        if (!TextUtils.isEmpty(dateStr)) {
            try {
                // Only the first two parts are read, so both "2015-11" and "2015-11-11" select
                // 2015 and 11. A failure leaves the selection as the picker had it, because the
                // catch does nothing.
                String[] dates = dateStr.split("-");
                int year = Integer.valueOf(dates[0]);
                int month = Integer.valueOf(dates[1]);
                picker.setSelectedItem(year, month);
            } catch (Exception e) {

            }
        } else {
            // With no string given, the current year and month are selected, and that always falls
            // inside the range set above.
            picker.setSelectedItem(currentYear, currentMonth);
        }

        return picker;
    }


    /**
     * 生成的年月选择器，选择范围为当前日期前50年到现在的时间
     *
     * @param dateStr 默认选中的日期，格式如2015-11。为空时选中当前年月
     */
    public static DatePicker createYearMonthPickerUntilToday(Activity activity, String dateStr) {
        // Built and styled the same way as createYearMonthPicker. Only the range differs.
        DatePicker picker = new DatePicker(activity, 1);
        picker.setTitleText("选择日期");
        picker.setTopPadding(10);
        picker.setAnimationStyle(R.style.sharedialogstyle);
        picker.setTextColor(ContextCompat.getColor(activity, R.color.pink));
        picker.setTopLineColor(ContextCompat.getColor(activity, R.color.gray_line));
        picker.setTopLineVisible(false);
        picker.setTitleTextColor(ContextCompat.getColor(activity, R.color.black));
        picker.setTitleTextSize(20);
        picker.setPressedTextColor(ContextCompat.getColor(activity, R.color.pink));
        picker.setSubmitTextColor(ContextCompat.getColor(activity, R.color.pink));
        picker.setCancelTextColor(ContextCompat.getColor(activity, R.color.pink));
        picker.setCancelTextSize(18);
        picker.setSubmitTextSize(18);
        WheelView.LineConfig lineConfig = new WheelView.LineConfig();
        lineConfig.setColor(ContextCompat.getColor(activity, R.color.pink));//线颜色
        lineConfig.setAlpha(140);//线透明度
        lineConfig.setRatio(1.0f / 8.0f);
        picker.setLineConfig(lineConfig);
        picker.setCycleDisable(true);//不循环滚动

        /**
         * 当前日期，作为是否合法的依据，今天以前都合法
         */
        int currentYear = DateCompareUtil.getCurrentYear();
        int currentMonth = DateCompareUtil.getCurrentMonth();
        int currentDay = DateCompareUtil.getCurrentDay();

        /**
         * 选择区间
         *
         * 此处选择今天前50年
         */
        picker.setRangeStart(currentYear - 50, 1, 1);
        // The end is today's full date, so the current month is the latest one offered. The start
        // is January of Y-50.
        picker.setRangeEnd(currentYear, currentMonth, currentDay);

        if (!TextUtils.isEmpty(dateStr)) {
            try {
                String[] dates = dateStr.split("-");
                int year = Integer.valueOf(dates[0]);
                int month = Integer.valueOf(dates[1]);
                // A parsed month later than the current one, or a year outside the range, is
                // passed on as it is. This method does not clamp it.
                picker.setSelectedItem(year, month);
            } catch (Exception e) {

            }
        } else {
            // Selects the current year and month, which is exactly the end of the range.
            picker.setSelectedItem(currentYear, currentMonth);
        }

        return picker;
    }

    /**
     * 年月日时分选择器。最小单位为分，选择范围为当前年份前后10年
     *
     * @param mills 默认选中的时间，单位为秒
     */
    public static DateTimePicker createDateTimePicker(Activity activity, long mills) {
        DateTimePicker picker = new DateTimePicker(activity, 3);

        picker.setTitleText("选择日期");
        picker.setTopPadding(10);
        picker.setAnimationStyle(R.style.sharedialogstyle);
        picker.setTextColor(ContextCompat.getColor(activity, R.color.pink));
        picker.setTopLineColor(ContextCompat.getColor(activity, R.color.gray_line));
        picker.setTopLineVisible(false);
        picker.setTitleTextColor(ContextCompat.getColor(activity, R.color.black));
        picker.setTitleTextSize(20);
        picker.setPressedTextColor(ContextCompat.getColor(activity, R.color.pink));
        picker.setSubmitTextColor(ContextCompat.getColor(activity, R.color.pink));
        picker.setCancelTextColor(ContextCompat.getColor(activity, R.color.pink));
        picker.setCancelTextSize(18);
        picker.setSubmitTextSize(18);
        WheelView.LineConfig lineConfig = new WheelView.LineConfig();
        lineConfig.setColor(ContextCompat.getColor(activity, R.color.pink));//线颜色
        lineConfig.setAlpha(140);//线透明度
        lineConfig.setRatio(1.0f / 8.0f);
        picker.setLineConfig(lineConfig);
        picker.setCycleDisable(true);//不循环滚动

        /**
         * 当前年份
         */
        int currentYear = DateCompareUtil.getCurrentYear();

        // setRange takes years only here: Y-10 through Y+10, so 21 years are offered.
        picker.setRange(currentYear - 10, currentYear + 10);

        // mills holds seconds and is multiplied into milliseconds for Date. For example, 60
        // becomes 60000 ms, which is one minute after the epoch. An input above about 9.2e15
        // seconds overflows the long and wraps around.
        long time1 = mills * 1000;
        Calendar calendar = null;
        try {
            // Calendar.getInstance uses the device's default time zone. The same seconds value can
            // therefore preselect different hours or days on devices set to different zones.
            calendar = Calendar.getInstance();
            calendar.setTime(new Date(time1));
            // Calendar.MONTH counts from 0, so 1 is added to give the picker a month from 1 to 12.
            // If anything here throws, the empty catch leaves the picker's own initial selection
            // in place.
            picker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
        } catch (Exception e) {

        }

        return picker;
    }


    /**
     * 生成的选择框，选择范围为当前日期100年前到当前日期
     *
     * @param dateStr 默认选中的日期，格式如2015-11-11。为空时选中今天
     */
    public static DatePicker createDatePickerUntilToday(Activity activity, String dateStr) {
        // Styled like createDatePicker, with top padding added. Cycling is not configured in this
        // method.
        DatePicker picker = new DatePicker(activity);
        picker.setTitleText("选择日期");
        picker.setTopPadding(10);
        picker.setAnimationStyle(R.style.sharedialogstyle);
        picker.setTextColor(ContextCompat.getColor(activity, R.color.pink));
        picker.setTopLineColor(ContextCompat.getColor(activity, R.color.gray_line));
        picker.setTopLineVisible(false);
        picker.setTitleTextColor(ContextCompat.getColor(activity, R.color.black));
        picker.setTitleTextSize(20);
        picker.setPressedTextColor(ContextCompat.getColor(activity, R.color.pink));
        picker.setSubmitTextColor(ContextCompat.getColor(activity, R.color.pink));
        picker.setCancelTextColor(ContextCompat.getColor(activity, R.color.pink));
        picker.setCancelTextSize(18);
        picker.setSubmitTextSize(18);
        WheelView.LineConfig lineConfig = new WheelView.LineConfig();
        lineConfig.setColor(ContextCompat.getColor(activity, R.color.pink));//线颜色
        lineConfig.setAlpha(140);//线透明度
        lineConfig.setRatio(1.0f / 8.0f);
        picker.setLineConfig(lineConfig);

        /**
         * 当前日期，作为是否合法的依据，今天以前都合法
         */
        int currentYear = DateCompareUtil.getCurrentYear();
        int currentMonth = DateCompareUtil.getCurrentMonth();
        int currentDay = DateCompareUtil.getCurrentDay();

        /**
         * 选择区间
         *
         * 此处选择当前100年前开始的100年。为当前100年前到当前的时间
         */
        picker.setRangeStart(currentYear - 100, 1, 1);
        // From January 1 of Y-100 through today, so future dates are not offered.
        picker.setRangeEnd(currentYear, currentMonth, currentDay);

        if (!TextUtils.isEmpty(dateStr)) {
            try {
                String[] dates = dateStr.split("-");
                int year = Integer.valueOf(dates[0]);
                int month = Integer.valueOf(dates[1]);
                int day = Integer.valueOf(dates[2]);
                // A string with fewer than three parts, or with text that is not a number, ends in
                // the empty catch, and the selection is left unset.
                picker.setSelectedItem(year, month, day);
            } catch (Exception e) {

            }
        } else {
            // Today is both the default selection and the end of the range.
            picker.setSelectedItem(currentYear, currentMonth, currentDay);
        }

        return picker;
    }


    /**
     * 生成的选择框，选择范围为当前日期到100年后，默认选中今天
     */
    public static DatePicker createFutureDatePicker(Activity activity) {
        DatePicker picker = new DatePicker(activity);
        picker.setTitleText("选择日期");
        picker.setTopPadding(10);
        picker.setAnimationStyle(R.style.sharedialogstyle);
        picker.setTextColor(ContextCompat.getColor(activity, R.color.pink));
        picker.setTopLineColor(ContextCompat.getColor(activity, R.color.gray_line));
        picker.setTopLineVisible(false);
        picker.setTitleTextColor(ContextCompat.getColor(activity, R.color.black));
        picker.setTitleTextSize(20);
        picker.setPressedTextColor(ContextCompat.getColor(activity, R.color.pink));
        picker.setSubmitTextColor(ContextCompat.getColor(activity, R.color.pink));
        picker.setCancelTextColor(ContextCompat.getColor(activity, R.color.pink));
        picker.setCancelTextSize(18);
        picker.setSubmitTextSize(18);
        WheelView.LineConfig lineConfig = new WheelView.LineConfig();
        lineConfig.setColor(ContextCompat.getColor(activity, R.color.pink));//线颜色
        lineConfig.setAlpha(140);//线透明度
        lineConfig.setRatio(1.0f / 8.0f);
        picker.setLineConfig(lineConfig);
        picker.setCycleDisable(true);//不循环滚动

        /**
         * 当前日期，作为是否合法的依据，今天以后都合法
         */
        int currentYear = DateCompareUtil.getCurrentYear();
        int currentMonth = DateCompareUtil.getCurrentMonth();
        int currentDay = DateCompareUtil.getCurrentDay();

        /**
         * 选择区间
         *
         * 此处选择当前日期后100年
         */
        picker.setRangeStart(currentYear, currentMonth, currentDay);
        // From today through January 1 of Y+100. The earliest selectable day is today, so past
        // dates are not offered.
        picker.setRangeEnd(currentYear + 100, 1, 1);

        // The preselected date equals the range start. No input string is accepted here, so
        // nothing else can be preselected.
        picker.setSelectedItem(currentYear, currentMonth, currentDay);


        return picker;
    }


    public static NumberPicker createNumberPicker(Activity activity) {
        // Only styling is applied. No range, step or selected value is set in this method, and no
        // title text either, unlike the date factories.
        NumberPicker picker = new NumberPicker(activity);
        picker.setAnimationStyle(R.style.sharedialogstyle);
        picker.setTopPadding(10);

        picker.setTextColor(ContextCompat.getColor(activity, R.color.pink));
        picker.setTopLineColor(ContextCompat.getColor(activity, R.color.gray_line));
        picker.setTopLineVisible(false);
        picker.setTitleTextColor(ContextCompat.getColor(activity, R.color.black));
        picker.setTitleTextSize(20);
        picker.setPressedTextColor(ContextCompat.getColor(activity, R.color.pink));
        picker.setSubmitTextColor(ContextCompat.getColor(activity, R.color.pink));
        picker.setCancelTextColor(ContextCompat.getColor(activity, R.color.pink));
        picker.setCancelTextSize(18);
        picker.setSubmitTextSize(18);
        WheelView.LineConfig lineConfig = new WheelView.LineConfig();
        lineConfig.setColor(ContextCompat.getColor(activity, R.color.pink));//线颜色
        lineConfig.setAlpha(140);//线透明度
        lineConfig.setRatio(1.0f / 8.0f);
        picker.setLineConfig(lineConfig);
        picker.setCycleDisable(true);//不循环滚动


        return picker;
    }

    /**
     * 生成的选项选择器
     */
    public static OptionPicker createOptionPicker(Activity activity, List<String> list) {
        // The options are passed to the constructor in list order. This method sets no default
        // selection, so that comes from the picker itself or from the caller.
        OptionPicker picker = new OptionPicker(activity, list);
        picker.setTopPadding(10);
        picker.setAnimationStyle(R.style.sharedialogstyle);
        picker.setTextColor(ContextCompat.getColor(activity, R.color.pink));
        picker.setTopLineColor(ContextCompat.getColor(activity, R.color.gray_line));
        picker.setTopLineVisible(false);
        picker.setTitleTextColor(ContextCompat.getColor(activity, R.color.black));
        picker.setTitleTextSize(20);
        picker.setPressedTextColor(ContextCompat.getColor(activity, R.color.pink));
        picker.setSubmitTextColor(ContextCompat.getColor(activity, R.color.pink));
        picker.setCancelTextColor(ContextCompat.getColor(activity, R.color.pink));
        picker.setCancelTextSize(18);
        picker.setSubmitTextSize(18);
        WheelView.LineConfig lineConfig = new WheelView.LineConfig();
        lineConfig.setColor(ContextCompat.getColor(activity, R.color.pink));//线颜色
        lineConfig.setAlpha(140);//线透明度
        lineConfig.setRatio(1.0f / 8.0f);
        picker.setLineConfig(lineConfig);
        picker.setCycleDisable(true);//不循环滚动

        // Returned styled but not shown. Any listener has to be attached by the caller.
        return picker;
    }
}
