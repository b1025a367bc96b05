/*
 * Loads the user's level, balance and point total for the My page. The HTTP layer calls onSuccess
 * with the parsed response. The callback writes the level object back into the fragment, saves the
 * score to preferences, and passes level and balance to the fragment for display.
 */
package cn.velrenex.ui.fragment.my;

import cn.velrenex.common.net.http.HttpCallback;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.feed.MineLevelFeed;
import cn.velrenex.util.UserPrefs;

/**
 * 等级与余额：显示在我的页面，积分总数存下供积分页和兑换页读取
 */
class UserLevelCallback implements HttpCallback {
    private final NewMyInfoFragment fragment;

    UserLevelCallback(NewMyInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public <T extends BaseFeed> void onSuccess(T response) {
        // A response can arrive after the fragment has left its activity; returning here keeps
        // fragment.activity and the views from being touched then.
        if (!fragment.isAdded()) {
            return;
        }
        fragment.level = ((MineLevelFeed) response).getData();
        // The field has already been overwritten by this point, so a response with no data leaves
        // fragment.level null and the displayed values unchanged.
        if (fragment.level == null) {
            return;
        }
        // The score is saved as a string through concatenation, for example 120 becomes "120",
        // because UserPrefs only stores strings here.
        UserPrefs.putString(fragment.activity, "user_velrenex_total", "" + fragment.level.getScore());
        fragment.setLevelAndBalance(fragment.level.getLevel(), fragment.level.getLeft_money());
    }
}
