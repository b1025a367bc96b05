/*
 * Extends BaseFeed with one public SubjectDetailBean field named data.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.SubjectDetailBean;

/**
 * @类描述：专题详情
 */
public class SubjectDetailFeed extends BaseFeed {
    public SubjectDetailBean data;
}
