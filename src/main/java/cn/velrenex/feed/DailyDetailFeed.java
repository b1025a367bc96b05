/*
 * Extends BaseFeed with one GiftBean in data plus a separate list of ExchangeBean entries in
 * exchange_list.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.ExchangeBean;
import cn.velrenex.dao.GiftBean;

import java.util.List;

public class DailyDetailFeed extends BaseFeed {
    public GiftBean data;
    public List<ExchangeBean> exchange_list;
}
