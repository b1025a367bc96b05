/*
 * A surgery row stored through LitePal's DataSupport. It holds its own id and name plus a parent
 * id and name, so rows can be grouped by matching surgery_fatherid to another row's surgeryid.
 */
package cn.velrenex.dao.db;

import org.litepal.crud.DataSupport;

public class SurgeryDB extends DataSupport {
    private String surgeryid;// 手术id
    private String surgeryname;// 手术名字
    /**
     * The parent id and parent name are set independently, so nothing here keeps them in step with
     * each other or with a real parent row.
     */
    private String surgery_fatherid;// 父类id
    private String surgery_fathername;// 父类name

    public String getSurgeryid() {
        return surgeryid;
    }

    public void setSurgeryid(String surgeryid) {
        this.surgeryid = surgeryid;
    }

    public String getSurgeryname() {
        return surgeryname;
    }

    public void setSurgeryname(String surgeryname) {
        this.surgeryname = surgeryname;
    }

    public String getSurgery_fatherid() {
        return surgery_fatherid;
    }

    public void setSurgery_fatherid(String surgery_fatherid) {
        this.surgery_fatherid = surgery_fatherid;
    }

    public String getSurgery_fathername() {
        return surgery_fathername;
    }

    public void setSurgery_fathername(String surgery_fathername) {
        this.surgery_fathername = surgery_fathername;
    }

}
