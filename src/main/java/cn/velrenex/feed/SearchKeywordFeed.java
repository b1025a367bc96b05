/*
 * Holds a list of SearchKeywordBean entries in the public data field.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.SearchKeywordBean;

import java.util.List;

public class SearchKeywordFeed extends BaseFeed {
    public List<SearchKeywordBean> data;
}
