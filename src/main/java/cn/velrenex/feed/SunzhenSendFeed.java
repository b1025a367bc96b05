/*
 * Feed with a single SuizhenTalkBean message in data, plus needmoney and account strings and an
 * integer code.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.SuizhenTalkBean;

public class SunzhenSendFeed extends BaseFeed {
	public SuizhenTalkBean data;
	public String needmoney;
	public String account;
	// 旧接口: 0 为成功
	public int code;
}
