/*
 * BaseFeed subtype with url, img, slink strings and an int duration.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;

public class AdFeed extends BaseFeed {
    public String url;
    public String img;
    public String slink;
    public int duration;
}
