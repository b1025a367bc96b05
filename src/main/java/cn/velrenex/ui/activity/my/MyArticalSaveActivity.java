/*
 * Shows the user's saved content as three swipeable tabs for circles, articles and diaries, using
 * a ViewPager with a MaterialTabs strip above it. The base class asks getLayoutId for the layout
 * and initViews for setup, and initViews builds the pager and the adapter. The adapter pairs each
 * title position with one fragment factory. The back layout finishes the screen, and analytics
 * sessions start and stop with onResume and onPause. The remaining overrides return false or null,
 * so the base class's event bus, action bar, transition, swipe and status-bar tint options are
 * left off.
 */
package cn.velrenex.ui.activity.my;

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
import cn.velrenex.ui.fragment.group.DiaryListFragment;
import cn.velrenex.ui.fragment.my.MySaveFoundFragment;
import cn.velrenex.ui.fragment.my.MySaveGroupFragment;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;

import com.umeng.analytics.MobclickAgent;

import io.karim.MaterialTabs;

import java.util.ArrayList;

/**
 * 项目名称：我的——文章收藏
 */
public class MyArticalSaveActivity extends BaseSwipeBackActivity implements View.OnClickListener {

    private LinearLayout leftBtnLayout;
    private ViewPager saveViewPager;
    MaterialTabs materialTabs;

    @Override
    protected int getLayoutId() {
        return R.layout.my_artical_save_layout;
    }

    @Override
    protected void initViews() {
        doSetupViews();
    }

    private void doSetupViews() {
        leftBtnLayout = (LinearLayout) findViewById(R.id.left_btn_layout);
        leftBtnLayout.setOnClickListener(this);
        saveViewPager = (ViewPager) findViewById(R.id.save_viewpager);
        materialTabs = (MaterialTabs) findViewById(R.id.material_tabs);
        // The count of 3 sets how many entries of the adapter's titles array are used. A value
        // above 3 throws ArrayIndexOutOfBoundsException in the adapter constructor, and a smaller
        // value drops the later tabs.
        SamplePagerAdapter samplePagerAdapter = new SamplePagerAdapter(getSupportFragmentManager(), 3);
        saveViewPager.setAdapter(samplePagerAdapter);
        // This comes after setAdapter so the tab strip can read the page count and titles from the
        // adapter it finds on the pager.
        materialTabs.setViewPager(saveViewPager);
        saveViewPager.setCurrentItem(0);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void onHaoEvent(HaoEvent haoEvent) {

    }

    @Override
    protected boolean useEventBus() {
        return false;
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

    public class SamplePagerAdapter extends FragmentPagerAdapter {

        
        /**
         * The order of these titles must match the getItem cases: 0 is the group list, 1 is the
         * found/article list and 2 is the diary list.
         */
        private final String[] titles = {"圈子", "文章", "日记"};
        
        private final ArrayList<String> titleList;

        /**
         * Copies the first count titles into titleList, and getCount reports that list's size. For
         * example, count 2 gives two tabs, and the diary page is never requested.
         */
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

        /**
         * FragmentPagerAdapter calls this only when its FragmentManager holds no fragment for the
         * position yet. Because getCount is at most 3, the default branch is not reached.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = MySaveGroupFragment.newInstance(0);
                    break;
                case 1:
                    fragment = MySaveFoundFragment.newInstance();
                    break;
                case 2:
                    // The "Collection" argument selects the diary list's saved-items mode.
                    fragment = DiaryListFragment.newInstance("Collection");
                    break;
                default:
                    fragment = MySaveGroupFragment.newInstance(0);
            }
            return fragment;
        }
    }

    @Override
    public void onClick(View v) {
        // Either id closes the screen. Only the layout has this listener set in doSetupViews.
        switch (v.getId()) {
            case R.id.left_btn_layout:
            case R.id.left_btn:
                finish();
                break;
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // This call and MobclickAgent.onPause must stay paired so each visit is counted as one
        // page session.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public static final int SAVE_TYPE_GROUP = 1;
    public static final int SAVE_TYPE_ARTICLE = 2;
    public static final String ARTICLE_SAVE_FROM_FLAG = "articlesave_from_flag";

}
