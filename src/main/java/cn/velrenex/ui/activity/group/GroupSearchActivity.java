/*
 * Hosts a search screen where one text box drives three result pages (posts, users, encyclopedia)
 * held in a ViewPager under MaterialTabs. initViews creates the three fragments, wires the pager
 * adapter, tabs and text listeners, then hides the result area. The adapter hands out the fragment
 * fields and, when the pager instantiates a page, writes back the fragment it really uses, so
 * doSearch and onClick reach the live fragments. A search goes only to the page that is currently
 * selected, while clearing empties all three.
 */
package cn.velrenex.ui.activity.group;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.velrenex.R;
import cn.velrenex.ui.base.BaseFragment;
import cn.velrenex.ui.fragment.group.ArticleSearchFragment;
import cn.velrenex.ui.fragment.group.BaiKeSearchFragment;
import cn.velrenex.ui.fragment.group.UserSearchFragment;

import com.umeng.analytics.MobclickAgent;

import io.karim.MaterialTabs;

import java.util.ArrayList;
import java.util.Timer;

/**
 * 类描述：搜索TAB界面
 */
public class GroupSearchActivity extends FragmentActivity implements View.OnClickListener {

    ViewPager viewPager;
    MaterialTabs materialTabs;

    ArticleSearchFragment articleFragment;
    UserSearchFragment userFragment;
    BaiKeSearchFragment baikeFragment;
    EditText searchEditText;
    private Activity activity;
    ImageView clearButton;
    LinearLayout searchDataContent;
    /**
     * Starts true; setSearchLocked stores the inverse of its argument here.
     */
    boolean searchEnabled = true;
    /**
     * Last submitted search term; it is still empty when initViews builds the user page, so that
     * page starts with "".
     */
    String keyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_search_layout);
        activity = this;
        initViews();
    }

    private void initViews() {
        // The fragments must exist before the adapter is set, because getItem returns these fields
        // rather than creating new fragments.
        articleFragment = ArticleSearchFragment.newInstance(this);
        userFragment = UserSearchFragment.newInstance(keyword);
        baikeFragment = BaiKeSearchFragment.newInstance(this);

        searchDataContent = (LinearLayout) findViewById(R.id.search_data_content);

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        materialTabs = (MaterialTabs) findViewById(R.id.material_tabs);

        // Three pages, one per title; the count may not exceed the three entries in titles.
        SamplePagerAdapter pagerAdapter = new SamplePagerAdapter(getSupportFragmentManager(), 3);
        viewPager.setAdapter(pagerAdapter);
        // With three pages, a limit of 2 keeps every page alive from any position, so the
        // fragments the fields point to are not torn down on tab switches.
        viewPager.setOffscreenPageLimit(2);
        // The tabs are attached after the adapter is set so they can read its page count and
        // titles.
        materialTabs.setViewPager(viewPager);
        materialTabs.setOnPageChangeListener(new PageChangeListener(this));


        clearButton = (ImageView) findViewById(R.id.clear_search_text);
        clearButton.setOnClickListener(this);

        searchEditText = (EditText) findViewById(R.id.city_hospital_seach);
        searchEditText.setOnEditorActionListener(new EditorActionListener(this));
        searchEditText.setHint("帖子标题、用户名或百科标题");
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));

        findViewById(R.id.cencel).setOnClickListener(this);

        // Runs DelayedShowTask once, 500 ms later, on the Timer's own background thread; the
        // result area is made invisible right away.
        new Timer().schedule(new DelayedShowTask(this), 500);
        searchDataContent.setVisibility(View.INVISIBLE);
    }


    /**
     * Serves the three pre-built fragments and keeps the activity's fragment fields in step with
     * the fragments the pager restores.
     */
    public class SamplePagerAdapter extends FragmentPagerAdapter {
        private final String[] titles = {"帖子", "用户", "百科"};

        private final ArrayList<String> titleList = new ArrayList<String>();

        public SamplePagerAdapter(FragmentManager fm, int itemCount) {
            super(fm);
            // Copies the first itemCount titles: 3 copies all of them, while 4 would throw
            // ArrayIndexOutOfBoundsException on titles[3].
            for (int i = 0, e = itemCount; i < e; i++) {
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

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After recreation the pager reuses restored fragments, so the fields follow them.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            switch (position) {
                case 0:
                    articleFragment = (ArticleSearchFragment) fragment;
                    break;
                case 1:
                    userFragment = (UserSearchFragment) fragment;
                    break;
                case 2:
                    baikeFragment = (BaiKeSearchFragment) fragment;
                    break;
                default:
                    break;
            }
            return fragment;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = articleFragment;
                    break;
                case 1:
                    fragment = userFragment;
                    break;
                case 2:
                    fragment = baikeFragment;
                    break;
                // Falls back to the article page; getCount is at most 3, so positions past 2 are
                // not requested.
                default:
                    fragment = articleFragment;
                    break;
            }
            return fragment;
        }
    }

    /**
     * Passing true disables searching by setting searchEnabled to false.
     */
    public void setSearchLocked(boolean lock) {
        searchEnabled = !lock;
    }


    /**
     * Remembers the term and sends it only to the fragment of the selected tab.
     */
    void doSearch(String keyword) {
        this.keyword = keyword;
        // For example, with tab 1 selected only userFragment.search runs; the other pages keep
        // their earlier results.
        switch (viewPager.getCurrentItem()) {
            case 0:
                if (articleFragment != null) {
                    articleFragment.search(keyword);
                }
                break;
            case 1:
                if (userFragment != null) {
                    userFragment.search(keyword);
                }
                break;
            case 2:
                if (baikeFragment != null) {
                    baikeFragment.search(keyword);
                }
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear_search_text:
                // Clearing empties the text, hides the result area and wipes the results of all
                // three pages, whichever tab is selected.
                if (searchEditText != null) {
                    searchEditText.setText("");
                    searchDataContent.setVisibility(View.INVISIBLE);
                    if (articleFragment != null) {
                        articleFragment.clearArticles();
                    }
                    if (userFragment != null) {
                        userFragment.clearUsers();
                    }
                    if (baikeFragment != null) {
                        baikeFragment.clearBaiKe();
                    }
                }
                break;
            case R.id.cencel:
                // The cancel button closes the screen.
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng session tracking needs onResume and onPause to be called in pairs, so each is
        // matched in onPause below.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
