/*
 * Hosts the surgery list fragment in the shared container layout. Subclasses change only
 * getTitleName, which initData reads once to set the title.
 */
package cn.velrenex.ui.activity.advisory;

import cn.velrenex.R;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.ui.fragment.advisory.SurgeryTabFragment;

/**
 * 生育手术：按手术分类分页列出做手术的名医（SurgeryTabFragment）
 */
public class SurgeryTabActivity extends BaseTSwipActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_advisory_container;
    }

    @Override
    protected void initData() {
        setTitleText(getTitleName());
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_content, SurgeryTabFragment.newInstance())
                .commitAllowingStateLoss();
    }

    /**
     * HospitalTabActivity overrides this to reuse the page under another title.
     */
    protected String getTitleName() {
        return "生育手术";
    }
}
