package calendar;

/**
 * 日历中某一天的一条记录(体温、同房、排卵试纸等): 类型, 值, 日期, 所属年月, 本地/服务器id
 */
public class DayRecord {

    private String record_id;
    private String server_id;
    private String user_id;
    private int type;
    private String val;
    /**
     * yyyy-MM-dd
     */
    private String record_date;
    /**
     * yyyy-MM
     */
    private String year_mouth;

    public String getRecord_id() {
        return record_id;
    }

    public void setRecord_id(String record_id) {
        this.record_id = record_id;
    }

    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getVal() {
        return val;
    }

    public void setVal(String val) {
        this.val = val;
    }

    public String getRecord_date() {
        return record_date;
    }

    public void setRecord_date(String record_date) {
        this.record_date = record_date;
    }

    public String getYear_mouth() {
        return year_mouth;
    }

    public void setYear_mouth(String year_mouth) {
        this.year_mouth = year_mouth;
    }
}
