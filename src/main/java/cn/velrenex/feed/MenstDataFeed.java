/*
 * Holds a list of MenstDataBean entries in the public data field.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.MenstDataBean;

import java.util.List;

public class MenstDataFeed extends BaseFeed {
    public List<MenstDataBean> data;

}
