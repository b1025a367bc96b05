/*
 * Getter and setter bean holding an int jiahao, several text fields, an int price and a nested
 * list treat_date. The accessors read and write the private fields directly with no checks, so
 * null or negative values pass through unchanged.
 */
package cn.velrenex.dao;

import java.util.List;

public class PlusInfoBean {



    /**
     * jiahao : 1058
     */

    private int jiahao;
    private String service;
    private String treat_addr;
    private String create_at;
    private String update_at;
    private String doct_id;
    private String treat_notice;
    private String id;
    private int treat_price;

    public String getCreate_at() {
        return create_at;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public String getDoct_id() {
        return doct_id;
    }

    public void setDoct_id(String doct_id) {
        this.doct_id = doct_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getJiahao() {
        return jiahao;
    }

    public void setJiahao(int jiahao) {
        this.jiahao = jiahao;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getTreat_addr() {
        return treat_addr;
    }

    public void setTreat_addr(String treat_addr) {
        this.treat_addr = treat_addr;
    }

    /**
     * Returns the stored list itself, not a copy, so edits made by a caller change this bean. Each
     * inner list is a group of PlusWeekItemBean entries.
     */
    public List<List<PlusWeekItemBean>> getTreat_date() {
        return treat_date;
    }

    public void setTreat_date(List<List<PlusWeekItemBean>> treat_date) {
        this.treat_date = treat_date;
    }

    public String getTreat_notice() {
        return treat_notice;
    }

    public void setTreat_notice(String treat_notice) {
        this.treat_notice = treat_notice;
    }

    public int getTreat_price() {
        return treat_price;
    }

    public void setTreat_price(int treat_price) {
        this.treat_price = treat_price;
    }

    public String getUpdate_at() {
        return update_at;
    }

    public void setUpdate_at(String update_at) {
        this.update_at = update_at;
    }

    /**
     * A list of lists. Either level may be null or empty when unset, and the getter hands it back
     * as it is.
     */
    private List<List<PlusWeekItemBean>>    treat_date;



}
