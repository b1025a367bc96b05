/*
 * BaseFeed subtype holding a list of CensorDetailBean items in data.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.CensorDetailBean;

import java.util.List;

public class CensorDetailFeed extends BaseFeed {

    public List<CensorDetailBean> data;

}
