/*
 * Wraps a single UserPropBean in the public data field.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.UserPropBean;

/**
 * 使用道具
 */
public class PropUseFeed extends BaseFeed {

    public UserPropBean data;

}
