package cn.velrenex.feed;

import cn.velrenex.common.model.BaseFeed;
import cn.velrenex.dao.RedPackageAuditBean;

/**
 * Single RedPackageAuditBean in data; null until assigned.
 */
public class RedPackageAuditFeed extends BaseFeed {
    public RedPackageAuditBean data;
}
