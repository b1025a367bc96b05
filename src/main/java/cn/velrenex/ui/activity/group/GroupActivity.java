/*
 * Runs the group home screen: a search box, a short list of the user's joined groups, a chatroom
 * indicator, and a tab pager of child fragments inside a scrollable header layout. initViews sets
 * the hint, binds empty tab lists, wires listeners, then starts loadRecommend(0),
 * loadChatRoomState and a polling task whose updates rewrite titles in the joined-group list.
 * loadRecommend rebuilds both the joined groups (capped at two) and the tabs from one response,
 * while refreshMyGroups reuses the same request but only updates the groups. A shared loading flag
 * makes either method return early while a request is in flight. Pull-to-refresh and the
 * "quanzi_refresh" event reload with type 1, onResume and onPause start and stop the poller, and
 * onDestroy cancels requests carrying groupFragmentTag.
 */
package cn.velrenex.ui.activity.group;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.common.model.net.ResponseListener;
import cn.velrenex.ui.activity.base.BaseSwipeBackActivity;
import cn.velrenex.common.ui.adapter.UniversalVPAdapter;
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
import cn.velrenex.ui.activity.home.HomeSearchActivity;
import cn.velrenex.ui.activity.web.BaseH5Activity;
import cn.velrenex.ui.adapter.GroupListAdapter;
import cn.velrenex.ui.fragment.group.GroupHomeChildFragment;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.util.banner.GroupUtil;
import cn.velrenex.util.banner.PollingTask;

