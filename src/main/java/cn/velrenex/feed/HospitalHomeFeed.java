/*
 * Wraps a single HospitalHomeBean in the public data field.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.HospitalHomeBean;

public class HospitalHomeFeed extends BaseFeed {
    public HospitalHomeBean data;
}
