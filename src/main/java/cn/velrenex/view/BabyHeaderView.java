/*
 * Subclass of BabyFragment that adds only a factory; all screen behaviour comes from BabyFragment.
 */
package cn.velrenex.view;

import cn.velrenex.ui.fragment.home.BabyFragment;

/**
 * 首页孕期头部：与 BabyFragment 相同（按周的宝宝图、日期滑动、顶部导航）
 */
public class BabyHeaderView extends BabyFragment {

    public static BabyHeaderView newInstance() {
        return new BabyHeaderView();
    }
}
