package cn.velrenex.feed;

import cn.velrenex.common.model.BaseFeed;
import cn.velrenex.dao.UserAddressBean;

/**
 * The data address stays null until it is assigned.
 */
public class AddressFeed extends BaseFeed {
    public UserAddressBean data;
}
