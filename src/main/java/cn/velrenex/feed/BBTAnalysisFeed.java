/*
 * BaseFeed subtype carrying one BBTAnalysisBean in its public data field.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.BBTAnalysisBean;

public class BBTAnalysisFeed extends BaseFeed {
    public BBTAnalysisBean data;
}
