/*
 * Read-only triple of type, period and content strings, all null unless populated reflectively.
 */
package cn.velrenex.dao;

/**
 * 经期提醒文案
 */
public class MenstAlertBean {

    private String type;
    private String period;
    private String content;

    public String getType() {
        return type;
    }

    public String getPeriod() {
        return period;
    }

    public String getContent() {
        return content;
    }
}
