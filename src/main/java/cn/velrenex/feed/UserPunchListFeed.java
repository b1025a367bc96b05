/*
 * Extends BaseFeed with a public list of PunchAuthorBean entries named data.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.PunchAuthorBean;

import java.util.List;

public class UserPunchListFeed extends BaseFeed {
    public List<PunchAuthorBean> data;
}
