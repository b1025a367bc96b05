/*
 * Wraps one SearchResultDataBean in the public data field.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.SearchResultDataBean;

public class SearchResultFeed extends BaseFeed {
    public SearchResultDataBean data;
}
