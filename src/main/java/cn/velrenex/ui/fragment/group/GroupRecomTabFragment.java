/*
 * Shows the user's interest tags as swipeable tabs of recommended topic lists, and opens tag
 * selection. onResume fetches the tags over the network when the static needReload flag is set;
 * initData sets it, and a failed request sets it again so a later resume retries. A successful
 * response replaces the tags list, toggles the ll_recomm prompt and rebuilds tabFragments and the
 * pager adapter through setupTabs. tabFragments is indexed by the ViewPager's current item, so
 * refreshCurrentTab and onShown act on the visible tab.
 */
package cn.velrenex.ui.fragment.group;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.ui.adapter.UniversalVPAdapter;
import cn.velrenex.common.ui.fragment.BaseHaoFragment;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.common.util.ListUtil;
import cn.velrenex.util.JsonUtil;
import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.commonhyb.dao.GroupTagBean;
import cn.velrenex.commonhyb.feed.GroupTagFeed;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.ui.activity.group.SelectTagRecomActivity;

import com.android.volley.VolleyError;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GroupRecomTabFragment extends BaseHaoFragment {

    public static final String TAG = "GroupRecomTabFragment";
    @Bind(R.id.fl_main)
    FrameLayout fl_main;
    @Bind(R.id.mt_title)
    SmartTabLayout mt_title;
    @Bind(R.id.vp_main)
    ViewPager vp_main;
    @Bind(R.id.ll_recomm)
    LinearLayout ll_recomm;
    /**
     * Holds the tags from the last successful fetch; they are also sent as JSON to the selection
     * screen.
     */
    public List<GroupTagBean> tags = new ArrayList<>();
    /**
     * Kept parallel to the pager: index i is the fragment shown at pager position i.
     */
    List<TopicListRecomFragment> tabFragments = new ArrayList<>();
    /**
     * Static, so it is shared by every instance of this class; onResume reads it and clears it.
     */
    public static boolean needReload = false;


    public static GroupRecomTabFragment newInstance() {
        GroupRecomTabFragment fragment = new GroupRecomTabFragment();

        return fragment;
    }

    @Override
    protected void initData() {
        // Makes the next onResume run fetchTags, which is how the first tag load starts.
        needReload = true;
        StatisticsUtil.onEvent(activity, "hyb_group_recommend");
    }

    @OnClick({R.id.iv_add, R.id.ll_recomm})
    public void onViewClick(View view) {
        // Both ids take the same path; any other id matches no case and does nothing.
        switch (view.getId()) {
            case R.id.iv_add:
            case R.id.ll_recomm:
                StatisticsUtil.onEvent(activity, "home_feed_add_like",
                        "group");
                Intent mIntent = new Intent(activity, SelectTagRecomActivity.class);
                mIntent.putExtra(SelectTagRecomActivity.isRecommKey, true);
                // The current tags go along as a JSON string under selectTagKey, together with the
                // recommendation flag set to true.
                mIntent.putExtra(SelectTagRecomActivity.selectTagKey, JsonUtil.toJson(tags));
                startActivity(mIntent);
                break;

        }

    }


    private void setupTabs() {
        // Cleared first because this runs after every successful fetch and would otherwise append
        // to the previous tabs.
        tabFragments.clear();
        List<String> tabNames = new ArrayList<>();
        // Without tags a single untitled tab is shown
        if (ListUtil.isEmpty(tags)) {
            tabNames.add("");
            tabFragments
                    .add(TopicListRecomFragment.newInstance((GroupTagBean) null));
        } else {
            // Example: tags A, B, C give four tabs, this fixed leading one and then A, B, C in
            // order, so pager index 1 maps to A.
            tabNames.add("全部");
            tabFragments
                    .add(TopicListRecomFragment.newInstance(new GroupTagBean("全部")));
            for (GroupTagBean tag : tags) {
                tabNames.add(tag.getName());
                tabFragments.add(TopicListRecomFragment.newInstance(tag));
            }
        }
        // Titles and fragments go in as lists of equal length, and the adapter is attached to both
        // the pager and the tab strip.
        UniversalVPAdapter.with(this)
                .setTitles(tabNames)
                .setFragments(tabFragments)
                .attach(vp_main, mt_title);
    }

    private void fetchTags() {

        String requestTagUrl = ApiEndpoints.buildApiUrl(
                "/user/tags/interest");
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        paramMap.put("v", "2");
        RequestManager.request(GroupTagFeed.class, appContext,
                requestTagUrl,
                paramMap, TAG, new ResponseCallback() {
                    @Override
                    public <T extends BaseFeed> void onCacheLoaded(T response) {

                    }

                    @Override
                    public <T extends BaseFeed> void onSuccess(T response) {
                        GroupTagFeed tagFeed = (GroupTagFeed) response;
                        // ll_recomm can be null when the response arrives while the views are
                        // unbound; the prompt is visible only when no tags came back.
                        if (ll_recomm != null) {
                            ll_recomm
                                    .setVisibility(ListUtil.isEmpty(tagFeed.data) ? View.VISIBLE
                                            : View.GONE);
                        }
                        tags.clear();
                        tags.addAll(tagFeed.data);
                        // The tags are stored even when the fragment is detached, but the tabs are
                        // rebuilt only while it is added.
                        if (isAdded()) {
                            setupTabs();
                        }


                    }

                    @Override
                    public void onError(VolleyError error) {
                        // Re-arms the flag so that the next onResume tries the fetch again.
                        needReload = true;
                    }
                });
    }
    public void refreshCurrentTab() {
        // Guards the case where no fetch has succeeded yet and tabFragments is still empty.
        if(!ListUtil.isEmpty(tabFragments))
        tabFragments.get(vp_main.getCurrentItem()).scrollToTopAndRefresh();

    }

    /**
     * 切到推荐页时, 当前标签页有待刷新的数据就重新加载
     */
    public void onShown() {
        if (!ListUtil.isEmpty(tabFragments)) {
            tabFragments.get(vp_main.getCurrentItem()).refreshIfPending();
        }
    }

    /**
     * Delegates entirely to refreshCurrentTab, so the visible tab is refreshed as well as
     * scrolled.
     */
    public void scrollToTop() {
        refreshCurrentTab();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_recom_tab;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }
    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the request, so repeated resumes don't start parallel
        // fetches; onError sets it again on failure.
        if (needReload) {
            needReload = false;
            fetchTags();
        }
    }

    private boolean tagsChanged = false;

    /**
     * Calls ListUtil.syncList on the tags only while tagsChanged is true, then resets the flag, so
     * one setting leads to at most one sync.
     */
    public void saveTagsIfChanged() {
        if (tagsChanged) {
            ListUtil.syncList(tags);
            tagsChanged = false;
        }
    }
}
