/*
 * Extends BaseFeed with preview lists of topics and chatrooms. Each element type is a nested
 * static class made only of String fields, including the chatroom count.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;

import java.util.List;

/**
 * 群预览信息
 * 
 *
 */
public class GroupPreviewFeed extends BaseFeed {

	public List<TopicsBean> topics;
	public List<ChatroomsBean> chatrooms;

	public static class TopicsBean {

		public String title;
		public String quanzi_id;
		public String id;

	}

	public static class ChatroomsBean {

		public String id;
		public String count;

	}
}
