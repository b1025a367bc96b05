/*
 * Wraps one RedPackageOpenBean in the public data field.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.RedPackageOpenBean;

public class RedPackageOpenFeed extends BaseFeed{
    public RedPackageOpenBean data;
}
