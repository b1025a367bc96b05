/*
 * Wraps one PlusInfoBean in the public data field.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.PlusInfoBean;

public class PlusInfoFeed extends BaseFeed {

    public PlusInfoBean data;

}
