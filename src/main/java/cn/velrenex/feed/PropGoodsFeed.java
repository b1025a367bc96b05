/*
 * Holds a list of PropGoodsBean entries in the public data field.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.PropGoodsBean;

import java.util.List;

/**
 * 道具详情
 */
public class PropGoodsFeed extends BaseFeed{
    public List<PropGoodsBean> data;

}
