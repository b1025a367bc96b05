/*
 * Extends BaseFeed with data as a single raw String rather than a bean.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;

public class GuideDoctorOrFollowUpFeed extends BaseFeed {

	public String data;

}
