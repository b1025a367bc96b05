/*
 * Shows the user's coupons as two swipeable tabs, each a CouponListFragment created with index 0
 * or 1. initViews fills the fragment list, gives the ViewPager a pager adapter built from two tab
 * titles, then links the tab strip to that pager. The inner adapter reads fragments from the
 * activity's shared list by position, so titles and fragments must keep the same length and order.
 * Page start and end are reported to MobclickAgent from onResume and onPause.
 */
package cn.velrenex.ui.activity.my;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;

import cn.velrenex.R;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.ui.fragment.my.CouponListFragment;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 我的优惠券列表
 *
 */
public class CouponTabActivity extends BaseTSwipActivity {

    /**
     * Shared with SamplePagerAdapter.getItem, which indexes it directly, so entry i here is the
     * page shown under title i.
     */
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    @Bind(R.id.mt_title)
    SmartTabLayout material_tabs;
    @Bind(R.id.vp_main)
    ViewPager vp_main;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_coupon_tab;
    }

    @Override
    protected void initViews() {
        setTitle("我的优惠券");

        // Index 0 goes to the first title, "可使用", and index 1 to the second, "已失效", because of the
        // order in which they are added.
        fragments.add(CouponListFragment.newInstance(0));
        fragments.add(CouponListFragment.newInstance(1));

        vp_main.setAdapter(new SamplePagerAdapter(getSupportFragmentManager(), new String[]{
                "可使用", "已失效"}));
        // With two pages, a limit of 2 keeps both fragments attached while the user swipes, so
        // neither list is torn down when its tab is off screen.
        vp_main.setOffscreenPageLimit(2);

        // Called after setAdapter, because the tab layout builds its tabs from the pager's adapter
        // and its page titles.
        material_tabs.setViewPager(vp_main);


    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void onEventComming(HaoEvent event) {

    }

    @Override
    protected View getTargetView() {
        return null;
    }

    @Override
    public void onDestroy() {
        // Swaps in a new empty list before the base teardown runs, so the activity drops its
        // references to the two fragments.
        fragments = new ArrayList<Fragment>();
        super.onDestroy();
    }


    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    // 自定义的adapter
    public class SamplePagerAdapter extends FragmentPagerAdapter {
        /**
         * Holds a copy of the titles array passed to the constructor; getCount and getPageTitle
         * both read from this list.
         */
        private final ArrayList<String> titles = new ArrayList<String>();

        public SamplePagerAdapter(FragmentManager fm, String[] titles) {
            super(fm);

            for (int i = 0; i < titles.length; i++) {
                this.titles.add(titles[i]);
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public int getCount() {
            // The page count comes from the titles, not from the fragment list; with two titles,
            // positions 0 and 1 map to the fragments added in initViews.
            return titles.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Throws IndexOutOfBoundsException if the fragment list holds fewer entries than there
            // are titles, as it does once onDestroy has emptied it.
            return fragments.get(position);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("GroupFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("GroupFragment");
    }
}
