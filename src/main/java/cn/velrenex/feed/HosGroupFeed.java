/*
 * Wraps a single list of HosGroupBean entries in the public data field.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.HosGroupBean;

import java.util.List;

public class HosGroupFeed extends BaseFeed {
    public List<HosGroupBean> data;
}