import com.android.volley.VolleyError;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GroupActivity extends BaseSwipeBackActivity {

    /**
     * Parallel to tabTitles: the fragment at index i belongs to the title at index i, because both
     * are cleared and refilled in the same loop.
     */
    private List<BaseScrollableFragment> tabFragments;
    private List<String> tabTitles;
    // true when the header has scrolled to its maximum offset
    private boolean atTop;
    /**
     * Serves as the analytics page name, the request tag that onDestroy cancels, and the log tag.
     */
    private static final String groupFragmentTag = "GroupFragment";
    /**
     * Shows at most the first two entries of myGroups; its rows are retitled by updateTopicTitles.
     */
    private GroupListAdapter groupAdapter;

    @Bind(R.id.refresh_Layout)
    HybRefreshLayout refresh_Layout;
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
     * Set just before a recommend or my-groups request is sent, and checked at the start of both
     * methods so a second request is not sent while one is pending.
     */
    private boolean loading;
    /**
     * Null until initViews assigns it, which is why onResume and onPause check it before use.
     */
    private PollingTask topicPoller;
    /**
     * Holds the non-null groups from the latest response, with each is_concern of 1 already
     * rewritten to -1.
     */
    private List<QuanZiBean> myGroups = new ArrayList<>();

    public static GroupActivity newInstance() {
        GroupActivity fragment = new GroupActivity();
        return fragment;
    }

    @Override
    protected void initViews() {
        // The hint depends on the stored user stage: stage 3 and stage 5 each get their own text,
        // and any other value keeps this default.
        String searchHint = "备孕姐妹都在搜 备孕知识、好孕经验";
        if (UserPrefs2.getUserStage(context) == 3) {
            searchHint = "试管姐妹都在搜 试管知识、好孕经验";
        } else if (UserPrefs2.getUserStage(context) == 5) {
            searchHint = "怀孕姐妹都在搜 怀孕知识、保胎经验";
        }
        this.et_search.setHint(searchHint);
        this.tabFragments = new ArrayList<>();
        this.tabTitles = new ArrayList<>();

        // Binds the still-empty title and fragment lists. The response handlers bind again after
        // they have filled the lists.
        UniversalVPAdapter.with(this)
                .setTitles(this.tabTitles)
                .setFragments(this.tabFragments)
                .bind(this.vp_main, this.mt_title);

        mt_title.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
            @Override
            public void onTabClicked(int position) {
                // Logs the clicked tab's title. The bounds check skips the event when no title
                // exists for that index.
                if (AppUtil.isNotEmpty(tabTitles) && position < tabTitles.size()) {
                    StatisticsUtil.onEvent(context, "group_tab_click", tabTitles.get(position));
                }
            }
        });

        // The tab list was created empty just above, so the first container is normally set later
        // by the response handlers once tabs exist.
        if (this.tabFragments.size() > 0) {
            this.sl_root.getHelper().setCurrentScrollableContainer(this.tabFragments.get(0));
        }

        // Switching pages makes the new fragment the scroll container of the header layout, so
        // header scrolling follows the visible list.
        this.vp_main.addOnPageChangeListener(new OnPageChangeListenerAdapter() {
            @Override
            public void onPageSelected(int position) {
                if (AppUtil.isNotEmpty(tabFragments) && position < tabFragments.size()) {
                    GroupActivity.this.sl_root.getHelper().setCurrentScrollableContainer(GroupActivity.this.tabFragments.get(position));
                    // If the header is not fully collapsed, the newly selected list is scrolled to
                    // its top so that its content lines up under the header. The cast holds
                    // because every tab fragment is created by GroupHomeChildFragment.newInstance.
                    if (!GroupActivity.this.atTop) {
                        GroupHomeChildFragment fragment2 = (GroupHomeChildFragment) GroupActivity.this.tabFragments.get(position);
                        if (fragment2 != null) {
                            fragment2.scrollToTop();
                        }
                    }
                    if (AppUtil.isNotEmpty(tabTitles) && position < tabTitles.size()) {
                        StatisticsUtil.onEvent(context, "group_tab_click", tabTitles.get(position));
                    }
                }
            }
        });
        // Keeps every tab page alive. At this point the count is zero, and ViewPager raises values
        // below 1 to its default of 1.
        this.vp_main.setOffscreenPageLimit(this.tabFragments.size());
        this.sl_root.setOnScrollListener(new ScrollableLayout.ScrollListener() {
            @Override
            public void onScroll(int scrollY, int scrollRange) {
                // atTop is true only when the header has scrolled its full range, for example
                // scrollY 300 with scrollRange 300. At 299 it is false, so a page switch resets
                // the list to its top.
                atTop = scrollY == scrollRange;
            }
        });
        // Pull-to-refresh uses type 1, which checks the network and finishes the refresh indicator
        // instead of showing the loading screen.
        this.refresh_Layout.setLayoutRefreshListener(new RefreshListener2() {
            @Override
            public void onRefresh() {
                loadRecommend(1);
                loadChatRoomState();
            }
        });
        this.groupAdapter = new GroupListAdapter();
        groupAdapter.setup();
        this.rv_group.setLayoutManager(new LinearLayoutManager(this.context));
        this.rv_group.setAdapter(groupAdapter);
        // Type 0 is the first load: it shows the loading view and, if it fails, an error or
        // no-network view with a retry action.
        loadRecommend(0);
        loadChatRoomState();
        // The load callback goes to handleEmptyTopics and every update goes to updateTopicTitles,
        // which copies topic titles onto matching joined groups.
        this.topicPoller = PollingTask.with(this.activity)
                .setOnLoadListener(list -> handleEmptyTopics(list))
                .setOnUpdateListener(list -> updateTopicTitles(list));
        this.topicPoller.start();
        StatisticsUtil.track(context, "forum_index", "view", "", "", "");
    }

    /**
     * For each joined group in the adapter, every topic with the same quanzi_id overwrites that
     * group's title, so when several topics share an id the last one wins. Afterwards the whole
     * list is redrawn once. The method returns at once when the adapter has no data.
     */
    private void updateTopicTitles(List<GroupPreviewFeed.TopicsBean> topics) {
        if (groupAdapter == null || !AppUtil.isNotEmpty(groupAdapter.getData())) {
            return;
        }
        for (QuanZiBean myGroup : groupAdapter.getData()) {
            for (int i = 0; i < topics.size(); i++) {
                if (TextUtils.equals(myGroup.get_id(), topics.get(i).quanzi_id)) {
                    myGroup.setTitle(topics.get(i).title);
                }
            }
        }
        groupAdapter.notifyDataSetChanged();
    }

    /**
     * type 0 shows the loading screen, and type 1 first checks the network, ends the refresh and
     * shows a toast if offline. Any other value skips both steps and goes straight to the request.
     */
    private void loadRecommend(final int type) {
        if (loading) {
            return;
        }
        switch (type) {
            case 0:
                showLoading();
                break;
            case 1:
                if (!AppUtil.hasNetwork(this.context)) {
                    refresh_Layout.finishRefresh();
                    showToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                break;
        }

        loading = true;

        // Same endpoint and parameters as refreshMyGroups: first page, limit 1, recommended type.
        String url = ApiEndpoints.buildApiUrl("/topic/quanzi/index", new String[0]);

        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("page", "1");
        params.put("limit", "1");
        params.put("type", "tuijian");

        // The request is cached under "group_newest_fragment" and tagged with groupFragmentTag, so
        // onDestroy can cancel it.
        RequestManager.requestWithCache(GroupHomeRecommendFeed.class, url, params, "group_newest_fragment", true, this.groupFragmentTag, new ResponseListener(this.activity) {
            @Override
            public <T extends BaseFeed> boolean onInterceptResponse(T response) {
                GroupHomeRecommendFeed feed = (GroupHomeRecommendFeed) response;
                // Only the first load (type 0) takes this path, and only when the response has
                // both joined groups and tabs. It then fills the whole screen here and clears
                // loading itself.
                if (type == 0 && feed != null && AppUtil.isNotEmpty(feed.my_quanzi) && AppUtil.isNotEmpty(feed.tuijian_tab_list)) {
                    myGroups.clear();
                    for (QuanZiBean item : feed.my_quanzi) {
                        if (item != null) {
                            myGroups.add(item);
                        }
                    }
                    // Before any group reaches the adapter, each is_concern value of 1 becomes -1.
                    for (int i = 0; i < myGroups.size(); i++) {
                        if (myGroups.get(i).getIs_concern() == 1) {
                            myGroups.get(i).setIs_concern(-1);
                        }
                    }
                    // Caps the list at two rows. For example, five joined groups give subList(0,
                    // 2), which holds the entries at index 0 and 1.
                    if (myGroups.size() > 2) {
                        groupAdapter.setData(myGroups.subList(0, 2));
                    } else {
                        groupAdapter.setData(myGroups);
                    }

                    // Titles and fragments are rebuilt in one loop so their indexes stay paired,
                    // then the adapter is bound again with the refilled lists.
                    tabTitles.clear();
                    tabFragments.clear();
                    for (int i = 0; i < feed.tuijian_tab_list.size(); i++) {
                        tabTitles.add(feed.tuijian_tab_list.get(i).name);
                        tabFragments.add(GroupHomeChildFragment.newInstance(feed.tuijian_tab_list.get(i).type));
                    }
                    UniversalVPAdapter.with(GroupActivity.this)
                            .setTitles(GroupActivity.this.tabTitles)
                            .setFragments(GroupActivity.this.tabFragments)
                            .bind(GroupActivity.this.vp_main, GroupActivity.this.mt_title);
                    // Raises the offscreen limit to the new tab count. For example, four tabs keep
                    // all four pages alive instead of recreating them on swipe.
                    vp_main.setOffscreenPageLimit(tabFragments.size());
                    if (tabFragments.size() > 0) {
                        GroupActivity.this.sl_root.getHelper().setCurrentScrollableContainer(GroupActivity.this.tabFragments.get(0));
                    } else {
                        GroupActivity.this.sl_root.setNoStick(true);
                    }
                    if (type == 0) {
                        hideLoading();
                        refresh_Layout.hideLoad();
                    } else if (type == 1) {
                        refresh_Layout.finishRefresh();
                    }
                    loading = false;
                } else {
                    // With a network connection and an incomplete response, loading stays true and
                    // the loading view stays up for type 0. Without a connection, the flag is
                    // cleared and the screen shows a no-network state.
                    if (NetworkUtil.isNetworkConnected(GroupActivity.this.context)) {
                        if (type == 0) {
                            showLoading();
                        }
                    } else {
                        loading = false;
                        if (type == 0) {
                            // The retry action calls retryLoad, which reloads with type 0.
                            refresh_Layout.showNoNet(view -> {
                                retryLoad(view);
                            });
                        } else {
                            refresh_Layout.finishRefresh();
                        }
                    }
                    // Both returns give true only when the device is offline.
                    return !NetworkUtil.isNetworkConnected(GroupActivity.this.context);
                }
                return !NetworkUtil.isNetworkConnected(GroupActivity.this.context);
            }

            // Reloads with type 0 whatever the original type was. Only the type 0 no-network view
            // uses it.
            private void retryLoad(View view1) {
                loadRecommend(0);
            }

            // Groups and tabs are updated independently. An empty my_quanzi keeps the current
            // groups, and an empty tab list keeps the current tabs. Then the type 0 loading views
            // are hidden or the type 1 refresh is finished.
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                loading = false;
                GroupHomeRecommendFeed feed = (GroupHomeRecommendFeed) response;
                if (feed != null) {
                    if (AppUtil.isNotEmpty(feed.my_quanzi)) {
                        myGroups.clear();
                        for (QuanZiBean item : feed.my_quanzi) {
                            if (item != null) {
                                myGroups.add(item);
                            }
                        }
                        for (int i = 0; i < myGroups.size(); i++) {
                            if (myGroups.get(i).getIs_concern() == 1) {
                                myGroups.get(i).setIs_concern(-1);
                            }
                        }
                        if (myGroups.size() > 2) {
                            groupAdapter.setData(myGroups.subList(0, 2));
                        } else {
                            groupAdapter.setData(myGroups);
                        }
                    }
                    if (AppUtil.isNotEmpty(feed.tuijian_tab_list)) {
                        tabTitles.clear();
                        tabFragments.clear();
                        for (int i = 0; i < feed.tuijian_tab_list.size(); i++) {
                            tabTitles.add(feed.tuijian_tab_list.get(i).name);
                            tabFragments.add(GroupHomeChildFragment.newInstance(feed.tuijian_tab_list.get(i).type));
                        }
                        UniversalVPAdapter.with(GroupActivity.this)
                                .setTitles(GroupActivity.this.tabTitles)
                                .setFragments(GroupActivity.this.tabFragments)
                                .bind(GroupActivity.this.vp_main, GroupActivity.this.mt_title);
                        vp_main.setOffscreenPageLimit(tabFragments.size());
                        if (tabFragments.size() > 0) {
                            GroupActivity.this.sl_root.getHelper().setCurrentScrollableContainer(GroupActivity.this.tabFragments.get(0));
                        } else {
                            GroupActivity.this.sl_root.setNoStick(true);
                        }
                    }
                }
                if (type == 0) {
                    hideLoading();
                    refresh_Layout.hideLoad();
                } else if (type == 1 && refresh_Layout != null) {
                    refresh_Layout.finishRefresh();
                }
            }

            // A server error clears loading. For type 0 it shows an error view whose retry repeats
            // the same type, and for type 1 it just ends the refresh. In both cases the header
            // stops sticking.
            @Override
            public <T extends BaseFeed> void onError(T response) {
                loading = false;
                if (type == 0) {
                    hideLoading();
                    if (refresh_Layout != null) {
                        refresh_Layout.showError(view -> {
                            retryLoadWithType(type, view);
                        });
                    }
                } else if (type == 1 && refresh_Layout != null) {
                    refresh_Layout.finishRefresh();
                }
                GroupActivity.this.sl_root.setNoStick(true);
            }

            private void retryLoadWithType(int type, View view1) {
                loadRecommend(type);
            }

            // Same handling as onError, for network-level failures reported by Volley.
            @Override
            public void onVolleyError(VolleyError error) {
                loading = false;
                if (type == 0) {
                    hideLoading();
                    if (refresh_Layout != null) {
                        refresh_Layout.showError(view -> {
                            retryLoad(type, view);
                        });
                    }
                } else if (type == 1 && refresh_Layout != null) {
                    refresh_Layout.finishRefresh();
                }
                GroupActivity.this.sl_root.setNoStick(true);
            }

            private void retryLoad(int type, View view) {
                loadRecommend(type);
            }
        });
    }

    /**
     * Requests up to 100 rooms and sets the chatroom icon. Any room in state 1 shows the "on"
     * animation, otherwise any room in state 2 shows the "pre" animation, and otherwise the icon
     * is hidden. For example, states [2, 1] show "on", because state 1 takes priority. An empty
     * list leaves the icon as it was, and errors are ignored.
     */
    private void loadChatRoomState() {
        String url = UrlBuilder.buildUrl("api/v1/user/room_list");

        HashMap<String, String> params = new HashMap<>();
        params.put("type", "home");
        params.put("v", "1");
        params.put("page", "1");
        params.put("limit", "100");

        // A plain request with no cache but the same tag, so it is cancelled together with the
        // others in onDestroy.
        RequestManager.request(ForumListFeed.class, this.activity, url, params, this.groupFragmentTag, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                ForumListFeed feed = (ForumListFeed) response;
                if (AppUtil.isNotEmpty(feed.data)) {
                    boolean hasLiveRoom = false;
                    boolean hasUpcomingRoom = false;
                    // The loop scans every room instead of stopping early, so both flags reflect
                    // the whole list.
                    for (ForumListBean room : feed.data) {
                        if (room.getState() == 1) {
                            hasLiveRoom = true;
                        }
                        if (room.getState() == 2) {
                            hasUpcomingRoom = true;
                        }
                    }
                    if (hasLiveRoom) {
                        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                                .setUri(ImageLoader.getResUri(GroupActivity.this.context, R.drawable.gif_chatroom_on))
                                .setAutoPlayAnimations(true)
                                .build();
                        sdv_chatroom.setController(controller);
                        sdv_chatroom.setVisibility(View.VISIBLE);
                    } else if (hasUpcomingRoom) {
                        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                                .setUri(ImageLoader.getResUri(GroupActivity.this.context, R.drawable.gif_chatroom_pre))
                                .setAutoPlayAnimations(true)
                                .build();
                        sdv_chatroom.setController(controller);
                        sdv_chatroom.setVisibility(View.VISIBLE);
                    } else {
                        sdv_chatroom.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onVolleyError(VolleyError error) {
            }

            @Override
            public <T extends BaseFeed> void onError(T response) {
            }
        });
    }

    /**
     * "quanzi_refresh" reloads the screen with type 1, which needs a network connection.
     * "quanzi_join" joins the group whose id is the event's data, cast to String.
     */
    @Override
    protected void onEventComming(HaoEvent event) {
        switch (event.getEventType()) {
            case "quanzi_refresh":
                loadRecommend(1);
                break;
            case "quanzi_join":
                GroupUtil.concernGroup(this.activity, (String) event.getData(), "add", new GroupUtil.OnConcernListener() {
                    @Override
                    public void onConcern(boolean success) {
                        if (success) {
                            // After a successful join, only the joined-group list is refreshed
                            // here, and "quanzi_refresh" is posted on the default EventBus.
                            refreshMyGroups(1);
                            EventBus.getDefault().post(new HaoEvent("quanzi_refresh"));
                        }
                    }

                    @Override
                    public void onUnconcern(boolean success) {
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Sends the same request as loadRecommend but updates only the joined groups, never the tabs.
     * It also does not end the loading or refresh views on success. The only caller here passes
     * type 1.
     */
    private void refreshMyGroups(final int type) {
        if (loading) {
            return;
        }
        switch (type) {
            case 0:
                showLoading();
                break;
            case 1:
                if (!AppUtil.hasNetwork(this.context)) {
                    refresh_Layout.finishRefresh();
                    showToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                break;
        }

        loading = true;

        String url = ApiEndpoints.buildApiUrl("/topic/quanzi/index", new String[0]);

        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("page", "1");
        params.put("limit", "1");
        params.put("type", "tuijian");

        RequestManager.requestWithCache(GroupHomeRecommendFeed.class, url, params, "group_newest_fragment", true, this.groupFragmentTag, new ResponseListener(this.activity) {
            @Override
            public <T extends BaseFeed> boolean onInterceptResponse(T response) {
                GroupHomeRecommendFeed feed = (GroupHomeRecommendFeed) response;
                // Only type 0 fills the groups here, so with type 1 this handler just returns true
                // when offline and false otherwise.
                if (type == 0 && feed != null && AppUtil.isNotEmpty(feed.my_quanzi) && AppUtil.isNotEmpty(feed.tuijian_tab_list)) {
                    myGroups.clear();
                    for (QuanZiBean item : feed.my_quanzi) {
                        if (item != null) {
                            myGroups.add(item);
                        }
                    }
                    for (int i = 0; i < myGroups.size(); i++) {
                        if (myGroups.get(i).getIs_concern() == 1) {
                            myGroups.get(i).setIs_concern(-1);
                        }
                    }
                    if (myGroups.size() > 2) {
                        groupAdapter.setData(myGroups.subList(0, 2));
                    } else {
                        groupAdapter.setData(myGroups);
                    }
                }
                return !NetworkUtil.isNetworkConnected(GroupActivity.this.context);
            }

            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                loading = false;
                GroupHomeRecommendFeed feed = (GroupHomeRecommendFeed) response;
                // The joined-group list is replaced only when the response has at least one group.
                // Nulls are dropped, is_concern 1 becomes -1, and the list is capped at two as in
                // loadRecommend.
                if (feed != null && AppUtil.isNotEmpty(feed.my_quanzi)) {
                    myGroups.clear();
                    for (QuanZiBean item : feed.my_quanzi) {
                        if (item != null) {
                            myGroups.add(item);
                        }
                    }
                    for (int i = 0; i < myGroups.size(); i++) {
                        if (myGroups.get(i).getIs_concern() == 1) {
                            myGroups.get(i).setIs_concern(-1);
                        }
                    }
                    if (myGroups.size() > 2) {
                        groupAdapter.setData(myGroups.subList(0, 2));
                    } else {
                        groupAdapter.setData(myGroups);
                    }
                }
            }

            // Clears loading and shows the server's message as a toast.
            @Override
            public <T extends BaseFeed> void onError(T response) {
                loading = false;
                GroupHomeRecommendFeed feed = (GroupHomeRecommendFeed) response;
                GroupActivity.this.showToast(feed.msg);
            }

            // Network failures only clear loading and write a log line, with no message to the
            // user.
            @Override
            public void onVolleyError(VolleyError error) {
                loading = false;
                Log.e(groupFragmentTag, "error: " + error);
            }
        });
    }

    /**
     * Each resume starts the analytics page, records a forum_index view, and restarts topic
     * polling. initViews also starts polling and records a view once.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(groupFragmentTag);
        StatisticsUtil.track(context, "forum_index", "view", "", "", "");
        PollingTask poller = topicPoller;
        if (poller != null) {
            poller.start();
        }
    }

    /**
     * Ends the analytics page and stops polling while the screen is in the background.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(groupFragmentTag);
        PollingTask poller = topicPoller;
        if (poller != null) {
            poller.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every request sent with groupFragmentTag, which covers the recommend, my-groups
        // and chat room requests.
        RequestManager.cancel(context, groupFragmentTag);
    }

    /**
     * Handles the seven ids wired in the view binder by dispatching on view id. Most branches open
     * another screen and log a group_topbtn_click event with a label. tv_more logs no event, and
     * iv_left just closes the activity.
     */
    @OnClick({R.id.et_search, R.id.ll_songzimiao, R.id.ll_live, R.id.ll_good_experience, R.id.ll_pregnancy, R.id.tv_more, R.id.iv_left})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.et_search: {
                Intent intent = new Intent(context, HomeSearchActivity.class);
                context.startActivity(intent);
                StatisticsUtil.onEvent(context, "group_topbtn_click", "搜索");
                break;
            }
            case R.id.iv_left:
                finish();
                break;
            case R.id.ll_good_experience: {
                MobclickAgent.onEvent(context, "click_quan_diary");
                Intent intent = new Intent(context, HaoyunDiaryActivity.class);
                context.startActivity(intent);
                StatisticsUtil.onEvent(context, "group_topbtn_click", "好孕日记");
                break;
            }
            case R.id.ll_live:
                StatisticsUtil.onEvent(context, "group_chatroom_more");
                startActivity(new Intent(context, ForumListActivity.class));
                StatisticsUtil.onEvent(context, "group_topbtn_click", "直播间");
                break;
            case R.id.ll_pregnancy: {
                MobclickAgent.onEvent(context, "pregnant_goodNews");
                Intent intent = new Intent(context, PregnantReportActivity.class);
                context.startActivity(intent);
                StatisticsUtil.onEvent(context, "group_topbtn_click", "接好孕");
                break;
            }
            // The page key is the MD5 of the user id joined with AppUtil's date key, and the page
            // opens in the web container with its title shown.
            case R.id.ll_songzimiao: {
                String url = "https://web.portal.example/site/activity/guanyinmiao?key="
                        + AppUtil.md5(CommonUserUtil.INSTANCE.getUserId() + AppUtil.getDateKey()) + "&sharebar=1&version=2";
                MobclickAgent.onEvent(context, "click_quan_songzi");
                Intent intent = new Intent(context, BaseH5Activity.class);
                intent.putExtra(BaseH5Activity.EXTRA_URL, url);
                intent.putExtra(BaseH5Activity.EXTRA_SHOW_TITLE, true);
                startActivity(intent);
                StatisticsUtil.onEvent(context, "group_topbtn_click", "送子庙");
                break;
            }
            case R.id.tv_more: {
                Intent intent = new Intent(context, GroupListActivity.class);
                context.startActivity(intent);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Switches to tab 0 only when the pager exists, is on another tab, and already has child
     * views.
     */
    public void backToFirstTab() {
        ViewPager pager = this.vp_main;
        if (pager != null && pager.getCurrentItem() != 0 && pager.getChildCount() > 0) {
            pager.setCurrentItem(0);
        }
    }

    // Intentionally does nothing with the first result
    private static void handleEmptyTopics(List list) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_group;
    }

    @Override
    protected void initData(Bundle bundle) {
    }

    /**
     * Returns true, and onEventComming handles the "quanzi_refresh" and "quanzi_join" events.
     */
    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    /**
     * Returns null, so no separate target view is supplied for the loading state.
     */
    @Override
    protected View getLoadingTargetView() {
        return null;
    }
}
