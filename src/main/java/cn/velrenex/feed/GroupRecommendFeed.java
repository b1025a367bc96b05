/*
 * Extends BaseFeed with a GroupReommemdBean list; data is public and also has a plain getter and
 * setter.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.GroupReommemdBean;

import java.util.List;

public class GroupRecommendFeed extends BaseFeed {
    public List<GroupReommemdBean> data;

    public List<GroupReommemdBean> getData() {
        return data;
    }

    public void setData(List<GroupReommemdBean> data) {
        this.data = data;
    }
}
