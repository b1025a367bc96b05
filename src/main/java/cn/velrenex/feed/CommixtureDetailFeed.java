/*
 * BaseFeed subtype pairing a CommixtureInfoBean, reachable both as a public field and through
 * accessors, with a MiniProgramConfigBean stored under xcxconfig.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.CommixtureInfoBean;
import cn.velrenex.dao.MiniProgramConfigBean;

public class CommixtureDetailFeed extends BaseFeed {

    public CommixtureInfoBean data;
    public MiniProgramConfigBean xcxconfig;

    public CommixtureInfoBean getData() {
        return data;
    }

    public void setData(CommixtureInfoBean data) {
        this.data = data;
    }
}
