/*
 * Holds one home response made of six independent lists: feed items in data and recommend, two
 * advert lists, subjects and goods. Each list stays null unless it is set.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.HomeAdvertBean;
import cn.velrenex.dao.HomeFeedBean;
import cn.velrenex.dao.HospitalGoodsBean;
import cn.velrenex.dao.SubjectInfoBean;

import java.util.List;

public class HomeFeedFeed extends BaseFeed {
    public List<HomeFeedBean> data;
    public List<HomeAdvertBean> merck_list;
    public List<HomeAdvertBean> advert_list;
    public List<HomeFeedBean> recommend;
    public List<SubjectInfoBean> subjects;
    public List<HospitalGoodsBean> goods_list;

}
