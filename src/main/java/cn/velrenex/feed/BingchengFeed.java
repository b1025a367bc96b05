/*
 * BaseFeed subtype holding a list of BingchengBean items in data.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.BingchengBean;

import java.util.List;

public class BingchengFeed extends BaseFeed {
    public List<BingchengBean> data;

}
