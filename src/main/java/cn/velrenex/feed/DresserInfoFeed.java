/*
 * Extends BaseFeed with a single DresserInfoBean held in data.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.DresserInfoBean;

public class DresserInfoFeed extends BaseFeed {
    public DresserInfoBean data;
}
