/*
 * Extends BaseFeed to carry one TopicInfoBean in data, lists of recommended TopicInfoBean items
 * and HomeAdvertBean adverts, and a MiniProgramConfigBean.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.HomeAdvertBean;
import cn.velrenex.dao.MiniProgramConfigBean;
import cn.velrenex.dao.TopicInfoBean;

import java.util.List;

/**
 * @类描述：话题详情
 */
public class TopicDetailFeed extends BaseFeed {
    public List<TopicInfoBean> recommend;
    public TopicInfoBean data;
    public List<HomeAdvertBean> adverts;
    //小程序
    public MiniProgramConfigBean xcxconfig;

    /**
     * These accessors only read or replace the public fields. Adverts and xcxconfig have no
     * accessors and are reached directly.
     */
    public List<TopicInfoBean> getRecommend() {
        return recommend;
    }

    public void setRecommend(List<TopicInfoBean> recommend) {
        this.recommend = recommend;
    }

    public TopicInfoBean getData() {
        return data;
    }

    public void setData(TopicInfoBean data) {
        this.data = data;
    }
}
