/*
 * Response whose data field is a list of DiaryListBean, plus BaseFeed status.
 */
package cn.velrenex.feed;

import cn.velrenex.dao.DiaryListBean;

import java.util.List;

public class DiaryListFeed extends BaseFeed {

	public List<DiaryListBean> data;


}
