/*
 * Holds a record's stage index and ids, hospital, location, dates and amounts, with diary_count
 * beside a TubeStepRecordBean list in diary_data.
 */
package cn.velrenex.dao;

import java.util.List;

public class TubePlashBean {

    public int money;
    public int stage_index;
    public int experience_phase;
    public String start_date;
    public String hospital_id;
    public String tube_money;
    public String hospital_name;
    public String stage_id;
    public String period_way;
    public String tube_technology;
    public String create_at;
    public String user_id;
    public String _id;
    public String now_stage;
    public String user_name;
    public String province;
    public String city;
    public int diary_count;
    public List<TubeStepRecordBean> diary_data;
    /**
     * __v is an int here but a String in TiXingBean and WifiGetBean.
     */
    public int __v;
}
