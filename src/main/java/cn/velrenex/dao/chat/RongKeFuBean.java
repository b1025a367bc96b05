/*
 * Feed whose payload is a single data string on top of the BaseFeed fields.
 */
package cn.velrenex.dao.chat;

import cn.velrenex.feed.BaseFeed;

public class RongKeFuBean extends BaseFeed {
	public String data;
}
