/*
 * Wraps one RedPackageAuditBean in the public data field.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.RedPackageAuditBean;

public class RedPackageAuditFeed extends BaseFeed {
    public RedPackageAuditBean data;
}
