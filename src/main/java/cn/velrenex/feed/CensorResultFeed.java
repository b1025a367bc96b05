/*
 * BaseFeed subtype carrying one CensorResultBean in its public data field.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.CensorResultBean;

public class CensorResultFeed extends BaseFeed {
    public CensorResultBean data;
}
