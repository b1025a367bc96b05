/*
 * Shows two pages in a ViewPager under a tab strip: a group list and a recommendations tab. A
 * page-change listener and showRecomTab keep circleTabSelected in step with the visible page. That
 * flag lets refreshTab scroll the right page to the top. The search icon opens
 * SearchGroupActivity. Lifecycle hooks report the page to analytics and cancel HTTP requests when
 * the fragment stops.
 */
package cn.velrenex.ui.fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.common.net.http.HttpClient;
import cn.velrenex.common.ui.adapter.UniversalVPAdapter;
import cn.velrenex.common.ui.fragment.BaseHaoFragment;
import cn.velrenex.common.util.interfaceadapter.OnPageChangeListenerAdapter;
import cn.velrenex.ui.activity.group.SearchGroupActivity;
import cn.velrenex.ui.fragment.group.GroupFragment;
import cn.velrenex.ui.fragment.group.GroupRecomTabFragment;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.umeng.analytics.MobclickAgent;

public class GroupTabFragment extends BaseHaoFragment {

    @Bind(R.id.mt_title)
    SmartTabLayout mt_title;
    @Bind(R.id.vp_main)
    ViewPager vp_main;
    @Bind(R.id.ll_main)
    LinearLayout ll_main;

    private GroupRecomTabFragment groupRecomTabFragment;
    private GroupFragment groupFragment;

    /**
     * Starts true because the pager opens on page 0. refreshTab reads it to decide which child
     * fragment to scroll.
     */
    private boolean circleTabSelected = true;

    public static GroupTabFragment newInstance() {
        return new GroupTabFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_group_tab;
    }

    @Override
    protected void initViewPager() {
        // Both children are kept in fields so the page listener and refreshTab can call them
        // directly. The titles map to fragments in the order they are added, so index 0 is the
        // group list.
        groupFragment = GroupFragment.newInstance();
        groupRecomTabFragment = GroupRecomTabFragment.newInstance();
        UniversalVPAdapter.with(this)
                .setTitles(new String[]{"圈子", "个性推荐"})
                .addFragment(groupFragment)
                .addFragment(groupRecomTabFragment)
                .attach(vp_main, mt_title);
        vp_main.addOnPageChangeListener(new OnPageChangeListenerAdapter() {
            @Override
            public void onPageSelected(int position) {
                // onShown runs every time page 1 is selected, including each swipe back to it from
                // page 0.
                circleTabSelected = position == 0;
                if (position == 1) {
                    groupRecomTabFragment.onShown();
                }
            }
        });
    }

    @OnClick(R.id.iv_search)
    public void onViewClick(View view) {
        // Only the search icon is handled; any other id does nothing.
        switch (view.getId()) {
            case R.id.iv_search:
                Intent intent = new Intent(activity, SearchGroupActivity.class);
                activity.startActivity(intent);
                break;
        }
    }

    public void showRecomTab() {
        // The flag is set here directly instead of waiting for the page listener.
        vp_main.setCurrentItem(1);
        circleTabSelected = false;
    }

    public void refreshTab(int tabId) {
        // Only tab id 3 triggers a scroll. The null checks cover calls made before initViewPager
        // has created the child fragments.
        if (tabId == 3) {
            if (circleTabSelected) {
                if (groupFragment != null) {
                    groupFragment.scrollToTop();
                }
            } else {
                if (groupRecomTabFragment != null) {
                    groupRecomTabFragment.scrollToTop();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same page name is passed to onPageStart here and onPageEnd in onPause, so the two
        // calls pair up.
        MobclickAgent.onPageStart("GroupTagFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("GroupTagFragment");
    }

    @Override
    protected boolean useLazyLoad() {
        return false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // The host activity is passed as both arguments, so cancellation happens on every stop of
        // this fragment.
        HttpClient.cancelRequests(getActivity(), getActivity());
    }
}
