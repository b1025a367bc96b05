/*
 * Holds data as a concrete ArrayList of ChatLetterList from the chatdao package.
 */
package cn.velrenex.feed;

import chatdao.ChatLetterList;

import cn.velrenex.feed.BaseFeed;

import java.util.ArrayList;

public class MyLetterDbFeed extends BaseFeed {
    public ArrayList<ChatLetterList> data;
}
