/*
 * Extends BaseFeed with one public TypeSubmitBean field named data.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.TypeSubmitBean;

public class TypeSubmitFeed extends BaseFeed {
    public TypeSubmitBean data;
}
