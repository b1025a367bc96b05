/*
 * A phase row stored through LitePal's DataSupport. It holds its own id and name plus the id and
 * name of a parent phase, so rows can form a tree when phase_fatherid matches another row's
 * phaseid.
 */
package cn.velrenex.dao.db;

import org.litepal.crud.DataSupport;

public class PhaseDB extends DataSupport {
    private String phaseid;
    private String phasename;
    /**
     * Nothing here checks that the parent fields point to an existing row; both are copied as
     * given.
     */
    private String phase_fatherid;// 父类id
    private String phase_fathername;// 父类name

    public String getPhaseid() {
        return phaseid;
    }

    public void setPhaseid(String phaseid) {
        this.phaseid = phaseid;
    }

    public String getPhasename() {
        return phasename;
    }

    public void setPhasename(String phasename) {
        this.phasename = phasename;
    }

    public String getPhase_fatherid() {
        return phase_fatherid;
    }

    public void setPhase_fatherid(String phase_fatherid) {
        this.phase_fatherid = phase_fatherid;
    }

    public String getPhase_fathername() {
        return phase_fathername;
    }

    public void setPhase_fathername(String phase_fathername) {
        this.phase_fathername = phase_fathername;
    }

}
