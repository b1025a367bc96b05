/*
 * Wraps one RedPackageQrBean in the public data field.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.RedPackageQrBean;

public class RedPackageQrFeed extends BaseFeed {

    public RedPackageQrBean data;
}
