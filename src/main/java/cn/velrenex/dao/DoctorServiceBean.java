/*
 * Read-only service description made of strings plus the int flag is_opne. price is a String, so
 * it needs parsing before arithmetic, and is_opne reads 0 when unset.
 */
package cn.velrenex.dao;

/**
 * 医生的服务
 */
public class DoctorServiceBean {

    private String name;
    private String img;
    private String desc;
    private String price;
    private int is_opne; // 1开通

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getDesc() {
        return desc;
    }

    public String getPrice() {
        return price;
    }

    public int getIs_opne() {
        return is_opne;
    }
}
