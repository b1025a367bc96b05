/*
 * BaseFeed subtype carrying two int fields, score and current_score.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;

public class BaseScoreFeed extends BaseFeed {
    public int score;
    public int current_score;
}
