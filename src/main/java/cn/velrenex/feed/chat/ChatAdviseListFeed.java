/*
 * Carries a list of ChatList items in the public data field.
 */
package cn.velrenex.feed.chat;

import chatdao.ChatList;

import cn.velrenex.feed.BaseFeed;

import java.util.List;

/**
 * 我的咨询列表
 */
public class ChatAdviseListFeed extends BaseFeed {
    public List<ChatList> data;
}
