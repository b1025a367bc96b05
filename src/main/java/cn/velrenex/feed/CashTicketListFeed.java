/*
 * BaseFeed subtype holding a list of CashTicketBean items in data.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.CashTicketBean;

import java.util.List;

public class CashTicketListFeed extends BaseFeed {
    public List<CashTicketBean> data;
}
