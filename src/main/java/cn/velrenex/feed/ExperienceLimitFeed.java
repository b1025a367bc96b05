/*
 * Extends BaseFeed with a single ExperienceLimitBean held in data.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.ExperienceLimitBean;

/**
 * 亲和力接口
 */
public class ExperienceLimitFeed extends BaseFeed {
    public ExperienceLimitBean data;
}
