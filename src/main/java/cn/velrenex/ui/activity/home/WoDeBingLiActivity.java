/*
 * Shows two fragments in a swipeable pager with a tab strip above it. setupPages creates both
 * fragments in a fixed order and stores them in a shared list. The inner adapter serves fragments
 * from that list by position but takes its page count from the titles array, so the two must stay
 * the same length. Umeng page events bracket each resume and pause.
 */
package cn.velrenex.ui.activity.home;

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
import cn.velrenex.ui.fragment.home.BingChengJiLuFragment;
import cn.velrenex.ui.fragment.home.BingLiFragment;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * des:我的病历
 */

public class WoDeBingLiActivity extends BaseTSwipActivity implements View.OnClickListener {

    @Bind(R.id.mt_title)
    SmartTabLayout material_tabs;
    @Bind(R.id.vp_main)
    ViewPager vp_main;

    private BingChengJiLuFragment recordFragment;
    private BingLiFragment caseFragment;

    /**
     * Order here is tab order: the record fragment is page 0 and the case fragment is page 1.
     * SamplePagerAdapter.getItem reads from this list.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wodebingli;
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected View getTargetView() {
        return null;
    }

    @Override
    protected void handleBundle(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        setupPages();
    }

    private void setupPages() {
        setTitleText("");

        recordFragment = BingChengJiLuFragment.newInstance();
        caseFragment = BingLiFragment.newInstance();

        fragments.add(recordFragment);
        fragments.add(caseFragment);

        // The two titles make the page count 2. Adding a fragment without adding a title would
        // leave it unreachable.
        vp_main.setAdapter(new SamplePagerAdapter(getSupportFragmentManager(), new String[]{"", ""}));
        // A limit of 2 covers both pages, so neither fragment's view is destroyed while swiping.
        vp_main.setOffscreenPageLimit(2);
        // The tab strip builds its tabs from the pager's adapter, so it is attached after
        // setAdapter.
        material_tabs.setViewPager(vp_main);
    }


    @Override protected void onEventComming(HaoEvent eventCenter) {

    }

    @Override
    public void onDestroy() {
        // Swapping in a new list drops this activity's references to the fragments before the base
        // teardown.
        fragments = new ArrayList<>();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each page start here must be paired with the page end in onPause under the same name.
        MobclickAgent.onPageStart("GroupFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("GroupFragment");
    }

    /**
     * The adapter is an inner class so that getItem can read the activity's fragments list.
     */
    public class SamplePagerAdapter extends FragmentPagerAdapter {

        private final ArrayList<String> titles = new ArrayList<>();

        public SamplePagerAdapter(FragmentManager fragmentManager, String[] titles) {
            super(fragmentManager);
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
            return titles.size();
        }

        @Override
        public Fragment getItem(int position) {
            // position ranges over the title count, so the list must hold at least that many
            // fragments.
            return fragments.get(position);
        }

    }
}
