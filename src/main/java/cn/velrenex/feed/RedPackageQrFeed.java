package cn.velrenex.feed;

import cn.velrenex.common.model.BaseFeed;
import cn.velrenex.dao.RedPackageQrBean;

/**
 * Single RedPackageQrBean in data; null until assigned.
 */
public class RedPackageQrFeed extends BaseFeed {

    public RedPackageQrBean data;
}
