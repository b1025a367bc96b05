/*
 * Read-only summary of an adviser service: name, hint, remark and notice text, detail image list,
 * GoodsServicesBean entries, persons and notes. The getters return the stored lists themselves,
 * and any field never set stays null.
 */
package cn.velrenex.dao;

import java.util.List;

/**
 * 顾问服务简介
 */
public class AdviserSummaryBean {

    private String name;
    private String hint;
    private String remark;
    private String notice;
    private List<String> detail_imgs;
    private List<GoodsServicesBean> services;
    private List<String> persons;
    private List<String> notes;

    public String getName() {
        return name;
    }

    public String getHint() {
        return hint;
    }

    public String getRemark() {
        return remark;
    }

    public String getNotice() {
        return notice;
    }

    public List<String> getDetail_imgs() {
        return detail_imgs;
    }

    public List<GoodsServicesBean> getServices() {
        return services;
    }

    public List<String> getPersons() {
        return persons;
    }

    public List<String> getNotes() {
        return notes;
    }
}
