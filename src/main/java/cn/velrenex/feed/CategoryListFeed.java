/*
 * Serializable BaseFeed subtype holding a list of CategoryKindBean items in data.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.CategoryKindBean;

import java.util.List;

public class CategoryListFeed extends BaseFeed implements java.io.Serializable {
    public List<CategoryKindBean> data;

}
