/*
 * Holds one cycle's start and end dates as yyyy-MM-dd strings, together with its length, period
 * days and CalMenstDB row. It derives time bounds from those dates. getStartDate, getEndDate and
 * getDays are aliases for getStartDay, getEndDay and getMenstDays.
 */
package cn.velrenex.widget.calendar.model;

import cn.velrenex.dao.db.CalMenstDB;
import cn.velrenex.util.AppUtil;

/**
 * 一个月经周期: 从月经来潮日(startDay)到下次来潮的前一天(endDay), 日期为 yyyy-MM-dd
 */
public class CycleInfo {

    private String startDay;
    private String endDay;
    private int cycleLength;
    private int menstDays;
    private CalMenstDB db;

    public String getStartDay() {
        return startDay;
    }

    public void setStartDay(String startDay) {
        this.startDay = startDay;
    }

    public String getEndDay() {
        return endDay;
    }

    public void setEndDay(String endDay) {
        this.endDay = endDay;
    }

    public String getStartDate() {
        return startDay;
    }

    public String getEndDate() {
        return endDay;
    }

    public int getCycleLength() {
        return cycleLength;
    }

    public void setCycleLength(int cycleLength) {
        this.cycleLength = cycleLength;
    }

    public int getMenstDays() {
        return menstDays;
    }

    public void setMenstDays(int menstDays) {
        this.menstDays = menstDays;
    }

    /**
     * 月经天数
     */
    public int getDays() {
        return menstDays;
    }

    public CalMenstDB getDb() {
        return db;
    }

    public void setDb(CalMenstDB db) {
        this.db = db;
    }

    /**
     * 周期第一天零点, 毫秒
     */
    public long getStartMillis() {
        // Parses startDay on every call, so the value follows any later setStartDay.
        return AppUtil.parseDateMillis(startDay);
    }

    /**
     * 周期第一天零点, 秒(与记录的 sj_date 同单位)
     */
    public long getStartTime() {
        return getStartMillis() / 1000;
    }

    /**
     * 周期最后一天的最后一秒
     */
    public long getEndTime() {
        // Adds 86399 seconds to the midnight of endDay, so a timestamp anywhere on the last day is
        // <= getEndTime. A midnight of 0 gives 86399.
        return AppUtil.parseDateMillis(endDay) / 1000 + 24 * 60 * 60 - 1;
    }
}
