/*
 * Wraps one SignInRewardBean in the public data field.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.SignInRewardBean;

public class SignInPickRewardFeed extends BaseFeed {
    public SignInRewardBean data;
}
