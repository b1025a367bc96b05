/*
 * Extends BaseFeed with one public TubeMoneyBean field named data.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.TubeMoneyBean;

public class TubeBabyMoneyOneFeed extends BaseFeed {
    public  TubeMoneyBean data;
}
