/*
 * Bundles a hospital's HospitalBean with a user count and lists of doctors, articles, services and
 * topics.
 */
package cn.velrenex.dao;

import java.util.List;

public class HospitalDetailBean {

    public HospitalBean info;

    public int users_count;

    public List<NewDoctorBean> doctor_list;

    public List<FoundBean> article_list;

    public List<HospitalGoodsBean> service_list;

    public List<TopicInfoBean> topic_list;


}
