/*
 * Holds a list of LinkBean entries in the public data field.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.LinkBean;

import java.util.List;

public class LunBoTuFeed extends BaseFeed {

    public List<LinkBean> data;
}
