/*
 * Extends BaseFeed with two public lists, TiXingBean alerts and BingChengXuanXiangBean options,
 * and no data field.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.BingChengXuanXiangBean;
import cn.velrenex.dao.TiXingBean;

import java.util.List;

/**
 * @类描述：添加病程数据分类
 */
public class TianJiaBingChengFeed extends BaseFeed{

    public List<TiXingBean> alerts;
    public List<BingChengXuanXiangBean> options;
}
