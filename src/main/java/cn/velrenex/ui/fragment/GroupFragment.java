/*
 * Builds the community tab screen: a search box, shortcut entries, a short list of the user's
 * groups and a chatroom badge above a tab bar and pager of child feeds, all inside a scrollable
 * layout with pull-to-refresh. initData wires the widgets and starts two requests. loadData
 * fetches one recommend feed that fills both the group list and the tab set, and
 * loadChatroomStatus picks the badge animation. A loading flag keeps one recommend request in
 * flight at a time, and its type argument (0 for the first load, 1 for refresh) decides which
 * dialog, error and completion UI is used. A polling task rewrites group titles in place and runs
 * between resume and pause.
 */
package cn.velrenex.ui.fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.common.model.net.ResponseListener;
import cn.velrenex.common.ui.adapter.UniversalVPAdapter;
import cn.velrenex.common.ui.fragment.BaseHaoFragment;
import cn.velrenex.common.ui.fragment.BaseScrollableFragment;
import cn.velrenex.common.ui.view.layout.ScrollableLayout;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.common.ui.widget.refresh.RefreshListener2;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.common.util.NetworkUtil;
import cn.velrenex.common.util.interfaceadapter.OnPageChangeListenerAdapter;
import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.dao.ForumListBean;
import cn.velrenex.dao.QuanZiBean;
import cn.velrenex.feed.ForumListFeed;
import cn.velrenex.feed.GroupHomeRecommendFeed;
import cn.velrenex.feed.GroupPreviewFeed;
import cn.velrenex.ui.activity.group.ForumListActivity;
import cn.velrenex.ui.activity.group.GroupListActivity;
import cn.velrenex.ui.activity.group.HaoyunDiaryActivity;
import cn.velrenex.ui.activity.group.PregnantReportActivity;
import cn.velrenex.ui.activity.home.HomeSearchActivity;
import cn.velrenex.ui.activity.web.BaseH5Activity;
import cn.velrenex.ui.adapter.GroupListAdapter;
import cn.velrenex.ui.fragment.group.GroupHomeChildFragment;
import cn.velrenex.commonhyb.util.AnalyticsUtil;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.util.banner.PollingTask;

