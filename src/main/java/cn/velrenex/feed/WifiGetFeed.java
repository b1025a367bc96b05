/*
 * Extends BaseFeed with one public WifiGetBean field named data.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.WifiGetBean;

public class WifiGetFeed extends BaseFeed {

   public WifiGetBean data;
}
