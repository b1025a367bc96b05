/*
 * Extends BaseFeed with a public list of TopicEvaluateBean entries named data.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.TopicEvaluateBean;

import java.util.List;

public class TopicEvaluateFeed extends BaseFeed{
   public List<TopicEvaluateBean> data;
}
