/*
 * Adds one public string payload, data, to whatever BaseFeed provides.
 */
package cn.velrenex.dao;

import cn.velrenex.feed.BaseFeed;

public class DataBean extends BaseFeed {

    public String data;
}
