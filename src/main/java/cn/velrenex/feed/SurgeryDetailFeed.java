/*
 * Extends BaseFeed with a public list of SurgeryDetailBean items named data.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.SurgeryDetailBean;

import java.util.List;

public class SurgeryDetailFeed extends BaseFeed {
    public List<SurgeryDetailBean> data;
}
