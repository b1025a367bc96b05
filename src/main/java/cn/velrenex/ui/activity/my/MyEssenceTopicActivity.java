/*
 * Hosts a topic list fragment, limited to the jing tab and the current user's id, in a
 * single-frame layout.
 */
package cn.velrenex.ui.activity.my;

import cn.velrenex.R;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.dao.TopicInfoBean;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.ui.fragment.group.TopicListFragment;

/**
 * 我的精华帖: 当前用户被加精的帖子
 */
public class MyEssenceTopicActivity extends BaseTSwipActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.screen_frame;
    }

    @Override
    protected void initViews() {
        setTitleText("我的精华帖");
        // replace swaps out anything already in fl_screen instead of stacking a second list.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_screen, TopicListFragment.newAuthorInstance(TopicInfoBean.ListTab.jing, CommonUserUtil.INSTANCE.getUserId()))
                .commit();
    }
}
