/*
 * Extends BaseFeed with a TubeTakeBean list and a separate period_id string.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.TubeTakeBean;

import java.util.List;

public class TubeTakaFeed extends BaseFeed {
   public List<TubeTakeBean> data;
    public String period_id;
}
