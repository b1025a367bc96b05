/*
 * Pairs a list of SignInBean entries with the current score and the current_daye string.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.SignInBean;

import java.util.List;

public class SignInFeed extends BaseFeed {
    public List<SignInBean> data;
    public int current_score;
    public String current_daye;
}
