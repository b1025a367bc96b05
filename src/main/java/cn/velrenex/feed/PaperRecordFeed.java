/*
 * Holds a list of PaperRecordBean entries in the public data field.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.PaperRecordBean;

import java.util.List;

public class PaperRecordFeed extends BaseFeed {
    public List<PaperRecordBean> data;
}
