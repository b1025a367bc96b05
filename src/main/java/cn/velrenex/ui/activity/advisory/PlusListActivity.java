package cn.velrenex.ui.activity.advisory;

import cn.velrenex.R;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;

/**
 * 快速加号。调用方不传参数，代码里也没有加号列表的接口，所以只有页面本身。
 */
public class PlusListActivity extends BaseTSwipActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_advisory_list;
    }

    @Override
    protected void initData() {
        setTitleText("快速加号");
    }
}
