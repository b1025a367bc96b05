/*
 * Unwraps each DayRecord into its DailyRecord and sends the whole list to
 * CalendarSyncUtil.syncRecords in a single call.
 */
package cn.velrenex.widget.calendar.dao;

import android.content.Context;

import calendar.DayRecord;

import cn.velrenex.dao.greendao.DailyRecord;
import cn.velrenex.widget.calendar.calutil.CalendarSyncUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 把日历每日记录上传到服务器
 */
public class DayRecordSync {

    public static void syncRecords(Context context, List<DayRecord> records) {
        List<DailyRecord> dailyRecords = new ArrayList<>();
        // records must not be null; an empty list still reaches CalendarSyncUtil.
        for (DayRecord record : records) {
            dailyRecords.add(record.getDailyRecord());
        }
        CalendarSyncUtil.syncRecords(context, dailyRecords);
    }
}
