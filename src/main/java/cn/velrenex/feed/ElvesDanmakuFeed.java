/*
 * Extends BaseFeed with a public data list of ElvesDanmakuBean entries.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.ElvesDanmakuBean;

import java.util.List;

public class ElvesDanmakuFeed extends BaseFeed{
    public List<ElvesDanmakuBean> data;
}
