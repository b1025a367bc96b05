/*
 * Extends BaseFeed with a public TubebabyBean list in data. The getter and setter read and replace
 * that same field directly.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.TubebabyBean;

import java.util.List;

public class TubebabyFragmentFeed extends BaseFeed {
    public List<TubebabyBean> data;

    public List<TubebabyBean> getData() {
        return data;
    }

    public void setData(List<TubebabyBean> data) {
        this.data = data;
    }
}
