/*
 * A reminder row for one medicine, stored with LitePal. Because the class extends DataSupport,
 * each instance can be saved and queried as a table whose columns are the private fields below,
 * and those fields are reached only through plain getters and setters. The hour and the minute are
 * kept as separate strings, so callers must parse both before doing any time arithmetic.
 */
package cn.velrenex.dao.db;

import org.litepal.crud.DataSupport;

public class MedicineNotDB extends DataSupport {
    private String medicine_id;
    private String medicine_name;
    private String alarthour;
    private String alartminute;
    private String weekstring;
    /**
     * isalart and isclose are plain ints with no checks here, so any value is stored as given, and
     * a new row holds 0 for both until it is set.
     */
    private int isalart;
    private int isclose;
    private String alerts;
    public String getMedicine_id() {
        return medicine_id;
    }
    public void setMedicine_id(String medicine_id) {
        this.medicine_id = medicine_id;
    }
    public String getMedicine_name() {
        return medicine_name;
    }
    public void setMedicine_name(String medicine_name) {
        this.medicine_name = medicine_name;
    }
    public String getAlarthour() {
        return alarthour;
    }
    public void setAlarthour(String alarthour) {
        this.alarthour = alarthour;
    }
    public String getAlartminute() {
        return alartminute;
    }
    public void setAlartminute(String alartminute) {
        this.alartminute = alartminute;
    }
    public String getWeekstring() {
        return weekstring;
    }
    public void setWeekstring(String weekstring) {
        this.weekstring = weekstring;
    }
    public int getIsalart() {
        return isalart;
    }
    public void setIsalart(int isalart) {
        this.isalart = isalart;
    }
    public int getIsclose() {
        return isclose;
    }
    public void setIsclose(int isclose) {
        this.isclose = isclose;
    }
    public String getAlerts() {
        return alerts;
    }
    public void setAlerts(String alerts) {
        this.alerts = alerts;
    }

}
