/*
 * Extends BaseFeed with a public list of ScoreTaskBean entries named data.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.ScoreTaskBean;

import java.util.List;

/**
 * @类描述：用户任务列表
 */
public class TaskListFeed extends BaseFeed {
   public List<ScoreTaskBean> data;
}
