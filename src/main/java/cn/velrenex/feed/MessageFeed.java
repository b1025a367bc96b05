/*
 * Holds a list of LetterBean entries in the public data field.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.LetterBean;

import java.util.List;

/**
 * 私信列表
 */
public class MessageFeed extends  BaseFeed {
    public List<LetterBean> data;

}
