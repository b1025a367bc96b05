/*
 * Feed with a page url, a top image and a list of CouncillorBean service entries.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.CouncillorBean;

import java.util.List;

public class CouncillorFeed extends BaseFeed {
	public String url;
	public String top_img;
	public List<CouncillorBean> data;
}
