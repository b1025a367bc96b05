/*
 * BaseFeed subtype carrying one UserAddressBean in its public data field.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.UserAddressBean;

public class AddressFeed extends BaseFeed {
    public UserAddressBean data;
}
