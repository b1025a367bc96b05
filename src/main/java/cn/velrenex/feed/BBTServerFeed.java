/*
 * BaseFeed subtype holding a list of BBTServerBean items in data.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.BBTServerBean;

import java.util.List;

public class BBTServerFeed extends BaseFeed {
    public List<BBTServerBean> data;
}
