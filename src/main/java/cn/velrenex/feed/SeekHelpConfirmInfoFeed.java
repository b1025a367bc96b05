/*
 * Carries two ints, adoption_num and concern, each of which defaults to 0 when not set.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;

public class SeekHelpConfirmInfoFeed extends BaseFeed {
    public int adoption_num;
    public int concern;
}
