/*
 * Holds the data that TopicInfoBean exposes as tube_extra: money and bingli details, dates, a
 * hospital pair and egg fields. All are private strings behind plain getters and setters with no
 * checks.
 */
package cn.velrenex.dao;

public class TubeDiaryExtraBean {

    /**
     * money, bingli_info and bingli_imgs share names with TubeDiaryBean fields, but the two
     * classes have no link in code, so copying between them must be done field by field.
     */
    private String money;
    private String bingli_info;
    private String bingli_date;
    private String next_date;
    //辅助确认
    private String hospital;
    /**
     * hospital and hospital_id are set separately. Nothing keeps the name matching the id, so a
     * caller changing one should update the other.
     */
    private String hospital_id;
    //取卵
    private String egg_info;
    private String egg_type;
    private String egg_name;
    private String bingli_imgs;

    public String getBingli_info() {
        return bingli_info;
    }

    public void setBingli_info(String bingli_info) {
        this.bingli_info = bingli_info;
    }

    public String getBingli_imgs() {
        return bingli_imgs;
    }

    public void setBingli_imgs(String bingli_imgs) {
        this.bingli_imgs = bingli_imgs;
    }

    public String getBingli_date() {
        return bingli_date;
    }

    public void setBingli_date(String bingli_date) {
        this.bingli_date = bingli_date;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getNext_date() {
        return next_date;
    }

    public void setNext_date(String next_date) {
        this.next_date = next_date;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getHospital_id() {
        return hospital_id;
    }

    public void setHospital_id(String hospital_id) {
        this.hospital_id = hospital_id;
    }

    public String getEgg_info() {
        return egg_info;
    }

    public void setEgg_info(String egg_info) {
        this.egg_info = egg_info;
    }

    public String getEgg_type() {
        return egg_type;
    }

    public void setEgg_type(String egg_type) {
        this.egg_type = egg_type;
    }

    public String getEgg_name() {
        return egg_name;
    }

    public void setEgg_name(String egg_name) {
        this.egg_name = egg_name;
    }
}
