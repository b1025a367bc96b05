/*
 * Wraps one CacheVersionBean in the public data field.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.CacheVersionBean;

public class OffLineVersionFeed extends BaseFeed {

    public CacheVersionBean data;
}
