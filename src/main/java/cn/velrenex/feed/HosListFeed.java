/*
 * Keeps one HosListBean in a private field, which is reached only through its getter and setter
 * pair.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.HosListBean;

public class HosListFeed extends BaseFeed {
    private HosListBean data;

    public HosListBean getData() {
        return data;
    }

    public void setData(HosListBean data) {
        this.data = data;
    }
}
