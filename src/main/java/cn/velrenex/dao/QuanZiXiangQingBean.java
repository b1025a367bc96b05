/*
 * Groups one circle's QuanZiBean with two lists of PaiHangBean, admins and members, each exposed
 * through a getter and setter.
 */
package cn.velrenex.dao;

import java.util.List;

public class QuanZiXiangQingBean {

    /**
     * Admins and members share the PaiHangBean type, so the list a record sits in is the only
     * thing here that tells them apart.
     */
    private QuanZiBean quanzi;
    /**
     * url : 26
     * name :
     * pic : 默认头像
     * note : 4
     */

    private List<PaiHangBean> admins;
    /**
     * url : 53000
     * name :
     * pic : 默认头像
     * note : 4
     */

    private List<PaiHangBean> members;

    public List<PaiHangBean> getAdmins() {
        return admins;
    }

    public void setAdmins(List<PaiHangBean> admins) {
        this.admins = admins;
    }

    public List<PaiHangBean> getMembers() {
        return members;
    }

    public void setMembers(List<PaiHangBean> members) {
        this.members = members;
    }

    public QuanZiBean getQuanzi() {
        return quanzi;
    }

    public void setQuanzi(QuanZiBean quanzi) {
        this.quanzi = quanzi;
    }
}
