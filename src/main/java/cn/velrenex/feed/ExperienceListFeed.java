/*
 * Extends BaseFeed with a public data list of ExperienceListBean entries.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.ExperienceListBean;

import java.util.List;

/**
 * 亲和力列表数据
 */
public class ExperienceListFeed extends BaseFeed {
    public List<ExperienceListBean> data;
}
