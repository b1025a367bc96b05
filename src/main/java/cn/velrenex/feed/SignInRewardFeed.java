/*
 * Carries a bare int in data rather than a bean, and it defaults to 0.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;

public class SignInRewardFeed extends BaseFeed {
    public int data;
}
