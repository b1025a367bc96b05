/*
 * BaseFeed subtype holding a list of BabyContextBean items in data.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.BabyContextBean;

import java.util.List;

public class BabyContextFeed extends BaseFeed {
    public List<BabyContextBean> data;
}
