/*
 * BaseFeed subtype wrapping one AdviseAgainInfoBean, held in a private field and reached only
 * through its getter and setter.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.AdviseAgainInfoBean;

public class AdviseAgainInfo extends BaseFeed {
    private AdviseAgainInfoBean data;

    public AdviseAgainInfoBean getData() {
        return data;
    }

    public void setData(AdviseAgainInfoBean data) {
        this.data = data;
    }
}
