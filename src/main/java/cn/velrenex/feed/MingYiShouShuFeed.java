/*
 * Response whose data field is a list of MingYiShouShuBean, plus BaseFeed status.
 */
package cn.velrenex.feed;

import cn.velrenex.dao.MingYiShouShuBean;

import java.util.List;

public class MingYiShouShuFeed extends BaseFeed {

	public List<MingYiShouShuBean> data;


}
