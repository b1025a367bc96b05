/*
 * Extends BaseFeed with one public UserRegistBean field named data.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.UserRegistBean;

/**
 * @类描述：用户注册
 */

public class UserRegistFeed extends BaseFeed {
    public UserRegistBean data;
}
