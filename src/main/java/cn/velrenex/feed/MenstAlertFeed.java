/*
 * Holds a list of MenstAlertBean entries in the public data field.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.MenstAlertBean;

import java.util.List;

public class MenstAlertFeed extends BaseFeed {

    public List<MenstAlertBean> data;


}
