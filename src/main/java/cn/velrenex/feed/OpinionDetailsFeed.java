/*
 * Pairs one OpinionBean named treat with a list of GoodsBean entries named goodses.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.GoodsBean;
import cn.velrenex.dao.OpinionBean;

import java.util.List;

public class OpinionDetailsFeed extends BaseFeed {
    public OpinionBean treat;
    public List<GoodsBean> goodses;
}
