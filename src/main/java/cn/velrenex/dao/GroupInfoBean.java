/*
 * Bundles a QuanZiBean with two RankBean lists, admins and members, behind plain getters and
 * setters.
 */
package cn.velrenex.dao;

import java.util.List;

public class GroupInfoBean {

    private QuanZiBean quanzi;
    private List<RankBean> admins;
    private List<RankBean> members;

    /**
     * Returns the stored list reference itself, so any change a caller makes to it shows up in
     * this bean.
     */
    public List<RankBean> getAdmins() {
        return admins;
    }

    public void setAdmins(List<RankBean> admins) {
        this.admins = admins;
    }

    public List<RankBean> getMembers() {
        return members;
    }

    public void setMembers(List<RankBean> members) {
        this.members = members;
    }

    public QuanZiBean getQuanzi() {
        return quanzi;
    }

    public void setQuanzi(QuanZiBean quanzi) {
        this.quanzi = quanzi;
    }
}
