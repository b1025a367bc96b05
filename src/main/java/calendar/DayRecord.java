/*
 * Wraps one DailyRecord object and passes every setter and getVal straight through to it, so
 * changes land on the same instance that getDailyRecord hands back.
 */
package calendar;

import cn.velrenex.dao.greendao.DailyRecord;

/**
 * 日历中某一天的一条记录(体温、同房、排卵试纸等): 类型, 值, 日期, 所属年月, 本地/服务器id
 * 数据存在每日记录表(DailyRecord)中, 这里读写的就是那一行
 */
public class DayRecord {

    private final DailyRecord record;

    /**
     * Starts from an empty DailyRecord, so every field stays unset until a setter fills it.
     */
    public DayRecord() {
        this(new DailyRecord());
    }

    /**
     * Keeps the caller's object itself, not a copy, so edits made through this wrapper show up in
     * it.
     */
    public DayRecord(DailyRecord record) {
        this.record = record;
    }

    public DailyRecord getDailyRecord() {
        return record;
    }

    public void setRecord_id(String record_id) {
        record.setRecord_id(record_id);
    }

    public void setServer_id(String server_id) {
        record.setServer_id(server_id);
    }

    public void setUser_id(String user_id) {
        record.setUser_id(user_id);
    }

    public void setType(int type) {
        record.setType(type);
    }

    public String getVal() {
        return record.getVal();
    }

    public void setVal(String val) {
        record.setVal(val);
    }

    public void setRecord_date(String record_date) {
        record.setRecord_date(record_date);
    }

    public void setYear_mouth(String year_mouth) {
        record.setYear_mouth(year_mouth);
    }
}
