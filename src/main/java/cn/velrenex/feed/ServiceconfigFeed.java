/*
 * Groups an AdvisoryRuleBean, an int left_advisory_count and a NewDoctorBean held under
 * doctor_info.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.AdvisoryRuleBean;
import cn.velrenex.dao.NewDoctorBean;

public class ServiceconfigFeed extends BaseFeed {

    public AdvisoryRuleBean doctor_rule;

    public int left_advisory_count;

    public NewDoctorBean doctor_info;

}
