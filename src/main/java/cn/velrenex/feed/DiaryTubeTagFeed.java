/*
 * Extends BaseFeed with a private list of DiaryTubeTagPositionBean entries, which can be reached
 * only through getData and setData.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.DiaryTubeTagPositionBean;

import java.util.List;

/**
 * 首页图片上续标签
 */

public class DiaryTubeTagFeed extends BaseFeed {



	private List<DiaryTubeTagPositionBean> data;

	public List<DiaryTubeTagPositionBean> getData() {
		return data;
	}

	public void setData(List<DiaryTubeTagPositionBean> data) {
		this.data = data;
	}
}
