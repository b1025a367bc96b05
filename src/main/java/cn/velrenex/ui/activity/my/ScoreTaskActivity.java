/*
 * Shows the score task list by putting a ScoreTaskFragment into the frame layout when the views
 * are initialised.
 */
package cn.velrenex.ui.activity.my;

import cn.velrenex.R;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.ui.fragment.my.ScoreTaskFragment;

/**
 * 好孕任务中心: 显示积分任务列表(ScoreTaskFragment)
 */
public class ScoreTaskActivity extends BaseTSwipActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.screen_frame;
    }

    @Override
    protected void initViews() {
        setTitleText("任务中心");
        // Uses replace rather than add, so a second call swaps the fragment instead of stacking a
        // copy.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_screen, new ScoreTaskFragment())
                .commit();
    }
}
