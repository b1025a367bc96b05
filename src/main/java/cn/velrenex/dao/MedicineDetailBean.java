/*
 * Public fields for one drug entry, with int id and drug_count and otherwise strings.
 */
package cn.velrenex.dao;

public class MedicineDetailBean {
    public int id;
    public String drug_id;
    public String drug_category;
    public int drug_count;
    public String usage_info;
    public String phase;
    public String attention;
    public String ts;
}
