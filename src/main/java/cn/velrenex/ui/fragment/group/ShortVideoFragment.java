/*
 * Subclass of BaseHaoFragment that answers its three hooks with fixed values: no lazy loading,
 * layout id zero, and an empty initData.
 */
package cn.velrenex.ui.fragment.group;

import cn.velrenex.common.ui.fragment.BaseHaoFragment;

/**
 * 小视频
 */

public class ShortVideoFragment extends BaseHaoFragment {
    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initData() {

    }
}
