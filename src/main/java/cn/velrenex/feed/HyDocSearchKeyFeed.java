/*
 * Feed carrying an ArrayList of HyDocSearchKeyBean search keywords.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.HyDocSearchKeyBean;

import java.util.ArrayList;

public class HyDocSearchKeyFeed extends BaseFeed {
	public ArrayList<HyDocSearchKeyBean> data;
}
