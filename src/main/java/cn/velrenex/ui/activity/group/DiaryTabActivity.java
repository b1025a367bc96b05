/*
 * Shows the diary screen: a toolbar with a title and an add button, and below it a swipeable pager
 * of diary lists, one page per tag, with a tab strip bound to the pager. Toolbar setup also sends
 * an HTTP request for the tag list, carrying the stored access token. setupPages builds the pages
 * from an array of tag titles. The add button opens AddDiaryActivity, and resume and pause report
 * page start and end to the analytics agent.
 */
package cn.velrenex.ui.activity.group;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.feed.DiaryTagsFeed;
import cn.velrenex.ui.activity.base.BaseAppCompatActivity;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.ui.fragment.group.DiaryListFragment;
import cn.velrenex.util.UserPrefs;
import cn.velrenex.util.http.HttpRequest;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;

import com.umeng.analytics.MobclickAgent;

import io.karim.MaterialTabs;

import java.util.ArrayList;
import java.util.HashMap;

public class DiaryTabActivity extends BaseTSwipActivity {

    @Bind(R.id.material_tabs)
    MaterialTabs material_tabs;
    @Bind(R.id.vp_main)
    ViewPager vp_main;

    /**
     * Fragments are held in the same order as the tab titles, and the adapter reads them by
     * position, so index i here must be the page for title i.
     */
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_diary_tab;
    }

    @Override
    protected void setupToolbar() {
        setTitleText("\u597d\u5b55\u65e5\u8bb0");
        setRightButtonImage(R.drawable.add_article_icon);

        // The tag request is sent as part of toolbar setup.
        loadTags();
    }

    @Override
    protected View createHeaderView() {
        return null;
    }

    @Override
    protected boolean isToolbarHidden() {
        return false;
    }

    @Override
    protected boolean isTitleHidden() {
        return false;
    }

    @Override
    protected boolean isBackEnabled() {
        return false;
    }

    // One list page per diary tag, shown as tabs
    void setupPages(String[] titles) {
        // Fragments are created in title order before the adapter exists. For example, titles {A,
        // B, C} give fragments at 0, 1 and 2, matching getPageTitle 0, 1 and 2.
        for (String title : titles) {
            fragments.add(DiaryListFragment.newInstance(title));
        }

        vp_main.setAdapter(new SamplePagerAdapter(getSupportFragmentManager(), titles));
        // Keeps up to two pages on each side of the current one alive, so with three tags every
        // page stays loaded while swiping.
        vp_main.setOffscreenPageLimit(2);
        material_tabs.setViewPager(vp_main);
    }

    boolean loaded = false;

    public void loadTags() {
        HashMap<String, String> params = new HashMap<>();
        // A missing token falls back to an empty string rather than null, so the parameter is
        // always sent.
        params.put("accesstoken", UserPrefs.getString(mContext, "user_accesstoken", ""));

        HttpRequest.request(DiaryTagsFeed.class, mContext, HttpRequest.buildUrl("api/v1/diary/tags"), params, "", true, new TagsRequestCallback(this));

    }

    @Override
    protected boolean isSwipeEnabled() {
        return false;
    }

    @OnClick(R.id.right_btn)
    public void onViewClick(View view) {
        // Only right_btn is handled. Any other id does nothing.
        switch (view.getId()) {
            case R.id.right_btn:
                startActivity(new Intent(mContext, AddDiaryActivity.class));
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Drops this activity's references to the page fragments before the base class tears down.
        fragments = new ArrayList<Fragment>();
        super.onDestroy();
    }

    @Override
    protected void onHaoEvent(HaoEvent event) {

    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getTransitionMode() {
        return null;
    }

    @Override
    protected void readArguments(Bundle savedInstanceState) {

    }

    public class SamplePagerAdapter extends FragmentPagerAdapter {

        private final ArrayList<String> titles = new ArrayList<>();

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
            return titles.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored fragment instead of creating one. The count comes from titles
            // while the items come from fragments, so both lists must have the same length.
            return fragments.get(position);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reported under the name "GroupFragment". onPause ends the same name, so the two strings
        // must stay paired.
        MobclickAgent.onPageStart("GroupFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("GroupFragment");
    }
}
