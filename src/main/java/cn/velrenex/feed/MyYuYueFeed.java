/*
 * Wraps a single MyYuYue in data; MyYuYueListFeed holds the list form.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.MyYuYue;

public class MyYuYueFeed extends BaseFeed {

    public MyYuYue data;

}
