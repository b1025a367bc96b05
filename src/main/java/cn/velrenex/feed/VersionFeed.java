/*
 * Extends BaseFeed with a public list of VersionBean entries named data.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.VersionBean;

import java.util.List;

/**
 * @类描述：版本信息
 */
public class VersionFeed extends BaseFeed {
    public List<VersionBean> data;
}
