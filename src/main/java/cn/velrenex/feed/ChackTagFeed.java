/*
 * BaseFeed subtype holding a list of ChackTagBean items in data.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.ChackTagBean;

import java.util.List;

public class ChackTagFeed extends BaseFeed {
    public List<ChackTagBean> data;
}
