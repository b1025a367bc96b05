/*
 * Holds one day record as public String fields only, with record_date and record_date_new kept
 * side by side.
 */
package cn.velrenex.dao;

public class CalDayBean {

    public String _id;
    public String record_id;
    public String user_id;
    public String type;
    public String val;
    public String sj_date;
    public String record_date;
    public String imgs;
    public String create_at;
    public String val_id;
    public String record_date_new;
}
