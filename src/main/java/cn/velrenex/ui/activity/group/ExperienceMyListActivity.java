/*
 * Lists the current user's posts in the diary tab by placing a topic list fragment, filtered by
 * the signed-in user's id, in the frame.
 */
package cn.velrenex.ui.activity.group;

import cn.velrenex.R;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.dao.TopicInfoBean;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.ui.fragment.group.TopicListFragment;

/**
 * 我的经验: 当前用户发的经验(日记类)帖子
 */
public class ExperienceMyListActivity extends BaseTSwipActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.screen_frame;
    }

    @Override
    protected void initViews() {
        setTitleText("我的经验");
        // The user id is read once when the views are built, so the list follows whoever was
        // signed in at that moment.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_screen, TopicListFragment.newAuthorInstance(TopicInfoBean.ListTab.diary, CommonUserUtil.INSTANCE.getUserId()))
                .commit();
    }
}
