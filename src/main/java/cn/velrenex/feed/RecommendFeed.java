/*
 * Holds a list of ReommemdBean entries; the public field and its getter and setter all reach the
 * same list.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.ReommemdBean;

import java.util.List;

public class RecommendFeed extends BaseFeed {

    public List<ReommemdBean> data;

    public List<ReommemdBean> getData() {
        return data;
    }

    public void setData(List<ReommemdBean> data) {
        this.data = data;
    }
}
