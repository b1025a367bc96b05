/*
 * Mutable form state with paired getters and setters for stage, stage_id, phase_second,
 * period_num, province, city, hospital and hospital_id. Setting stage leaves stage_id unchanged,
 * and setting hospital leaves hospital_id unchanged, so each name and id pair matches only if both
 * are set.
 */
package cn.velrenex.dao;

/**
 * 试管周期选择
 */
public class TubePeriodDialogBean {

    private String stage;
    private String stage_id;
    private String phase_second;
    /**
     * A plain int, so an unset value reads as 0 and can't be told apart from an explicit 0.
     */
    private int period_num;
    private String province;
    private String city;
    private String hospital;
    private String hospital_id;

    public TubePeriodDialogBean() {
    }

    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public String getStage_id() {
        return stage_id;
    }

    public void setStage_id(String stage_id) {
        this.stage_id = stage_id;
    }

    public String getPhase_second() {
        return phase_second;
    }

    public void setPhase_second(String phase_second) {
        this.phase_second = phase_second;
    }

    public int getPeriod_num() {
        return period_num;
    }

    public void setPeriod_num(int period_num) {
        this.period_num = period_num;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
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
}
