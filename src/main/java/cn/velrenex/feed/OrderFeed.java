/*
 * Wraps one OrderBean in the public data field.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.OrderBean;

public class OrderFeed extends BaseFeed {

    public OrderBean data;
}
