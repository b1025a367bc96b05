/*
 * Shows one group's posts in a three-page ViewPager with tabs, each page a NewGroupChildFragment
 * built from the QuanZiBean passed in the launching Intent under QuanZiBean.Intent_TAG. initViews
 * reads that bean before calling initTabs, because every fragment receives it at creation. A
 * first-visit help overlay appears while the "article_add_new" preference is empty, and tapping it
 * writes "1" and hides it. The add button checks login and opens one of two compose screens,
 * chosen by the "artical_mode" preference, passing the group id. onResume and onPause bracket
 * analytics page tracking under "GroupFragment".
 */
package cn.velrenex.ui.activity.group;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.velrenex.R;
import cn.velrenex.dao.QuanZiBean;
import cn.velrenex.ui.activity.base.BaseAppCompatActivity;
import cn.velrenex.ui.activity.base.BaseSwipeBackActivity;
import cn.velrenex.ui.fragment.group.NewGroupChildFragment;
import cn.velrenex.util.LoginChecker;
import cn.velrenex.util.UserPrefs;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;

import com.umeng.analytics.MobclickAgent;

import io.karim.MaterialTabs;

import java.util.ArrayList;

/**
 * 帖子
 */

public class QuanZiActivity extends BaseSwipeBackActivity implements
        View.OnClickListener {

    Resources resources;
    private ViewPager viewPager;
    private MaterialTabs materialTabs;
    /**
     * The pager adapter's getItem reads this outer list directly, so its order (all, newest, jing)
     * must match the title array handed to the adapter.
     */
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private NewGroupChildFragment allFragment;
    private NewGroupChildFragment newestFragment;
    private NewGroupChildFragment essenceFragment;
    private Activity activity;
    private QuanZiBean quanZiBean;
    private ImageView addArticleImage;
    private ImageButton backButton;
    private LinearLayout helpLayout;
    /**
     * Static, so it is shared by every instance; this class sets it to true when the overlay is
     * shown and never sets it back to false.
     */
    public static boolean showHelp = false;

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {

    }

    @Override
    protected void onHaoEvent(HaoEvent event) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_quanzi;
    }

    @Override
    protected void initViews() {
        // Kept so onClick can use the activity as the Context for the login check and for starting
        // the compose screens.
        activity = this;
        resources = this.getResources();

        // 获取值
        quanZiBean = getIntent().getParcelableExtra(QuanZiBean.Intent_TAG);

        // Must run after quanZiBean is read, since each fragment is created with it.
        initTabs();
    }

    /**
     * 初始化Tabs
     */
    private void initTabs() {
        // 帮助
        helpLayout = (LinearLayout) findViewById(R.id.ll_help);
        // 首次进入，显示帮助
        String addNew = UserPrefs
                .getString(mContext, "article_add_new", "");
        // The default "" means the key was never written; only a tap on the help overlay writes
        // "1", so the overlay keeps appearing on each visit until it is tapped.
        if (TextUtils.isEmpty(addNew)) {
            helpLayout.setVisibility(View.VISIBLE);
            showHelp = true;
        }
        helpLayout.setOnClickListener(this);

        addArticleImage = (ImageView) findViewById(R.id.add_article_image);
        addArticleImage.setOnClickListener(this);
        backButton = (ImageButton) findViewById(R.id.iv_fanhui);
        backButton.setOnClickListener(this);
        // The three fragments differ only in the mode key ("all", "newest", "jing"); all share the
        // same group bean.
        allFragment = NewGroupChildFragment
                .newInstance("all", quanZiBean);
        newestFragment = NewGroupChildFragment
                .newInstance("newest", quanZiBean);
        essenceFragment = NewGroupChildFragment.newInstance("jing",
                quanZiBean);
        fragments.add(allFragment);
        fragments.add(newestFragment);
        fragments.add(essenceFragment);

        viewPager = (ViewPager) this.findViewById(R.id.group_viewpager);
        // getCount comes from this title array, so its three entries must stay in step with the
        // three fragments added above.
        SamplePagerAdapter sampleAdapter = new SamplePagerAdapter(
                getSupportFragmentManager(), new String[]{"全部", "最新",
                "精华",});

        viewPager.setAdapter(sampleAdapter);
        // With three pages, a limit of 2 keeps both other pages alive from any position, e.g. from
        // page 0 pages 1 and 2 are retained, so switching tabs does not rebuild their views.
        viewPager.setOffscreenPageLimit(2);

        materialTabs = (MaterialTabs) findViewById(R.id.material_tabs);
        // The tabs take their labels from the adapter's getPageTitle, so the adapter is attached
        // first.
        materialTabs.setViewPager(viewPager);

    }

    @Override
    public void onDestroy() {
        // Replaces the list before base teardown, dropping this activity's references to the three
        // fragments.
        fragments = new ArrayList<Fragment>();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so each visible period is
        // counted once.
        MobclickAgent.onPageStart("GroupFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("GroupFragment");
    }

    @Override
    public void onClick(View view) {
        // Handles the three views registered in initTabs: back, add post and help overlay.
        switch (view.getId()) {
            case R.id.iv_fanhui:
                finish();
                break;
            case R.id.add_article_image:
                // The compose screen opens only when checkLogin returns true.
                if (LoginChecker
                        .checkLogin((Context) activity)) {
                    // With no stored value the default 1 selects NewAddNewArticalActivity; any
                    // other stored value selects AddNewArticalActivity. Both receive the group id
                    // under "quanzi_id".
                    int articlMode = UserPrefs
                            .getInt(mContext, "artical_mode", 1);
                    if (articlMode == 1) {
                        Intent intent = new Intent(activity, NewAddNewArticalActivity.class);
                        intent.putExtra("quanzi_id", quanZiBean.get_id());
                        activity.startActivity(intent);
                    } else {
                        Intent intent = new Intent(activity, AddNewArticalActivity.class);
                        intent.putExtra("quanzi_id", quanZiBean.get_id());
                        activity.startActivity(intent);
                    }


                }
                break;
            case R.id.ll_help:
                // Persisting "1" makes the isEmpty check in initTabs false on later visits, so the
                // overlay stays hidden; showHelp is not cleared here.
                UserPrefs.putString(
                        mContext, "article_add_new", "1");
                helpLayout.setVisibility(View.GONE);

                break;
        }
    }

    /**
     * Non-static inner class so getItem can reach the activity's fragments list; the page count
     * comes from the copied titles, not from that list.
     */
    public class SamplePagerAdapter extends FragmentPagerAdapter {

        private final ArrayList<String> titles = new ArrayList<String>();

        public SamplePagerAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            for (int i = 0; i < titles.length; i++)
                this.titles.add(titles[i]);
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
            // FragmentPagerAdapter calls this only when no fragment for the position is already
            // held by the FragmentManager, and then returns the prebuilt instance.
            return fragments.get(position);

        }
    }

    /**
     * This and the following overrides switch off the base class's event bus, swipe, swipe-back
     * and transition options, returning null for the swipe target and transition mode alongside
     * the false flags.
     */
    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected View getSwipeTargetView() {
        return null;
    }

    @Override
    protected boolean isSwipeEnabled() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getTransitionMode() {
        return null;
    }

    @Override
    protected boolean isTransitionEnabled() {
        return false;
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }
}
