/*
 * Builds the home screen's bottom section as three swipeable tabs whose titles and fragments are
 * paired by position. The pager and its tab strip are bound together through UniversalVPAdapter
 * once the views exist.
 */
package cn.velrenex.ui.fragment.home;

import android.support.v4.view.ViewPager;

import butterknife.Bind;

import cn.velrenex.R;
import cn.velrenex.common.ui.adapter.UniversalVPAdapter;
import cn.velrenex.common.ui.fragment.BaseHaoFragment;
import cn.velrenex.ui.fragment.group.DresserRankFragment;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * 首页底部TabFragment
 */
public class HomeBottomTabFragment extends BaseHaoFragment {

    @Bind(R.id.mt_title)
    SmartTabLayout mt_title;
    @Bind(R.id.vp_main)
    ViewPager vp_main;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_homt_bottom_tab;
    }

    @Override
    protected void setupViews() {
        // Titles and fragments must stay in the same order, because the first title labels the
        // first added fragment, and so on; the third tab shows the rank list for "pre".
        UniversalVPAdapter.with(this)
                .setTitles(new String[]{"热议话题", "好孕攻略", "好孕达人"})
                .addFragment(HomeHotTopicFragment.newInstance())
                .addFragment(HomeRaidersFragment.newInstance())
                .addFragment(DresserRankFragment.newInstance("pre"))
                .bindTo(vp_main, mt_title);
    }

    @Override
    protected boolean isLazyLoadEnabled() {
        return false;
    }
}
