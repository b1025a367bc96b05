/*
 * Bundles one hospital with its users, doctors and topics. The two counts are separate ints, so
 * they need not match the sizes of the lists that were loaded.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.HospitalBean;
import cn.velrenex.dao.HospitalUserBean;
import cn.velrenex.dao.NewDoctorBean;
import cn.velrenex.dao.TopicEvaluateBean;

import java.util.List;

public class HospitalDetailFeed extends BaseFeed {
    public HospitalBean hospital;
    public int users_count;
    public List<HospitalUserBean> users;
    public int doctors_count;
    public List<NewDoctorBean> doctors;
    public List<TopicEvaluateBean> topics;
    public String hospital_qualify;
    public int is_add;
}
