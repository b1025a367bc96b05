/*
 * Extends BaseFeed with a public data list of ExperienceProjectBean entries.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.ExperienceProjectBean;

import java.util.List;

/**
 * 亲和力积分
 */
public class ExperienceProjectFeed extends BaseFeed {

    public List<ExperienceProjectBean> data;
}
