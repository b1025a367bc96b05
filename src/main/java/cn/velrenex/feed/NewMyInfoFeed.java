/*
 * Holds a list of NewMyInfoBean entries. Because the field is public, getData and setData are not
 * the only way to reach it.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.NewMyInfoBean;

import java.util.List;

public class NewMyInfoFeed extends BaseFeed {
    public List<NewMyInfoBean> data;

    public List<NewMyInfoBean> getData() {
        return data;
    }

    public void setData(List<NewMyInfoBean> data) {
        this.data = data;
    }
}
