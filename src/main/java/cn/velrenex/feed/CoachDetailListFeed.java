/*
 * Feed with a coach name, an online integer and a list of ChatDetail records in data.
 */
package cn.velrenex.feed;

import chatdao.ChatDetail;

import cn.velrenex.feed.BaseFeed;

import java.util.List;

public class CoachDetailListFeed extends BaseFeed {
	public String coach_name;
	public List<ChatDetail> data;
	public int online;
}
