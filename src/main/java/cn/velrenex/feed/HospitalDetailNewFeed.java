/*
 * Wraps a single HospitalDetailBean in data and adds nothing else to BaseFeed.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.HospitalDetailBean;

public class HospitalDetailNewFeed extends BaseFeed {
    public HospitalDetailBean data;
}
