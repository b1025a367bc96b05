/*
 * Topic list for one tag. It reads a GroupTagBean from the extras, uses its name as the title, and
 * puts a TopicListFragment for the all tab, filtered by that tag, into the frame layout.
 */
package cn.velrenex.ui.activity.group;

import android.os.Bundle;

import cn.velrenex.R;
import cn.velrenex.commonhyb.dao.GroupTagBean;
import cn.velrenex.dao.TopicInfoBean;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.ui.fragment.group.TopicListFragment;

/**
 * 标签下的帖子列表: 按调用方传入的标签(GroupTagBean)列出帖子
 */
public class TopicListTagActivity extends BaseTSwipActivity {

    /**
     * All three constants hold the same key, so any of them can be used to pass the tag.
     */
    public static final String EXTRA_TAG_BEAN = "tag_bean";
    public static final String KEY_TAG_BEAN = EXTRA_TAG_BEAN;
    public static final String EXTRA_TAG = EXTRA_TAG_BEAN;

    private GroupTagBean tagBean;

    @Override
    protected int getLayoutId() {
        return R.layout.screen_frame;
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        tagBean = bundle.getParcelable(EXTRA_TAG_BEAN);
    }

    @Override
    protected void initViews() {
        // A tag bean is required; initViews reads its name with no null check.
        setTitleText(tagBean.getName());
        // replace adds a new fragment each time initViews runs.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_screen, TopicListFragment.newInstance(TopicInfoBean.ListTab.all, "", tagBean, false))
                .commit();
    }
}
