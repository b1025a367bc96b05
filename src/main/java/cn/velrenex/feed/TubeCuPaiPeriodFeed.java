/*
 * Extends BaseFeed with a public list of TubeCuPaiPeriodBean entries named data.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.TubeCuPaiPeriodBean;

import java.util.List;

/**
 * @类描述：促排周期
 */
public class TubeCuPaiPeriodFeed extends BaseFeed {
    public List<TubeCuPaiPeriodBean> data;
}
