/*
 * BaseFeed subtype holding a list of ChatSZList items in data.
 */
package cn.velrenex.feed;

import chatdao.ChatSZList;

import cn.velrenex.feed.BaseFeed;

import java.util.List;

public class BindDocFeed extends BaseFeed {
    public List<ChatSZList> data;
}
