/*
 * Extends BaseFeed with one public StaeSelectionBean field named data.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.StaeSelectionBean;

public class StateSelectionFeed extends BaseFeed {
    public StaeSelectionBean data;
}
