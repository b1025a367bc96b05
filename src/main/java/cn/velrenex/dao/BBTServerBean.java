/*
 * Adds a temperature string and a numeric create time to the fields inherited from BaseFeed.
 */
package cn.velrenex.dao;

import cn.velrenex.feed.BaseFeed;

/**
 * bbt服务器数据的bean
 */

public class BBTServerBean extends BaseFeed{
    public String temperature;
    public long create_time;

}
