/*
 * Wraps one RedPackageMissionBean in the public data field.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.RedPackageMissionBean;

public class RedPackageMissionFeed extends BaseFeed{
    public RedPackageMissionBean data;
}
