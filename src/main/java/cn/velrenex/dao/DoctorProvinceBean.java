/*
 * Immutable province id and name pair. Both are set only by the constructor, and the class offers
 * no setters.
 */
package cn.velrenex.dao;

/**
 * 省份
 */
public class DoctorProvinceBean {

    private int province_id;
    private String province_name;

    public DoctorProvinceBean(int province_id, String province_name) {
        this.province_id = province_id;
        this.province_name = province_name;
    }

    public int getProvince_id() {
        return province_id;
    }

    public String getProvince_name() {
        return province_name;
    }
}
