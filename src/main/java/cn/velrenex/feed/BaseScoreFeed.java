package cn.velrenex.feed;

import cn.velrenex.common.model.BaseFeed;

/**
 * Both scores are ints and default to 0 when never set.
 */
public class BaseScoreFeed extends BaseFeed {
    public int score;
    public int current_score;
}
