/*
 * One record for a calendar day, stored through LitePal's DataSupport and keyed by a date string.
 * A single row can hold several groups of optional values: a temperature, a gjny id and value,
 * medicine ids with a count, symptom ids with a name, pail, and a day-check id. calendertype tags
 * which kind of entry the row is. Every field is copied as given through its getter and setter.
 */
package cn.velrenex.dao.db;

import org.litepal.crud.DataSupport;

public class UserDayDataDB extends DataSupport {

    /**
     * The date is kept as a string, so any lookup by day depends on every writer using the same
     * text format.
     */
    private String date;
    private String bbt;
    private String gjnyid;
    private String gjnyvalue;
    private String medid;
    private String medicineid;
    /**
     * medcount is a primitive int, so a row that never had it set reads as 0 rather than as
     * missing.
     */
    private int medcount;
    private String symid;
    private String symptomid;
    private String pail;
    private String symptomname;
    private String daycheckid;
    /**
     * calendertype is a free string compared by value; nothing here limits it to the listed tags.
     */
    private String calendertype;// bbt代表体温，kyz代表高，检查单代表检查单

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getBbt() {
        return bbt;
    }

    public void setBbt(String bbt) {
        this.bbt = bbt;
    }

    public String getGjnyid() {
        return gjnyid;
    }

    public void setGjnyid(String gjnyid) {
        this.gjnyid = gjnyid;
    }

    public String getGjnyvalue() {
        return gjnyvalue;
    }

    public void setGjnyvalue(String gjnyvalue) {
        this.gjnyvalue = gjnyvalue;
    }

    public String getMedid() {
        return medid;
    }

    public void setMedid(String medid) {
        this.medid = medid;
    }

    public String getMedicineid() {
        return medicineid;
    }

    public void setMedicineid(String medicineid) {
        this.medicineid = medicineid;
    }

    public int getMedcount() {
        return medcount;
    }

    public void setMedcount(int medcount) {
        this.medcount = medcount;
    }

    public String getSymid() {
        return symid;
    }

    public void setSymid(String symid) {
        this.symid = symid;
    }

    public String getSymptomid() {
        return symptomid;
    }

    public void setSymptomid(String symptomid) {
        this.symptomid = symptomid;
    }

    public String getPail() {
        return pail;
    }

    public void setPail(String pail) {
        this.pail = pail;
    }

    public String getSymptomname() {
        return symptomname;
    }

    public void setSymptomname(String symptomname) {
        this.symptomname = symptomname;
    }

    public String getDaycheckid() {
        return daycheckid;
    }

    public void setDaycheckid(String daycheckid) {
        this.daycheckid = daycheckid;
    }

    public String getCalendertype() {
        return calendertype;
    }

    public void setCalendertype(String calendertype) {
        this.calendertype = calendertype;
    }

}
