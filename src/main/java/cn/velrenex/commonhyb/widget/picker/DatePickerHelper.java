/*
 * Passes the activity and date string straight to PickerFactory.createDatePicker and returns its
 * picker unchanged.
 */
package cn.velrenex.commonhyb.widget.picker;

import android.app.Activity;

import cn.velrenex.commonhyb.widget.wheelpicker.PickerFactory;
import cn.qqtheme.framework.picker.DatePicker;

/**
 * 年月日选择器
 */
public class DatePickerHelper {

    /**
     * @param dateStr 默认选中的日期，格式如2015-11-11。为空时选中今天
     */
    public static DatePicker create(Activity activity, String dateStr) {
        return PickerFactory.createDatePicker(activity, dateStr);
    }
}
