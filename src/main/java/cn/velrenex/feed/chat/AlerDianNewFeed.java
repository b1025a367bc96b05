/*
 * Holds a feed whose data field carries a ChatList.
 */
package cn.velrenex.feed.chat;

import chatdao.ChatList;

import cn.velrenex.feed.BaseFeed;

public class AlerDianNewFeed extends BaseFeed {
    public ChatList data;
}
