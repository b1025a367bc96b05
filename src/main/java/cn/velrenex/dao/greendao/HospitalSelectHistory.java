/*
 * Plain entity for one picked hospital. The DAO builds it through the four-argument constructor,
 * whose arguments follow the column order, and reads it back through the getters when binding an
 * insert or update. The id stays null until the row is first inserted.
 */
package cn.velrenex.dao.greendao;

/**
 * A hospital the user picked, stored in table "HOSPITAL_SELECT_HISTORY" through
 * HospitalSelectHistoryDao; the newest select_time is the current hospital.
 */
public class HospitalSelectHistory {

    /**
     * Row key. While it is null, the DAO leaves the _id parameter unbound, so SQLite assigns a
     * rowid, which is then written back here.
     */
    private Long id;
    /** 医院ID */
    private String hospital_id;
    /** 医院名称 */
    private String hospital_name;
    /** 选择时间（毫秒） */
    private Long select_time;

    public HospitalSelectHistory() {
    }

    public HospitalSelectHistory(Long id) {
        this.id = id;
    }

    public HospitalSelectHistory(Long id, String hospital_id, String hospital_name, Long select_time) {
        this.id = id;
        this.hospital_id = hospital_id;
        this.hospital_name = hospital_name;
        this.select_time = select_time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getHospital_id() {
        return hospital_id;
    }

    public void setHospital_id(String hospital_id) {
        this.hospital_id = hospital_id;
    }

    public String getHospital_name() {
        return hospital_name;
    }

    public void setHospital_name(String hospital_name) {
        this.hospital_name = hospital_name;
    }

    public Long getSelect_time() {
        return select_time;
    }

    public void setSelect_time(Long select_time) {
        this.select_time = select_time;
    }

}
