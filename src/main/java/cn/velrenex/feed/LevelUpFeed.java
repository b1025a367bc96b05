/*
 * Wraps one LevelUpBean in data and adds no other fields.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.LevelUpBean;

public class LevelUpFeed extends BaseFeed {

    public LevelUpBean data;

}
