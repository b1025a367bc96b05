/*
 * Wraps one NewUserInfoBean; NewUserInfoListFeed holds a list of a different bean type.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.NewUserInfoBean;

public class NewUserInfoFeed extends BaseFeed {
    public NewUserInfoBean data;
}
