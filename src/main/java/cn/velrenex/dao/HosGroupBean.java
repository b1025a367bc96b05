/*
 * Read-only hospital id and name, plus an int type that has a setter. type reads 0 until setType
 * is called.
 */
package cn.velrenex.dao;

/**
 * 医院圈子
 */
public class HosGroupBean {

    private String hospital_id;
    private String hospital_name;
    private int type;

    public HosGroupBean() {
    }

    public String getHospital_id() {
        return hospital_id;
    }

    public String getHospital_name() {
        return hospital_name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
