/*
 * Extends BaseFeed with experience and level_name strings and a list of MyExperienceBean entries.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.MyExperienceBean;

import java.util.List;

public class ExperienceFeed extends BaseFeed {
	public String experience;
	public String level_name;
	public List<MyExperienceBean> data;
	
}
