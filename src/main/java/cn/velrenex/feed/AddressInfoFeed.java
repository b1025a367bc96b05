/*
 * BaseFeed subtype carrying one AddressDataBean in its public data field.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.AddressDataBean;

public class AddressInfoFeed extends BaseFeed {
    public AddressDataBean data;
}
