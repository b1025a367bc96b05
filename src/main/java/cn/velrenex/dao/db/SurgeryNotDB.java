/*
 * A surgery reminder row stored through LitePal's DataSupport. It holds the surgery id and name, a
 * reminder date as a string, a separate long value, and two int fields, all copied through plain
 * getters and setters without validation.
 */
package cn.velrenex.dao.db;

import org.litepal.crud.DataSupport;

public class SurgeryNotDB extends DataSupport {
    private String surgery_id;
    private String surgery_name;
    private String alartdate;
    /**
     * This long and the string alartdate are set by separate setters, so nothing here keeps them
     * consistent with each other.
     */
    private long data;
    private int isalart;
    private int isclose;

    public String getSurgery_id() {
        return surgery_id;
    }

    public void setSurgery_id(String surgery_id) {
        this.surgery_id = surgery_id;
    }

    public String getSurgery_name() {
        return surgery_name;
    }

    public void setSurgery_name(String surgery_name) {
        this.surgery_name = surgery_name;
    }

    public String getAlartdate() {
        return alartdate;
    }

    public void setAlartdate(String alartdate) {
        this.alartdate = alartdate;
    }

    public long getData() {
        return data;
    }

    public void setData(long data) {
        this.data = data;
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

}
