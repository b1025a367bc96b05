/*
 * Carries one int named subscribe, which defaults to 0 when it is not set.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;

public class RedPackageCheckFeed extends BaseFeed {
    public int subscribe;
}
