/*
 * Carries two lists of the same bean type, one named doctors and one named adverts.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.HomeSpecialBean;

import java.util.List;

public class HomeSpecialFeed extends BaseFeed {
    public List<HomeSpecialBean> doctors;
    public List<HomeSpecialBean> adverts;
}
