/*
 * Extends BaseFeed with one FollowBean; data is public and is also exposed through a plain getter
 * and setter.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.FollowBean;

public class FollowFragmentFeed extends BaseFeed {
    public FollowBean data;

    public FollowBean getData() {
        return data;
    }

    public void setData(FollowBean data) {
        this.data = data;
    }
}
