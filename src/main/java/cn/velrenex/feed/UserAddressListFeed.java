/*
 * Extends BaseFeed with a public list of UserAddressBean entries named data.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.UserAddressBean;

import java.util.List;

public class UserAddressListFeed extends BaseFeed{
   public List<UserAddressBean> data;
}
