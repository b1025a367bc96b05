/*
 * BaseFeed subtype whose one BingchengBean payload sits in data1, not data.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.BingchengBean;

public class BcBackFeed extends BaseFeed {
    public BingchengBean data1;
}
