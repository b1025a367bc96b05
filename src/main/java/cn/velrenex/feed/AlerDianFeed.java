/*
 * BaseFeed subtype carrying one AlertDianBean in its public data field.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.AlertDianBean;

public class AlerDianFeed extends BaseFeed {
    public AlertDianBean data;
}
