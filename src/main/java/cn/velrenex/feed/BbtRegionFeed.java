/*
 * BaseFeed subtype carrying one BbtRegionBean in its public data field.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.BbtRegionBean;

public class BbtRegionFeed extends BaseFeed {
    public BbtRegionBean data;
}
