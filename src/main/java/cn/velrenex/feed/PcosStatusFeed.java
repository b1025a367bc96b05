/*
 * Carries a single int named pcos, which defaults to 0 when it is not set.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;

public class PcosStatusFeed extends BaseFeed {
    public int pcos;
}
