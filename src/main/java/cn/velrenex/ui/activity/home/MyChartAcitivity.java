/*
 * Chart screen with three tabs (week, month, 60 days) shown in a ViewPager that MaterialTabs
 * follows. Each page is an MpChartViewFragment built from its tab position and this activity. The
 * back button row finishes the screen.
 */
package cn.velrenex.ui.activity.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import cn.velrenex.R;
import cn.velrenex.ui.activity.base.BaseAppCompatActivity;
import cn.velrenex.ui.activity.base.BaseSwipeBackActivity;
import cn.velrenex.ui.fragment.home.MpChartViewFragment;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;

import com.umeng.analytics.MobclickAgent;

import io.karim.MaterialTabs;

import java.util.ArrayList;

/**
 * 图表页：周、月、60天
 */
public class MyChartAcitivity extends BaseSwipeBackActivity implements View.OnClickListener {


    private ViewPager viewPager;

    private MaterialTabs materialTabs;
    private SamplePagerAdapter pagerAdapter;
    private LinearLayout leftBtnLayout ;
    /**
     * Held so the inner pager adapter can hand this activity to each fragment it creates.
     */
    private MyChartAcitivity activity;

    @Override
    protected int getLayoutId() {
        return R.layout.my_chart_layout;
    }

    @Override
    protected void initData() {
        activity = this;
        doInitViews();
    }

    private void doInitViews() {
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        materialTabs = (MaterialTabs) findViewById(R.id.material_tabs);
        // Three tabs, matching the three entries in the adapter's titles array; a larger count
        // would index past that array.
        pagerAdapter = new SamplePagerAdapter(getSupportFragmentManager(),3);
        viewPager.setAdapter(pagerAdapter);
        materialTabs.setViewPager(viewPager);

        leftBtnLayout = (LinearLayout) findViewById(R.id.left_btn_layout);
        leftBtnLayout.setOnClickListener(this);
    }



    /**
     * Supplies one fragment and one title per tab; titleList keeps the first totalNumTabs titles,
     * and its size is the page count.
     */
    public class SamplePagerAdapter extends FragmentPagerAdapter {

        private final String[] titles ;
        private final ArrayList<String> titleList;

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when the fragment for a position is not already
            // held by the FragmentManager.
            return createFragment(position);
        }

        public SamplePagerAdapter(FragmentManager fm, int totalNumTabs) {
            super(fm);
            titles = new String[]{"周", "月", "60天"};
            titleList = new ArrayList<String>();
            for (int i = 0; i < totalNumTabs; i++) {
                titleList.add(titles[i]);
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleList.get(position);
        }

        @Override
        public int getCount() {
            return titleList.size();
        }

        public MpChartViewFragment createFragment(int position) {
            // Position 0, 1 and 2 match the titles 周 (week), 月 (month) and 60天 (60 days).
            return MpChartViewFragment.newInstance(position, activity);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_btn:
            // Either the back button or its surrounding layout closes the screen.
            case R.id.left_btn_layout:
                MyChartAcitivity.this.finish();
                break;
            default:
                break;
        }
    }

    /**
     * The remaining overrides answer base-class hooks with no-ops, false or null.
     */
    @Override
    protected void getBundleExtras(Bundle bundle) {}

    @Override
    protected void handleEvent(HaoEvent event) {}

    @Override
    protected boolean bindsEventBus() {
        return false;
    }

    @Override
    protected View getContentTargetView() {
        return null;
    }

    @Override
    protected boolean usesTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getTransitionMode() {
        return null;
    }

    @Override
    protected boolean translucentStatusBar() {
        return false;
    }

    @Override
    protected boolean translucentNavigation() {
        return false;
    }
}
