/*
 * Shows the ranking list by placing a DresserRankFragment for the "pre" tab into the frame under
 * the page title.
 */
package cn.velrenex.ui.activity.group;

import cn.velrenex.R;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.ui.fragment.group.DresserRankFragment;

/**
 * 达人排行榜: 显示达人榜列表(DresserRankFragment, tab为pre)
 */
public class DresserRankTabActivity extends BaseTSwipActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.screen_frame;
    }

    @Override
    protected void initViews() {
        setTitleText("好孕达人");
        // replace rather than add, so the frame holds only this fragment each time the views are
        // built.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_screen, DresserRankFragment.newInstance("pre"))
                .commit();
    }
}
