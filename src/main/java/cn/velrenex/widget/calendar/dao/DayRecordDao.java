/*
 * Provides local reads and writes of calendar day records by wrapping DailyRecord rows from
 * DailyRecordDb. Reads convert each row into a DayRecord; writes unwrap the DayRecord back into
 * its DailyRecord through getDailyRecord. Several query methods are aliases that forward
 * unchanged.
 */
package cn.velrenex.widget.calendar.dao;

import android.content.Context;

import calendar.DayRecord;

import cn.velrenex.dao.greendao.DailyRecord;
import cn.velrenex.widget.calendar.calutil.DailyRecordDb;

import java.util.ArrayList;
import java.util.List;

/**
 * 日历每日记录(DayRecord)的本地读写, 记录存在每日记录表中(见 DailyRecordDb)
 * 类型: 1 体温, 7 同房
 */
public class DayRecordDao {

    /**
     * 体温记录的类型
     */
    public static final int TYPE_TEMPERATURE = 1;

    /**
     * A null result from the DB becomes an empty list, so callers can always iterate.
     */
    private static List<DayRecord> toDayRecords(List<DailyRecord> records) {
        List<DayRecord> dayRecords = new ArrayList<>();
        if (records != null) {
            for (DailyRecord record : records) {
                dayRecords.add(new DayRecord(record));
            }
        }
        return dayRecords;
    }

    /**
     * 某天某类型的记录
     */
    public static List<DayRecord> queryRecords(Context context, String date, int type) {
        // The type filter is passed through as an int, for example TYPE_TEMPERATURE.
        return toDayRecords(DailyRecordDb.queryRecords(context, date, type));
    }

    public static List<DayRecord> queryRecordsByType(Context context, String date, int type) {
        return queryRecords(context, date, type);
    }

    public static List<DayRecord> queryByDate(Context context, String date, int type) {
        return queryRecords(context, date, type);
    }

    /**
     * 某天的体温记录
     */
    public static List<DayRecord> queryTemperatureRecords(Context context, String date) {
        return queryRecords(context, date, TYPE_TEMPERATURE);
    }

    /**
     * 某天的全部记录
     */
    public static List<DayRecord> queryRecordsByDate(Context context, String date) {
        return toDayRecords(DailyRecordDb.queryRecordsByDate(context, date));
    }

    /**
     * Looks up a record id by key with no conversion.
     */
    public static String getRecordId(Context context, String key) {
        return DailyRecordDb.getRecordId(context, key);
    }

    /**
     * 本地新增, 等待上传
     */
    public static void insert(Context context, DayRecord record) {
        // Stores the DailyRecord wrapped inside the DayRecord, so changes made to that wrapped
        // object are what get saved.
        DailyRecordDb.insert(context, record.getDailyRecord());
    }

    /**
     * 本地修改, 等待上传
     */
    public static void update(Context context, DayRecord record) {
        DailyRecordDb.update(context, record.getDailyRecord());
    }
}
