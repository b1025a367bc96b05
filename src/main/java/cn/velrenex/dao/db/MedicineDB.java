/*
 * Mutable LitePal model that extends DataSupport, which supplies its save, delete and query calls.
 * It stores a medicineid and a medicine_fathername string; both are set through plain setters and
 * are null until then.
 */
package cn.velrenex.dao.db;

import org.litepal.crud.DataSupport;

/**
 * Same layout as SurgeryDB: a medicine row carries its parent's name.
 */
public class MedicineDB extends DataSupport {
    private String medicineid;// 药品id
    private String medicine_fathername;// 父类name

    public String getMedicineid() {
        return medicineid;
    }

    public void setMedicineid(String medicineid) {
        this.medicineid = medicineid;
    }

    public String getMedicine_fathername() {
        return medicine_fathername;
    }

    public void setMedicine_fathername(String medicine_fathername) {
        this.medicine_fathername = medicine_fathername;
    }
}
