/*
 * Holds a list of KepuTagTypeBean entries in the public data field.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.KepuTagTypeBean;

import java.util.List;

public class KepuFeed extends BaseFeed {
    public List<KepuTagTypeBean> data;
}
