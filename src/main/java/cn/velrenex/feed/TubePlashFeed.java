/*
 * Extends BaseFeed with one public TubePlashBean field named data.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.TubePlashBean;

/**
 * @类描述：试管启动页
 */

public class TubePlashFeed extends BaseFeed {
    public TubePlashBean data;
}
