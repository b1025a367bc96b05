package cn.velrenex.dao;

/**
 * Cycle and due-date profile. Fields that are null in every sample are typed Object, so they
 * accept whatever JSON type arrives.
 */
public class OrientationBean {

    /**
     * yuchan_date : 2017-01-23
     * menst_cycle_regular : null
     * menst_day_count_max : null
     * menst_last_date : null
     * menst_cycle_max : null
     * yuchan_start : 2017-01-24
     * menst_day_count_min : null
     * birthday : 2016-11-24
     * menst_cycle_min : null
     * yuchan_end : 2017-01-24
     * menst_cycle_days : null
     * menst_day_count : null
     * menst_day_count_regular : null
     * preg_pre_timespan : null
     * phase : 20170330
     * phase_second : 20170330
     * beiyun_date : 2017-01-22
     * preg_pre_record_date : null
     * true_yuchan_date : 2017-02-01
     * yunqian_weight : 121-140
     * yunqian_height : 168-180
     * yunqian_gonggao : 有待医生的指导哦
     * yunqian_fuwei : 暂无
     * tube_hospital : 华中科技大学同济医学院附属第一医院
     * tube_hospital_id : 15641
     */

    public String yuchan_date;
    public String menst_cycle_regular;
    public String menst_day_count_max;
    public String menst_last_date;
    public String menst_cycle_max;
    public String menst_day_count_min;
    public String birthday;
    public String menst_cycle_min;
    public String menst_cycle_days;
    public String menst_day_count;
    public String menst_day_count_regular;
    public String preg_pre_timespan;
    /**
     * Kept as a String although the sample value is all digits.
     */
    public String phase;
    public String phase_second;
    public String beiyun_date;
    public String preg_pre_record_date;
    public String true_yuchan_date;
    /**
     * Weight and height hold ranges as text, such as 121-140, not as numbers.
     */
    public String yunqian_weight;
    public String yunqian_height;
    public String yunqian_gonggao;
    public String yunqian_fuwei;
    public String tube_hospital;
    /**
     * The hospital id is a String although the sample value is numeric.
     */
    public String tube_hospital_id;
}
