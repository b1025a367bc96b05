/*
 * Extends BaseFeed with a public list of OpinionBean entries named data.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.OpinionBean;

import java.util.List;

/**
 * @类描述：百科列表Feed
 */
public class WikiListFeed extends BaseFeed {
    public List<OpinionBean> data;
}
