/*
 * BaseFeed subtype whose only payload is a single int field, data.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;

public class AddBingliFeed extends BaseFeed {

    public int data;
}