import com.android.volley.VolleyError;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GroupFragment extends BaseHaoFragment {
    private static final String TAG = "GroupFragment";

    @Bind(R.id.refresh_Layout)
    HybRefreshLayout refresh_Layout;//下拉刷新
    @Bind(R.id.sl_root)
    ScrollableLayout sl_root;
    @Bind(R.id.et_search)
    EditText et_search;
    @Bind(R.id.sdv_chatroom)
    SimpleDraweeView sdv_chatroom;

    @Bind(R.id.mt_title)
    SmartTabLayout mt_title;
    @Bind(R.id.vp_main)
    ViewPager vp_main;


    @Bind(R.id.rv_group)
    RecyclerView rv_group;

    /**
     * Shows at most two entries from myQuanZiList; updateQuanZiTitles edits its items in place.
     */
    private GroupListAdapter quanZiAdapter;

    /**
     * childFragments and tabTitles are parallel lists: index i of each comes from the same
     * tuijian_tab_list entry, and both are cleared and refilled together. The same list instances
     * are handed to the pager adapter, so the tab and page listeners read the current contents.
     */
    private List<BaseScrollableFragment> childFragments;
    private List<String> tabTitles;

    //设置是否在顶部的一个标志
    private boolean atTop;

    public static GroupFragment newInstance() {
        return new GroupFragment();
    }
    /**
     * True from the moment a recommend request is sent until a success, fail or error callback, or
     * an onCache branch, clears it. While it is true, loadData returns at once, so a
     * pull-to-refresh during the first load is ignored.
     */
    private boolean loading;
    private List<QuanZiBean> myQuanZiList = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_group;
    }

    @Override
    protected void initData() {
        // Default hint; a user stage of 3 or 5 swaps in a different hint.
        String searchHint = "备孕姐妹都在搜 备孕知识、好孕经验";
        if (UserPrefs2.getUserStage(activity) == 3) {
            searchHint = "试管姐妹都在搜 试管知识、好孕经验";
        } else if (UserPrefs2.getUserStage(activity) == 5) {
            searchHint = "怀孕姐妹都在搜 怀孕知识、保胎经验";
        }
        et_search.setHint(searchHint);

        // Both lists start empty and are filled only after the recommend feed arrives.
        childFragments = new ArrayList<>();
        tabTitles = new ArrayList<>();

        // Attached now with empty lists; loadData attaches a new adapter once tabs are known.
        UniversalVPAdapter.from(this)
                .setTitles(tabTitles)
                .setFragments(childFragments)
                .attachTo(vp_main, mt_title);

        mt_title.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
            @Override
            public void onTabClicked(int position) {
                // Bounds check, because the title list can be cleared and refilled after the
                // listener is set.
                if (AppUtil.isNotEmpty(tabTitles) && position < tabTitles.size())
                    StatisticsUtil.trackEvent(activity, "group_tab_click", tabTitles.get(position));
            }
        });

        // The lists were just created empty, so this is skipped at startup; loadData sets the
        // scrollable child once tabs load.
        if (childFragments.size() > 0)
            sl_root.getHelper().setScrollableChild(childFragments.get(0));
        vp_main.addOnPageChangeListener(new OnPageChangeListenerAdapter() {
            @Override
            public void onPageSelected(int position) {
                // Makes the selected child the one the outer layout scrolls, so vertical drags
                // continue into the visible tab.
                if (AppUtil.isNotEmpty(childFragments) && position < childFragments.size()) {
                    BaseScrollableFragment baseScrollableFragment = childFragments.get(position);
                    sl_root.getHelper().setScrollableChild(baseScrollableFragment);

                    // When the header is not fully collapsed, switching tabs refreshes the new
                    // child. The cast holds because loadData fills the list only with
                    // GroupHomeChildFragment instances.
                    if (!atTop) {
                        GroupHomeChildFragment childFragment = (GroupHomeChildFragment) childFragments.get(position);
                        if (childFragment != null)
                            childFragment.refreshData();
                    }
                    if (AppUtil.isNotEmpty(tabTitles) && position < tabTitles.size())
                        StatisticsUtil.trackEvent(activity, "group_tab_click", tabTitles.get(position));
                }
            }
        });
        // Keeps every tab alive off screen; at this point the count is zero, and loadData sets it
        // again for the real tab count.
        vp_main.setOffscreenPageLimit(childFragments.size());

        sl_root.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                // atTop is true only at the end of the scroll range; for example, currentY 400
                // with maxY 400 sets true, and 399 sets false.
                atTop = currentY == maxY;
            }
        });
        refresh_Layout.setLayoutRefreshListener(new RefreshListener2() {
            @Override
            public void onRefresh() {
                // Refresh uses type 1, which checks the network and skips the loading dialog; the
                // chatroom badge is reloaded alongside.
                loadData(1);
                loadChatroomStatus();
            }
        });

        quanZiAdapter = new GroupListAdapter();
        quanZiAdapter.initialize();

        rv_group.setLayoutManager(new LinearLayoutManager(activity));
        rv_group.setAdapter(quanZiAdapter);

        // The first load uses type 0, which shows the loading dialog and, on failure, an error
        // view with retry.
        loadData(0);
        loadChatroomStatus();

        // Of the two poll callbacks, only the update one changes the screen; it rewrites group
        // titles.
        pollingTask = PollingTask.create(appContext)
                .setOnPollLoaded(topics -> onTopicsUpdated(topics))
                .setOnUpdated(topics -> updateQuanZiTitles(topics));
        // The task is also started in onResume and stopped in onPause, so it runs only while the
        // fragment is resumed.
        pollingTask.start();
        AnalyticsUtil.track(activity, "forum_index", "view", "", "", "");
    }

    private static void onTopicsUpdated(List<GroupPreviewFeed.TopicsBean> topics) {

    }

    /**
     * Compares each shown group with every polled topic by group id and copies the topic title
     * onto the matching group. When several topics share an id, the last one wins: for topics
     * [a:"x", a:"y"], group a ends with "y". The list is redrawn once at the end, and nothing
     * happens while the adapter has no data.
     */
    private void updateQuanZiTitles(List<GroupPreviewFeed.TopicsBean> topics) {
        if (quanZiAdapter != null && AppUtil.isNotEmpty(quanZiAdapter.getData())) {
            for (QuanZiBean quanZiBean : quanZiAdapter.getData()) {
                for (int j = 0; j < topics.size(); j++) {
                    if (TextUtils.equals(quanZiBean.get_id(), topics.get(j).quanzi_id)) {
                        quanZiBean.setTitle(topics.get(j).title);
                    }
                }
            }
            quanZiAdapter.notifyDataSetChanged();
        }
    }

    private PollingTask pollingTask;

    @OnClick({R.id.et_search, R.id.ll_songzimiao, R.id.ll_live, R.id.ll_good_experience, R.id.ll_pregnancy, R.id.tv_more})
    public void onViewClick(View view) {
        // Dispatches on view id; each branch opens a screen and most also log analytics events.
        switch (view.getId()) {
            case R.id.et_search:
                Intent intent = new Intent(activity, HomeSearchActivity.class);
                activity.startActivity(intent);
                StatisticsUtil.trackEvent(activity, "group_topbtn_click", "搜索");
                break;
            case R.id.ll_songzimiao:
                // The query key is the MD5 of the user id followed by
                // AppUtil.getCurrentDateCompact(), so it varies with the user and that value.
                String hdUrl = "https://web.app.example/activity/guanyinmiao?key=" + AppUtil.md5(CommonUserUtil.INSTANCE.getUserId() + AppUtil.getCurrentDateCompact()) + "&sharebar=1&version=2";//圈子-送子庙

                MobclickAgent.onEvent(activity, "click_quan_songzi");
                // The page opens in the shared H5 activity with the share bar enabled.
                Intent intent0 = new Intent(activity, BaseH5Activity.class);
                intent0.putExtra(BaseH5Activity.EXTRA_URL, hdUrl);
                intent0.putExtra(BaseH5Activity.EXTRA_SHARE_BAR, true);
                startActivity(intent0);
                StatisticsUtil.trackEvent(activity, "group_topbtn_click", "送子庙");
                break;
            // This entry logs two events: the chatroom one and the top-button one.
            case R.id.ll_live:
                StatisticsUtil.trackEvent(activity, "group_chatroom_more");
                startActivity(new Intent(activity, ForumListActivity.class));//互动直播
                StatisticsUtil.trackEvent(activity, "group_topbtn_click", "直播间");

                break;
            case R.id.ll_good_experience:
                MobclickAgent.onEvent(activity, "click_quan_diary");
                Intent intent1 = new Intent(activity, HaoyunDiaryActivity.class);//好孕日记
                activity.startActivity(intent1);
                StatisticsUtil.trackEvent(activity, "group_topbtn_click", "好孕日记");

                break;
            case R.id.ll_pregnancy:
                MobclickAgent.onEvent(activity, "pregnant_goodNews");
                Intent intent2 = new Intent(activity, PregnantReportActivity.class);//接好孕
                activity.startActivity(intent2);
                StatisticsUtil.trackEvent(activity, "group_topbtn_click", "接好孕");
                break;
            // Unlike the other entries, this one logs no analytics.
            case R.id.tv_more:
                Intent it = new Intent(activity, GroupListActivity.class);
                activity.startActivity(it);
                break;
        }
    }

    private void loadData(final int type) {
        if (loading)
            return;

        // Type 0 shows the loading dialog. Type 1 stops early when offline, ending the refresh and
        // showing a toast; because this happens before loading is set, a later attempt can still
        // run. Any other type skips both checks.
        switch (type) {
            case 0:
                showLoadingDialog();
                break;
            case 1:
                //网络是否连接判断
                if (!AppUtil.isNetworkAvailable(activity)) {
                    refresh_Layout.finishRefresh();
                    showShortToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                break;
        }
        // Set before the request goes out so that overlapping calls return at the guard above.
        loading = true;
        String url = ApiEndpoints.buildApiUrl("/topic/quanzi/index");
        HashMap<String, String> map = new HashMap<>();
        map.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        // Only page 1 with limit 1 is requested; this method uses only the my_quanzi and
        // tuijian_tab_list fields of the response.
        map.put("page", "1");
        map.put("limit", "1");
        map.put("type", "tuijian");

        // Requests are tagged with TAG so that onDestroy can cancel them, and the cache key lets
        // onCache render an earlier response.
        RequestManager.request(GroupHomeRecommendFeed.class, url, map, "group_newest_fragment", true, TAG, new ResponseListener(appContext) {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                loading = false;
                GroupHomeRecommendFeed groupHomeRecommendFeed = (GroupHomeRecommendFeed) response;
                // A null response or empty my_quanzi leaves the current list and adapter
                // untouched.
                if (groupHomeRecommendFeed != null && AppUtil.isNotEmpty(groupHomeRecommendFeed.my_quanzi)) {
                    myQuanZiList.clear();
                    for (QuanZiBean quanZiBean : groupHomeRecommendFeed.my_quanzi) {
                        if (quanZiBean != null)
                            myQuanZiList.add(quanZiBean);
                    }
                    // Any group whose is_concern is 1 is stored with -1 before it reaches the
                    // adapter.
                    for (int i = 0; i < myQuanZiList.size(); i++) {
                        if (myQuanZiList.get(i).getIs_concern() == 1) {
                            myQuanZiList.get(i).setIs_concern(-1);
                        }

                    }
                    // Caps the display at two groups; with five groups, the adapter gets a subList
                    // view of the first two.
                    if (myQuanZiList.size() > 2) {
                        quanZiAdapter.setData(myQuanZiList.subList(0, 2));
                    } else {
                        quanZiAdapter.setData(myQuanZiList);
                    }
                }
                // Tabs are replaced only when the feed has at least one tab; otherwise the
                // previous tabs stay.
                if (groupHomeRecommendFeed != null && AppUtil.isNotEmpty(groupHomeRecommendFeed.tuijian_tab_list)) {
                    tabTitles.clear();
                    childFragments.clear();
                    for (int i = 0; i < groupHomeRecommendFeed.tuijian_tab_list.size(); i++) {
                        tabTitles.add(groupHomeRecommendFeed.tuijian_tab_list.get(i).name);
                        childFragments.add(GroupHomeChildFragment.newInstance(groupHomeRecommendFeed.tuijian_tab_list.get(i).type));
                    }
                    // A fresh adapter is attached so the pager and tab strip pick up the rebuilt
                    // fragment list.
                    UniversalVPAdapter.from(GroupFragment.this)
                            .setTitles(tabTitles)
                            .setFragments(childFragments)
                            .attachTo(vp_main, mt_title);
                    vp_main.setOffscreenPageLimit(childFragments.size());
                    if (childFragments.size() > 0)
                        sl_root.getHelper().setScrollableChild(childFragments.get(0));
                    else
                        sl_root.setNoStick(true);
                }
                // How the load ends depends on the mode: type 0 dismisses the dialog and the
                // layout's loading state, and type 1 only ends the pull-to-refresh.
                if (type == 0) {
                    dismissLoadingDialog();
                    refresh_Layout.hideLoad();
                } else if (type == 1) {
                    if (refresh_Layout != null) {
                        refresh_Layout.finishRefresh();
                    }
                }
            }

            @Override
            public <T extends BaseFeed> void onFail(T response) {
                loading = false;

                // After a failed first load, the error view's retry calls loadData again with the
                // same type.
                if (type == 0) {
                    dismissLoadingDialog();
                    if (refresh_Layout != null) {
                        refresh_Layout.showError(v -> loadData(type));
                    }
                } else if (type == 1) {
                    if (refresh_Layout != null) {
                        refresh_Layout.finishRefresh();
                    }
                }
                // Any failed or errored load turns off the sticky header behaviour.
                sl_root.setNoStick(true);
            }

            @Override
            public void onError(VolleyError error) {
                loading = false;
                if (type == 0) {
                    dismissLoadingDialog();
                    if (refresh_Layout != null) {
                        refresh_Layout.showError(v -> loadData(type));
                    }
                } else if (type == 1) {
                    if (refresh_Layout != null) {
                        refresh_Layout.finishRefresh();
                    }
                }
                sl_root.setNoStick(true);
            }

            // Called with a cached response. The cache is rendered only on the first load and only
            // when both my_quanzi and the tab list are non-empty; in that case loading is cleared.
            // Otherwise, with a connection, the dialog is shown and loading stays set until the
            // network callbacks arrive. Without a connection, loading is cleared and the first
            // load shows a no-network view with retry, while a refresh just ends.
            @Override
            public <T extends BaseFeed> boolean onCache(T response) {
                GroupHomeRecommendFeed groupHomeRecommendFeed = (GroupHomeRecommendFeed) response;
                if (type == 0 && groupHomeRecommendFeed != null && AppUtil.isNotEmpty(groupHomeRecommendFeed.my_quanzi) && AppUtil.isNotEmpty(groupHomeRecommendFeed.tuijian_tab_list)) {
                    myQuanZiList.clear();
                    for (QuanZiBean quanZiBean : groupHomeRecommendFeed.my_quanzi) {
                        if (quanZiBean != null)
                            myQuanZiList.add(quanZiBean);
                    }
                    for (int i = 0; i < myQuanZiList.size(); i++) {
                        if (myQuanZiList.get(i).getIs_concern() == 1) {
                            myQuanZiList.get(i).setIs_concern(-1);
                        }

                    }
                    if (myQuanZiList.size() > 2) {
                        quanZiAdapter.setData(myQuanZiList.subList(0, 2));
                    } else {
                        quanZiAdapter.setData(myQuanZiList);
                    }
                    tabTitles.clear();
                    childFragments.clear();
                    for (int i = 0; i < groupHomeRecommendFeed.tuijian_tab_list.size(); i++) {
                        tabTitles.add(groupHomeRecommendFeed.tuijian_tab_list.get(i).name);
                        childFragments.add(GroupHomeChildFragment.newInstance(groupHomeRecommendFeed.tuijian_tab_list.get(i).type));
                    }
                    UniversalVPAdapter.from(GroupFragment.this)
                            .setTitles(tabTitles)
                            .setFragments(childFragments)
                            .attachTo(vp_main, mt_title);
                    vp_main.setOffscreenPageLimit(childFragments.size());
                    if (childFragments.size() > 0)
                        sl_root.getHelper().setScrollableChild(childFragments.get(0));
                    else
                        sl_root.setNoStick(true);
                    if (type == 0) {
                        dismissLoadingDialog();
                        refresh_Layout.hideLoad();
                    } else if (type == 1) {
                        refresh_Layout.finishRefresh();
                    }
                    loading = false;
                } else {
                    if (NetworkUtil.isConnected(activity)) {
                        if (type == 0) {
                            showLoadingDialog();
                        }
                    } else {
                        loading = false;
                        if (type == 0) {
                            refresh_Layout.showNoNet(v -> loadData(type));
                        } else {
                            refresh_Layout.finishRefresh();
                        }
                    }
                }
                // Returns true exactly when there is no connection, even if the cached data was
                // rendered above.
                return !NetworkUtil.isConnected(activity);
            }
        });
    }

    /**
     * Asks for up to 100 rooms on page 1 and sets the chatroom badge from their states. A null or
     * empty data list leaves the badge unchanged.
     */
    private void loadChatroomStatus() {
        String url = UrlBuilder.buildUrl("api/v1/user/room_list");
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "home");
        map.put("v", "1");
        map.put("page", "1");
        map.put("limit", "100");
        RequestManager.request(ForumListFeed.class, appContext, url, map, TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                ForumListFeed feed = (ForumListFeed) response;
                if (AppUtil.isNotEmpty(feed.data)) {
                    //                    1直播中，2预告中  优先显示直播中
                    boolean hasOnLine = false;
                    boolean hasPreDay = false;
                    // Scans every room before choosing the badge, so a live room anywhere in the
                    // list takes priority. For example, states [2, 1] give the live animation.
                    for (ForumListBean bean : feed.data) {
                        if (bean.getState() == 1) {
                            hasOnLine = true;
                        }

                        if (bean.getState() == 2) {
                            hasPreDay = true;
                        }
                    }
                    if (hasOnLine) {
                        AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder()
                                .setUri(ImageLoader.getResourceUri(activity, R.drawable.gif_chatroom_on))
                                .setAutoPlayAnimations(true)
                                .build();
                        sdv_chatroom.setController(draweeController);
                        sdv_chatroom.setVisibility(View.VISIBLE);

                    } else if (hasPreDay) {
                        AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder()
                                .setUri(ImageLoader.getResourceUri(activity, R.drawable.gif_chatroom_pre))
                                .setAutoPlayAnimations(true)
                                .build();
                        sdv_chatroom.setController(draweeController);
                        sdv_chatroom.setVisibility(View.VISIBLE);
                    } else {
                        sdv_chatroom.setVisibility(View.GONE);
                    }
                }
            }

            // Network errors and failures are ignored, so the badge keeps its previous state.
            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public <T extends BaseFeed> void onFail(T response) {
            }
        });
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void onHaoEvent(HaoEvent event) {
        // Only the "quanzi_refresh" event is handled. It runs a type 1 reload, which is subject to
        // the network check and the loading guard.
        switch (event.getEventType()) {
            case "quanzi_refresh":
                loadData(1);
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Logs a page view each time the fragment is shown again after being hidden.
        if (!hidden)
            AnalyticsUtil.track(activity, "forum_index", "view", "", "", "");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        // Resumes title polling, which onPause stopped.
        if (pollingTask != null) {
            pollingTask.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        if (pollingTask != null) {
            pollingTask.stop();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels in-flight requests tagged TAG; both loadData and loadChatroomStatus use that
        // tag.
        RequestManager.cancel(activity, TAG);
    }

    public void scrollToTop() {
        // Switches the pager back to the first tab only if another tab is selected and the pager
        // has child views; it does not scroll the outer layout.
        if (vp_main != null && vp_main.getCurrentItem() != 0 && vp_main.getChildCount() > 0) {
            vp_main.setCurrentItem(0);
        }
    }
}
