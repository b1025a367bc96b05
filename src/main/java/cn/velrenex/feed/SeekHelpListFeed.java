/*
 * Holds a list of SeekHelpListBean entries in the public data field.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.SeekHelpListBean;

import java.util.List;

public class SeekHelpListFeed extends BaseFeed {
    public List<SeekHelpListBean> data;
}
