/*
 * Read-only day entry: date and treat strings plus two ints, appoint and today, which read 0 when
 * unset.
 */
package cn.velrenex.dao;

/**
 * 加号的一天
 */
public class PlusWeekItemBean {

    private String date;
    private String treat;
    private int appoint;
    private int today;

    public String getDate() {
        return date;
    }

    public String getTreat() {
        return treat;
    }

    public int getAppoint() {
        return appoint;
    }

    public int getToday() {
        return today;
    }
}
