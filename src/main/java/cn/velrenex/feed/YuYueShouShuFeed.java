/*
 * Response whose data field is a list of YuYueShouShuBean, plus BaseFeed status.
 */
package cn.velrenex.feed;

import cn.velrenex.dao.YuYueShouShuBean;

import java.util.List;

public class YuYueShouShuFeed extends BaseFeed {

	public List<YuYueShouShuBean> data;


}
