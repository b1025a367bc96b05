/*
 * BaseFeed subtype holding a list of AskDocBean items in data.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.AskDocBean;

import java.util.List;

public class AskdocFeed extends BaseFeed {

    public List<AskDocBean> data;

}
