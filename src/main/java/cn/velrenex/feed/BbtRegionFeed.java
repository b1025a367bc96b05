package cn.velrenex.feed;

import cn.velrenex.common.model.BaseFeed;
import cn.velrenex.dao.BbtRegionBean;

/**
 * The data payload stays null until it is assigned.
 */
public class BbtRegionFeed extends BaseFeed {
    public BbtRegionBean data;
}
