/*
 * Extends BaseFeed with a public ArrayList of TubeConfigBean entries named data.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.TubeConfigBean;

import java.util.ArrayList;

/**
 * @类描述：试管相关配置
 */

public class TubeConfigFeed extends BaseFeed {
    public ArrayList<TubeConfigBean> data;
}
