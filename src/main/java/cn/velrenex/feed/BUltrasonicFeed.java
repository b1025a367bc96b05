/*
 * BaseFeed subtype with uterus_string and uterus_id strings plus a CensorResultBean named bchao.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.CensorResultBean;

public class BUltrasonicFeed extends BaseFeed {

    public String uterus_string;
    public String uterus_id;
    public CensorResultBean bchao;
}
