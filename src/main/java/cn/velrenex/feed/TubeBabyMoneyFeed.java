/*
 * Extends BaseFeed with all_money and month_money ints plus a list of TubeMoneyBean entries.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.TubeMoneyBean;

import java.util.List;

public class TubeBabyMoneyFeed extends BaseFeed {
    public  int all_money;
    public int month_money;
    public List<TubeMoneyBean> data;
}
