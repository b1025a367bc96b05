/*
 * Shows a two-tab screen whose pages are two fragments, with tab titles and pages paired by order.
 * initView needs the binder to have filled mt_title and vp_main first, then hands both to
 * UniversalVPAdapter's setup, which ties the pager to the tab strip.
 */
package cn.velrenex.ui.activity.my;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;

import cn.velrenex.R;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.ui.adapter.UniversalVPAdapter;
import cn.velrenex.ui.fragment.my.PropBgFragment;
import cn.velrenex.ui.fragment.my.PropPendantFragment;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class PropCenterActivity extends BaseTSwipActivity {
    @Bind(R.id.mt_title)
    SmartTabLayout mt_title;
    @Bind(R.id.vp_main)
    ViewPager vp_main;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_prop_center;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initBundle(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        setToolbarTitle("道具商城");
        // Titles and fragments pair by position, "背景" with PropBgFragment and "挂件" with
        // PropPendantFragment, so a new tab needs its title and its fragment added at the same
        // place.
        UniversalVPAdapter
                .with(this)
                .setTitles(new String[]{"背景", "挂件", })
                .addFragment(new PropBgFragment())
                .addFragment(new PropPendantFragment())
                .setup(vp_main, mt_title);
    }

}
