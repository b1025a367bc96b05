package cn.velrenex.dao;

/**
 * 日常记录的附加信息
 */
public class DailyRecordExtra {

    private String record_style;
    private String duration;
    private String power;

    public DailyRecordExtra() {
    }

    public String getRecord_style() {
        return record_style;
    }

    public void setRecord_style(String record_style) {
        this.record_style = record_style;
    }

    public String getDuration() {
        return duration;
    }

    public String getPower() {
        return power;
    }
}
