/*
 * Shows the pregnancy announcement list by placing a topic list fragment for the pregnant tab into
 * the frame under its title.
 */
package cn.velrenex.ui.activity.group;

import cn.velrenex.R;
import cn.velrenex.dao.TopicInfoBean;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.ui.fragment.group.TopicListFragment;

/**
 * 接好孕: 列出怀孕报喜帖(tab为pregnant)
 */
public class PregnantReportActivity extends BaseTSwipActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.screen_frame;
    }

    @Override
    protected void initViews() {
        setTitleText("接好孕");
        // Passes an empty string, null and false for the fragment's remaining arguments.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_screen, TopicListFragment.newInstance(TopicInfoBean.ListTab.pregnant, "", null, false))
                .commit();
    }
}
