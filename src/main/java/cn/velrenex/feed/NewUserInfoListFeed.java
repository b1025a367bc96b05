/*
 * Holds a list of NewUserInfoListBean entries in the public data field.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.NewUserInfoListBean;

import java.util.List;

public class NewUserInfoListFeed extends BaseFeed {
    public List<NewUserInfoListBean> data;
}
