/*
 * Shows the fragment_ovul_sample layout with no data setup and no EventBus use; newInstance
 * creates a fresh instance with no arguments.
 */
package cn.velrenex.ui.fragment.group;

import cn.velrenex.R;
import cn.velrenex.common.ui.fragment.BaseHaoFragment;

public class OvulSampleFragment extends BaseHaoFragment {


    public static OvulSampleFragment newInstance(){
       return new OvulSampleFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_ovul_sample;
    }

    @Override
    protected void initData() {


    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }
}
