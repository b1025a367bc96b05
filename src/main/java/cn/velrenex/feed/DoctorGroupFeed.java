/*
 * Extends BaseFeed with a public data list of DoctorGroupBean entries.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.DoctorGroupBean;

import java.util.List;

/**
 * 医生的所属群
 * 
 *
 */
public class DoctorGroupFeed extends BaseFeed {
    public List<DoctorGroupBean> data;
}
