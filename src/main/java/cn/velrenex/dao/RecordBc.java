/*
 * Record with five read-only strings (record_date, val, left, right, nei) and two settable ints,
 * type and dayIndex. Callers can assign only those two ints; the strings are filled reflectively
 * or stay null.
 */
package cn.velrenex.dao;

/**
 * B超测排记录
 */
public class RecordBc {

    private String record_date;
    private String val;
    private String left;
    private String right;
    private String nei;
    private int type;
    private int dayIndex; // 周期第几天

    public RecordBc() {
    }

    public String getRecord_date() {
        return record_date;
    }

    public String getVal() {
        return val;
    }

    public String getLeft() {
        return left;
    }

    public String getRight() {
        return right;
    }

    public String getNei() {
        return nei;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDayIndex() {
        return dayIndex;
    }

    public void setDayIndex(int dayIndex) {
        this.dayIndex = dayIndex;
    }
}
