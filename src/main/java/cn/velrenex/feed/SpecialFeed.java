/*
 * Extends BaseFeed with one public SpecialDetailBean field named data.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.SpecialDetailBean;

/**
 * @类描述：专题详情
 */
public class SpecialFeed extends BaseFeed {
    public SpecialDetailBean data;
}
