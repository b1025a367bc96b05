/*
 * Response whose data is a list of DiaryProjectBean, shaped like the sample array in the comment
 * below.
 */
package cn.velrenex.feed;

import cn.velrenex.dao.DiaryProjectBean;

import java.util.List;

public class DiaryProjectFeed extends BaseFeed {


	/**
	 * data : [{"p_id":"1","pro_name":"试管婴儿"},{"p_id":"2","pro_name":"人工授精"},{"p_id":"3","pro_name":"自然受孕"}]
	 */

	public List<DiaryProjectBean> data;


}
