/*
 * Shows a points area with three tabs for tasks, point details and exchange records. Intent extras
 * choose the opening tab. The adapter creates the fragments and keeps references to them in
 * activity fields. The activity asks for event delivery and finishes itself when a "tiezi" event
 * arrives, and it leaves the default EventBus in onDestroy.
 */
package cn.velrenex.ui.activity.my;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.velrenex.R;
import cn.velrenex.ui.activity.base.BaseAppCompatActivity;
import cn.velrenex.ui.activity.base.BaseSwipeBackActivity;
import cn.velrenex.ui.base.BaseFragment;
import cn.velrenex.ui.fragment.my.ConvertRrecordFragment;
import cn.velrenex.ui.fragment.my.ScoreDetailedFragment;
import cn.velrenex.ui.fragment.my.ScoreTaskFragment;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;

import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import io.karim.MaterialTabs;

import java.util.ArrayList;

public class SourceTabActivity extends BaseSwipeBackActivity {

    /**
     * This value is used as both the extra's key and its expected value. Because it is a non-final
     * static, reassigning it anywhere changes both sides.
     */
    public static String EXCHANGE_TAB_FLAG = "duihuan";

    ViewPager viewPager;
    MaterialTabs materialTabs;

    @Override
    protected int getLayoutId() {
        return R.layout.daily_center_layout;
    }

    @Override
    protected void initViews() {
        doSetupViews();
    }

    private void doSetupViews() {

        viewPager = (ViewPager)findViewById(R.id.view_pager);
        materialTabs = (MaterialTabs)findViewById(R.id.material_tabs);
        // Passing 3 uses all three titles. Any value above 3 throws in the adapter constructor.
        SamplePagerAdapter samplePagerAdapter = new SamplePagerAdapter(getSupportFragmentManager(), 3);
        viewPager.setAdapter(samplePagerAdapter);
        materialTabs.setViewPager(viewPager);
        findViewById(R.id.left_btn_layout).setOnClickListener(new SourceTabBackListener(this));
        if(getIntent() != null &&getIntent().getExtras() != null)
        {
            // A "bingxi" extra equal to "bingxi" opens the details tab at index 1.
            if(getIntent().getStringExtra("bingxi") != null && getIntent().getStringExtra("bingxi").equals("bingxi"))
            {
                viewPager.setCurrentItem(1);
            }
            // This check runs after the one above. When both extras match, the pager ends on the
            // exchange tab at index 2.
            if(getIntent().getStringExtra(EXCHANGE_TAB_FLAG) != null && getIntent().getStringExtra(EXCHANGE_TAB_FLAG).equals(EXCHANGE_TAB_FLAG))
            {
                viewPager.setCurrentItem(2);
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check makes sure unregister is attempted only when this instance is still subscribed
        // to the default bus.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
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

    public class SamplePagerAdapter extends FragmentPagerAdapter {

        private final String[] titles = {"任务", "明细", "兑换"};
        private final ArrayList<String> titleList;

        public SamplePagerAdapter(FragmentManager fm, int count) {
            super(fm);
            titleList = new ArrayList<String>();
            for (int index = 0; index < count; index++) {
                titleList.add(titles[index]);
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

        @Override
        public Fragment getItem(int position) {
            // Declared as BaseFragment so each branch can store into the matching typed field and
            // still return a Fragment.
            BaseFragment fragment = null;
            switch (position) {
                case 0:
                    // These fields are set only when getItem runs. Fragments restored by the
                    // FragmentManager skip getItem, so the fields can stay null.
                    scoreTaskFragment = new ScoreTaskFragment();
                    fragment = scoreTaskFragment;
                    break;
                case 1:
                    scoreDetailedFragment = new ScoreDetailedFragment();
                    fragment = scoreDetailedFragment;
                    break;
                case 2:
                    convertRecordFragment = new ConvertRrecordFragment();
                    fragment = convertRecordFragment;
                    break;
                default:
                    scoreTaskFragment =new ScoreTaskFragment();
                    fragment = scoreTaskFragment;
                    break;
            }
            return fragment;
        }
    }


    /**
     * These hold the most recently created fragment for each tab; none is read in this class.
     */
    private ScoreTaskFragment scoreTaskFragment;
    private ScoreDetailedFragment scoreDetailedFragment;
    private ConvertRrecordFragment convertRecordFragment;


    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void onHaoEvent(HaoEvent haoEvent) {
        // Calling equals on the literal means a null event type just does nothing.
        if("tiezi".equals(haoEvent.getEventType())){
            finish();
        }
    }

    @Override
    protected boolean useEventBus() {
        // Returns true because this screen depends on onHaoEvent to close itself, unlike the
        // neighbouring screens that return false.
        return true;
    }

    @Override
    protected View getCustomTitleView() {
        return null;
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getTransitionMode() {
        return null;
    }

    @Override
    protected boolean isSwipeEnabled() {
        return false;
    }

    @Override
    protected boolean isStatusBarTintEnabled() {
        return false;
    }
}
