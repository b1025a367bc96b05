/*
 * Response whose data field holds a single DiaryDetailBean, plus BaseFeed status.
 */
package cn.velrenex.feed;

import cn.velrenex.dao.DiaryDetailBean;

public class DiaryDetailFeed extends BaseFeed {

	public DiaryDetailBean data;


}
