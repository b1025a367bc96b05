/*
 * Extends BaseFeed with one public UserInfoBean field named data.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.UserInfoBean;

/**
 * @类描述：用户信息
 */
public class UserInfoFeed extends BaseFeed{
    public  UserInfoBean data;
}
