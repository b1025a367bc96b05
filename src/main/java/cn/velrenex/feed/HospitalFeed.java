/*
 * Pairs a list of HospitalFeedBean entries with a separate list of HomeAdvertBean adverts.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.HomeAdvertBean;
import cn.velrenex.dao.HospitalFeedBean;

import java.util.List;

public class HospitalFeed extends BaseFeed {

    public List<HospitalFeedBean> data;
    public List<HomeAdvertBean> advert;
}
