/*
 * BaseFeed subtype returning a topic_id string and an info text.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;

public class AddArticleFeed extends BaseFeed {
    public String topic_id;
    // 发帖结果提示
    public String info;
}
