/*
 * Extends BaseFeed with a RewardAuthorBean list and a separate int count.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.RewardAuthorBean;

import java.util.List;

public class UserRewardListFeed extends BaseFeed {
    public List<RewardAuthorBean> data;
    public  int       count;
}
