/*
 * Feed with a qa_id plus needmoney, account and is_free, all three kept as strings.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;

public class AdvisoryQFeed extends BaseFeed {
	public int qa_id;
	public String needmoney;
	public String account;
	public String is_free;
}
