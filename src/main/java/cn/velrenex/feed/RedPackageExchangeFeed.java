/*
 * Wraps one CashTicketBean in the public data field.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.CashTicketBean;

public class RedPackageExchangeFeed extends BaseFeed {
    public CashTicketBean data;

}
