/*
 * BaseFeed subtype carrying one AdviserSummaryBean in its public data field.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.AdviserSummaryBean;

public class AdviserSummaryFeed extends BaseFeed {
    public AdviserSummaryBean data;
}
