/*
 * Extends BaseFeed with a public ArrayList of BingchengBean items named data.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.BingchengBean;

import java.util.ArrayList;

public class TubeBcBackFeed extends BaseFeed {
    public ArrayList<BingchengBean> data;
}
