/*
 * Supplies only the fragment_ovul_help layout: initData does nothing, EventBus is off, and
 * newInstance creates an instance with no arguments.
 */
package cn.velrenex.ui.fragment.group;

import cn.velrenex.R;
import cn.velrenex.common.ui.fragment.BaseHaoFragment;

public class OvulHelpFragment extends BaseHaoFragment {


    public static OvulHelpFragment newInstance(){
       return new OvulHelpFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_ovul_help;
    }

    @Override
    protected void initData() {


    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }
}
