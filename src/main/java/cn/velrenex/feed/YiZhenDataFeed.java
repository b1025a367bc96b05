/*
 * Extends BaseFeed with two YiZhenBean lists, current_free and history_free. YiZhenFeed nests this
 * class.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.YiZhenBean;

import java.util.List;

public class YiZhenDataFeed  extends BaseFeed{
   public List<YiZhenBean>   current_free;
    public List<YiZhenBean>   history_free;
}
