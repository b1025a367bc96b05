/*
 * BaseFeed subtype holding a list of BespeakPlusBean items in data.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.BespeakPlusBean;

import java.util.List;

public class BespeakPlusFeed extends BaseFeed {
    public List<BespeakPlusBean> data;
}
