/*
 * Subclass of NewHomeHeaderFragment that adds nothing; newInstance just returns a new object.
 */
package cn.velrenex.view;

import cn.velrenex.ui.fragment.home.NewHomeHeaderFragment;

/**
 * 首页备孕等阶段的头部：与 NewHomeHeaderFragment 相同
 */
public class RecommendHeaderView extends NewHomeHeaderFragment {

    public static RecommendHeaderView newInstance() {
        return new RecommendHeaderView();
    }
}
