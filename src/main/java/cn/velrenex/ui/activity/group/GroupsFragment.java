/*
 * Builds the group home screen: a search box whose hint depends on the user's stage, a short list
 * of the user's own groups, a chatroom status badge, and a pager of recommendation tabs under a
 * scrollable header. initData sets up the views and listeners, then starts loadGroups,
 * loadChatroomStatus and a PollingTask whose topic titles are merged into the group list.
 * loadGroups and reloadGroups share the loading flag, myGroups, tabTitles and fragments, and the
 * flag keeps their requests from overlapping. Bus events trigger a refresh or a join, and the
 * resume and pause callbacks start and stop the polling.
 */
package cn.velrenex.ui.activity.group;

import android.content.Context;
import android.content.Intent;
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
import cn.velrenex.common.ui.adapter.UniversalVPAdapter;
import cn.velrenex.common.ui.fragment.BaseHaoFragment;
import cn.velrenex.common.ui.fragment.BaseScrollableFragment;
import cn.velrenex.common.ui.view.layout.ScrollableLayout;
import cn.velrenex.common.ui.view.layout.ScrollLayout;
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

public class GroupsFragment extends BaseHaoFragment {
    private static final String TAG = "GroupFragment";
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
     * Set just before a group request goes out and cleared in its callbacks. While it is set,
     * loadGroups and reloadGroups return without sending anything.
     */
    private boolean loading;
    /**
     * Kept parallel with fragments: index i here titles the page at index i there. Both lists are
     * cleared and refilled together from tuijian_tab_list.
     */
    private List<String> tabTitles;
    private List<BaseScrollableFragment> fragments;
    /**
     * True exactly when the scrollable layout last reported currentY equal to maxY. onPageSelected
     * notifies the new child only while this is false.
     */
    private boolean scrollAtTop;
    /**
     * Non-null groups from the latest response. At most the first two are handed to the adapter.
     */
    private List<QuanZiBean> myGroups = new ArrayList<>();
    private GroupListAdapter groupAdapter;
    /**
     * Created and started in initData, restarted in onResume and stopped in onPause.
     */
    private PollingTask loader;

    public static GroupsFragment newInstance() {
        GroupsFragment fragment = new GroupsFragment();
        return fragment;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_group;
    }

    @Override
    protected View getTargetView() {
        return null;
    }

    @Override
    protected void initData() {
        // Default hint. Stage 3 and stage 5 each replace it with their own text.
        String hint = "\u5907\u5b55\u59d0\u59b9\u90fd\u5728\u641c \u5907\u5b55\u77e5\u8bc6\u3001\u597d\u5b55\u7ecf\u9a8c";
        int stage = UserPrefs2.getUserStage(activity);
        if (stage == 3) {
            hint = "\u8bd5\u7ba1\u59d0\u59b9\u90fd\u5728\u641c \u8bd5\u7ba1\u77e5\u8bc6\u3001\u597d\u5b55\u7ecf\u9a8c";
        } else if (UserPrefs2.getUserStage(activity) == 5) {
            hint = "\u6000\u5b55\u59d0\u59b9\u90fd\u5728\u641c \u6000\u5b55\u77e5\u8bc6\u3001\u4fdd\u80ce\u7ecf\u9a8c";
        }
        et_search.setHint(hint);

        fragments = new ArrayList<>();
        tabTitles = new ArrayList<>();
        // Binds the pager and the tab strip to the still-empty lists. Real tabs arrive when a
        // group load rebuilds the lists and binds the adapter again.
        UniversalVPAdapter.with(this).setTitles(tabTitles).setFragments(fragments).bind(vp_main, mt_title);
        mt_title.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
            @Override
            public void onTabClicked(int position) {
                // The bounds check skips the event when a click position is not covered by the
                // current title list.
                if (AppUtil.isNotEmpty(tabTitles) && position < tabTitles.size()) {
                    StatisticsUtil.onEvent(activity, "group_tab_click",
                            tabTitles.get(position));
                }
            }
        });
        // The header scrolls together with one child page at a time. That child is updated on
        // every page change and after every tab rebuild.
        if (fragments.size() > 0) {
            sl_root.getHelper().setScrollableChild(fragments.get(0));
        }
        vp_main.addOnPageChangeListener(new OnPageChangeListenerAdapter() {
            @Override
            public void onPageSelected(int position) {
                if (AppUtil.isNotEmpty(fragments) && position < fragments.size()) {
                    // The cast holds because every page is created by
                    // GroupHomeChildFragment.newInstance.
                    sl_root.getHelper().setScrollableChild((ScrollLayout.ScrollableChild) fragments.get(position));
                    if (!scrollAtTop) {
                        GroupHomeChildFragment childFragment = (GroupHomeChildFragment) fragments.get(position);
                        if (childFragment != null)
                            childFragment.onTabSelected();
                    }
                    if (AppUtil.isNotEmpty(tabTitles) && position < tabTitles.size()) {
                        StatisticsUtil.onEvent(activity,
                                "group_tab_click", tabTitles.get(position));
                    }
                }
            }
        });
        // The list is empty at this point, and ViewPager raises any limit below 1 to 1. The limit
        // is set again to the tab count after each rebuild.
        vp_main.setOffscreenPageLimit(fragments.size());
        sl_root.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                // For example, with maxY 300 a currentY of 300 sets this true, and any smaller
                // value sets it false.
                scrollAtTop = currentY == maxY;
            }
        });
        refresh_Layout.setLayoutRefreshListener(new RefreshListener2() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh uses type 1: no loading dialog, a network check first, and
                // finishRefresh on completion.
                loadGroups(1);
                loadChatroomStatus();
            }
        });

        groupAdapter = new GroupListAdapter();
        groupAdapter.setup();
        rv_group.setLayoutManager(new LinearLayoutManager(activity));
        rv_group.setAdapter(groupAdapter);

        // The first load uses type 0: it shows the loading dialog and may display the cached feed
        // before the network reply arrives.
        loadGroups(0);
        loadChatroomStatus();
        // Data lists from the poller go to handleTopics, which ignores them. Topic lists go to
        // applyTopicTitles.
        loader = PollingTask.with(appContext)
                .setOnDataListener(list -> handleTopics(list))
                .setOnTopicsListener(topics -> applyTopicTitles(topics));
        loader.start();

        StatisticsUtil.track(activity, "forum_index", "view", "", "", "");

    }

    private static void handleTopics(List list) {
        // do nothing
    }

    /**
     * Copies each topic's title onto every displayed group whose id equals the topic's quanzi_id.
     * The nested loops compare every group with every topic, so 2 groups and 5 topics give 10
     * checks. If several topics share an id, the last one in the list wins.
     */
    private void applyTopicTitles(List<GroupPreviewFeed.TopicsBean> topicsBeanList) {
        // Titles that arrive before the adapter exists or has any rows are dropped rather than
        // kept for later.
        if (groupAdapter == null || !AppUtil.isNotEmpty(groupAdapter.getData())) {
            return;
        }
        for (QuanZiBean bean : groupAdapter.getData()) {
            for (int i = 0; i < topicsBeanList.size(); i++) {
                if (TextUtils.equals(bean.get_id(), topicsBeanList.get(i).quanzi_id)) {
                    bean.setTitle(topicsBeanList.get(i).title);
                }
            }
        }
        // The beans were changed in place, so the adapter has to be told to redraw its rows.
        groupAdapter.notifyDataSetChanged();
    }

    /**
     * type 0 is the first load and type 1 a pull refresh. Any other value skips both setup
     * branches and still sends the request.
     */
    private void loadGroups(final int type) {
        if (loading) {
            // 正在请求；避免快速刷新带来的重复请求和刷新不同步的问题
            if (type == 1 && refresh_Layout != null) {
                // A refresh that runs into an active request must still end the pull indicator,
                // otherwise it would keep spinning.
                refresh_Layout.finishRefresh();
            }
            return;
        }
        switch (type) {
            case 0:
                showLoadingDialog();
                break;
            case 1:
                // A refresh with no network ends at once with a toast and never sets loading.
                if (!AppUtil.hasNetwork(activity)) {
                    // 无网络
                    refresh_Layout.finishRefresh();
                    showShortToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                break;
        }
        loading = true;
        // Asks for page 1 with limit 1 of the recommended type. One feed carries both the user's
        // groups and the tab list.
        String url = ApiEndpoints.buildApiUrl("/topic/quanzi/index");
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("page", 1 + "");
        params.put("limit", 1 + "");
        params.put("type", "tuijian");
        // Results are cached under the key group_newest_fragment. onCache receives the stored copy
        // and returns whether the device is offline.
        RequestManager.requestCached(GroupHomeRecommendFeed.class, url, params, "group_newest_fragment",
                true, TAG, new ResponseListener(appContext) {
                    @Override
                    public <T extends BaseFeed> boolean onCache(T response) {
                        GroupHomeRecommendFeed resp = (GroupHomeRecommendFeed) response;
                        // The cache is shown only on the first load and only when it holds both
                        // groups and tabs. A partial cache falls through to the network branches
                        // below.
                        if (type == 0
                                && resp != null
                                && AppUtil.isNotEmpty(resp.my_quanzi)
                                && AppUtil.isNotEmpty(resp.tuijian_tab_list)) {
                            // 加载完的话 就展示内容
                            myGroups.clear();
                            for (QuanZiBean bean : resp.my_quanzi) {
                                if (bean != null) {
                                    myGroups.add(bean);
                                }
                            }
                            // A concern value of 1 is rewritten to -1 before display. All other
                            // values pass through unchanged.
                            for (int i = 0; i < myGroups.size(); i++) {
                                if (myGroups.get(i).getIs_concern() == 1) {
                                    myGroups.get(i).setIs_concern(-1);
                                }
                            }
                            // Only the first two groups are listed. For example, five groups show
                            // indices 0 and 1, and a single group shows just itself.
                            if (myGroups.size() > 2) {
                                groupAdapter.setNewData(myGroups.subList(0, 2));
                            } else {
                                groupAdapter.setNewData(myGroups);
                            }


                            tabTitles.clear();
                            fragments.clear();
                            for (int i = 0; i < resp.tuijian_tab_list.size(); i++) {
                                tabTitles.add(resp.tuijian_tab_list.get(i).name);
                                fragments.add(GroupHomeChildFragment.newInstance(
                                        resp.tuijian_tab_list.get(i).type));
                            }
                            // Binding the adapter again is how the pager and the tab strip pick up
                            // the new page set.
                            UniversalVPAdapter.with(GroupsFragment.this).setTitles(tabTitles).setFragments(fragments)
                                    .bind(vp_main, mt_title);
                            vp_main.setOffscreenPageLimit(fragments.size());
                            // With no tabs the header is told not to stick, because no child page
                            // can take over its scrolling.
                            if (fragments.size() > 0) {
                                sl_root.getHelper().setScrollableChild((ScrollLayout.ScrollableChild) fragments.get(0));
                            } else {
                                sl_root.setNoStick(true);
                            }

                            // Once the cache is fully shown, the load counts as done here, and
                            // loading is cleared without waiting for onSuccess.
                            if (type == 0) {
                                dismissLoadingDialog();
                                refresh_Layout.hideLoad();
                            } else if (type == 1) {
                                refresh_Layout.finishRefresh();
                            }
                            loading = false;

                        } else if (NetworkUtil.isConnected((Context) activity)) {
                            // The cache is incomplete but the device is online. The first load
                            // keeps its dialog up, and loading stays set until the network reply
                            // arrives.
                            if (type == 0) {
                                showLoadingDialog();
                            }
                        } else {
                            // 本地没网络
                            loading = false;
                            if (type == 0) {
                                // Offline with no usable cache: the first load shows a no-network
                                // view whose retry calls loadGroups again with the same type.
                                refresh_Layout.showNoNet(v -> loadGroups(type));
                            } else {
                                refresh_Layout.finishRefresh();
                            }
                        }
                        return !NetworkUtil.isConnected((Context) activity);
                    }

                    @Override
                    public <T extends BaseFeed> void onSuccess(T response) {
                        loading = false;
                        GroupHomeRecommendFeed resp = (GroupHomeRecommendFeed) response;
                        if (resp != null && AppUtil.isNotEmpty(resp.my_quanzi)) {
                            // 加载完的话 就展示内容
                            myGroups.clear();
                            for (QuanZiBean bean : resp.my_quanzi) {
                                if (bean != null) {
                                    myGroups.add(bean);
                                }
                            }
                            for (int i = 0; i < myGroups.size(); i++) {
                                if (myGroups.get(i).getIs_concern() == 1) {
                                    myGroups.get(i).setIs_concern(-1);
                                }
                            }
                            if (myGroups.size() > 2) {
                                groupAdapter.setNewData(myGroups.subList(0, 2));
                            } else {
                                groupAdapter.setNewData(myGroups);
                            }
                        }
                        if (resp != null && AppUtil.isNotEmpty(resp.tuijian_tab_list)) {
                            tabTitles.clear();
                            fragments.clear();
                            for (int i = 0; i < resp.tuijian_tab_list.size(); i++) {
                                tabTitles.add(resp.tuijian_tab_list.get(i).name);
                                fragments.add(GroupHomeChildFragment.newInstance(
                                        resp.tuijian_tab_list.get(i).type));
                            }
                            UniversalVPAdapter.with(GroupsFragment.this).setTitles(tabTitles).setFragments(fragments)
                                    .bind(vp_main, mt_title);
                            vp_main.setOffscreenPageLimit(fragments.size());
                            if (fragments.size() > 0) {
                                sl_root.getHelper().setScrollableChild((ScrollLayout.ScrollableChild) fragments.get(0));
                            } else {
                                sl_root.setNoStick(true);
                            }
                        }
                        // The loading UI is closed no matter what the reply contained.
                        if (type == 0) {
                            dismissLoadingDialog();
                            refresh_Layout.hideLoad();
                        } else if (type == 1) {
                            if (refresh_Layout != null)
                                refresh_Layout.finishRefresh();
                        }
                    }

                    @Override
                    public <T extends BaseFeed> void onFail(T response) {
                        loading = false;
                        if (type == 0) {
                            dismissLoadingDialog();
                            if (refresh_Layout != null)
                                refresh_Layout.showError(v -> loadGroups(type));
                        } else if (type == 1) {
                            if (refresh_Layout != null)
                                refresh_Layout.finishRefresh();
                        }
                        sl_root.setNoStick(true);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        loading = false;
                        if (type == 0) {
                            dismissLoadingDialog();
                            if (refresh_Layout != null)
                                refresh_Layout.showError(v -> loadGroups(type));
                        } else if (type == 1) {
                            if (refresh_Layout != null)
                                refresh_Layout.finishRefresh();
                        }
                        sl_root.setNoStick(true);
                    }
                });
    }

    /**
     * Fetches up to 100 rooms and picks a badge. Any room in state 1 shows the "on" animation;
     * otherwise any room in state 2 shows the "pre" animation; otherwise the badge is hidden. For
     * example, states [2, 1] give the "on" badge because state 1 takes priority. An empty list or
     * a failed request leaves the badge unchanged.
     */
    private void loadChatroomStatus() {
        String url = UrlBuilder.build("api/v1/user/room_list");
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "home");
        params.put("v", "1");
        params.put("page", "1");
        params.put("limit", "100");
        RequestManager.request(ForumListFeed.class, appContext, url, params, TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                ForumListFeed feed = (ForumListFeed) response;
                if (AppUtil.isNotEmpty(feed.data)) {
                    boolean isOn = false;
                    boolean isPre = false;
                    for (ForumListBean bean : feed.data) {
                        if (bean.getState() == 1) {
                            isOn = true;
                        }
                        if (bean.getState() == 2) {
                            isPre = true;
                        }
                    }
                    if (isOn) {
                        // setAutoPlayAnimations makes the animated drawable start playing as soon
                        // as it has loaded.
                        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                                .setUri(ImageLoader.getResUri(activity, R.drawable.gif_chatroom_on))
                                .setAutoPlayAnimations(true)
                                .build();
                        sdv_chatroom.setController(controller);
                        sdv_chatroom.setVisibility(View.VISIBLE);
                    } else if (isPre) {
                        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                                .setUri(ImageLoader.getResUri(activity, R.drawable.gif_chatroom_pre))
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
            public void onError(VolleyError error) {

            }

            @Override
            public <T extends BaseFeed> void onFail(T response) {

            }
        });
    }

    @Override
    protected void onHaoEvent(HaoEvent event) {
        // quanzi_refresh reloads as a pull refresh. quanzi_join passes the event data as a String
        // to GroupUtil with the add option.
        switch (event.getEventType()) {
            case "quanzi_refresh":
                loadGroups(1);
                break;
            case "quanzi_join":
                GroupUtil.setQuanziOption(appContext, (String) event.getData(), "add", new GroupUtil.OptionCallback() {
                    @Override
                    public void onAdded(boolean success) {
                        // Only a successful add reloads the group list and broadcasts
                        // quanzi_refresh to the other subscribers.
                        if (success) {
                            reloadGroups(1);
                            EventBus.getDefault().post(new HaoEvent("quanzi_refresh"));
                        }
                    }

                    @Override
                    public void onRemoved(boolean success) {

                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Sends the same request as loadGroups but updates only the user's group list. Tabs, the
     * dialog and the refresh indicator are left alone on completion, and a request already in
     * flight makes it return silently.
     */
    private void reloadGroups(final int type) {
        if (loading) {
            // 正在请求；避免快速刷新带来的重复请求和刷新不同步的问题
            return;
        }
        switch (type) {
            case 0:
                showLoadingDialog();
                break;
            case 1:
                if (!AppUtil.hasNetwork(activity)) {
                    // 无网络
                    refresh_Layout.finishRefresh();
                    showShortToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                break;
        }
        loading = true;
        String url = ApiEndpoints.buildApiUrl("/topic/quanzi/index");
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("page", 1 + "");
        params.put("limit", 1 + "");
        params.put("type", "tuijian");
        RequestManager.requestCached(GroupHomeRecommendFeed.class, url, params, "group_newest_fragment",
                true, TAG, new ResponseListener(appContext) {
                    @Override
                    public <T extends BaseFeed> boolean onCache(T response) {
                        GroupHomeRecommendFeed resp = (GroupHomeRecommendFeed) response;
                        if (type == 0
                                && resp != null
                                && AppUtil.isNotEmpty(resp.my_quanzi)
                                && AppUtil.isNotEmpty(resp.tuijian_tab_list)) {
                            // 加载完的话 就展示内容
                            myGroups.clear();
                            for (QuanZiBean bean : resp.my_quanzi) {
                                if (bean != null) {
                                    myGroups.add(bean);
                                }
                            }
                            for (int i = 0; i < myGroups.size(); i++) {
                                if (myGroups.get(i).getIs_concern() == 1) {
                                    myGroups.get(i).setIs_concern(-1);
                                }
                            }
                            if (myGroups.size() > 2) {
                                groupAdapter.setNewData(myGroups.subList(0, 2));
                            } else {
                                groupAdapter.setNewData(myGroups);
                            }
                        }
                        return !NetworkUtil.isConnected((Context) activity);
                    }

                    @Override
                    public <T extends BaseFeed> void onSuccess(T response) {
                        loading = false;
                        GroupHomeRecommendFeed resp = (GroupHomeRecommendFeed) response;
                        if (resp != null && AppUtil.isNotEmpty(resp.my_quanzi)) {
                            // 加载完的话 就展示内容
                            myGroups.clear();
                            for (QuanZiBean bean : resp.my_quanzi) {
                                if (bean != null) {
                                    myGroups.add(bean);
                                }
                            }
                            for (int i = 0; i < myGroups.size(); i++) {
                                if (myGroups.get(i).getIs_concern() == 1) {
                                    myGroups.get(i).setIs_concern(-1);
                                }
                            }
                            if (myGroups.size() > 2) {
                                groupAdapter.setNewData(myGroups.subList(0, 2));
                            } else {
                                groupAdapter.setNewData(myGroups);
                            }
                        }
                    }

                    @Override
                    public <T extends BaseFeed> void onFail(T response) {
                        // A failed reply shows the server's message as a toast, and a transport
                        // error is only logged.
                        loading = false;
                        GroupHomeRecommendFeed feed = (GroupHomeRecommendFeed) response;
                        showShortToast(feed.msg);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        loading = false;
                        Log.e("GroupFragment", "error: " + error);
                    }
                });
    }


    @Override
    public void onResume() {
        // Polling runs only while the fragment is resumed: it starts here and stops in onPause.
        // The null check covers the case where initData has not yet created the task.
        super.onResume();
        MobclickAgent.onPageStart("GroupFragment");
        StatisticsUtil.track(activity, "forum_index", "view", "", "", "");
        if (loader != null)
            loader.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("GroupFragment");
        if (loader != null)
            loader.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels in-flight requests tagged with TAG. Both group loads and the chatroom request
        // use that tag.
        RequestManager.cancel(activity, TAG);
    }

    @OnClick({R.id.ll_songzimiao, R.id.ll_live, R.id.ll_pregnancy, R.id.ll_good_experience,
            R.id.tv_more, R.id.et_search, R.id.iv_left})
    public void onViewClick(View view) {
        // One handler serves every click target the view binder wires, dispatched on the view id.
        // Most branches open a screen and record which top button was pressed. tv_more records no
        // event, and iv_left falls to default.
        switch (view.getId()) {
            case R.id.et_search:
                Intent intent = new Intent(activity, HomeSearchActivity.class);
                activity.startActivity(intent);
                StatisticsUtil.onEvent(activity, "group_topbtn_click", "搜索");
                break;
            case R.id.ll_pregnancy:
                MobclickAgent.onEvent(activity, "pregnant_goodNews");
                Intent intent2 = new Intent(activity, PregnantReportActivity.class);
                activity.startActivity(intent2);
                StatisticsUtil.onEvent(activity, "group_topbtn_click", "接好孕");
                break;

            case R.id.ll_good_experience:
                MobclickAgent.onEvent(activity, "click_quan_diary");
                Intent intent1 = new Intent(activity, HaoyunDiaryActivity.class);
                activity.startActivity(intent1);
                StatisticsUtil.onEvent(activity, "group_topbtn_click", "好孕日记");
                break;

            case R.id.ll_songzimiao:
                MobclickAgent.onEvent(activity, "click_quan_songzi");
                Intent i3 = new Intent(activity, BaseH5Activity.class);
                String url = "https://m.app.example/songzimiao?from=app";
                // The web screen receives its address and a boolean flag as extras.
                i3.putExtra(BaseH5Activity.EXTRA_URL, url);
                i3.putExtra(BaseH5Activity.EXTRA_FLAG, true);
                startActivity(i3);
                StatisticsUtil.onEvent(activity, "group_topbtn_click", "送子庙");
                break;

            case R.id.ll_live:
                StatisticsUtil.onEvent(activity, "group_chatroom_more");
                startActivity(new Intent(activity, ForumListActivity.class));
                StatisticsUtil.onEvent(activity, "group_topbtn_click", "直播间");
                break;

            case R.id.tv_more:
                Intent i = new Intent(activity, GroupListActivity.class);
                activity.startActivity(i);
                break;
            default:
                break;
        }


    }

    /**
     * 重置到第一个
     */
    public void resetToFirstTab() {
        // Moves only when the pager exists, is not already on page 0, and has at least one child
        // page laid out.
        if(vp_main != null && vp_main.getCurrentItem() != 0 && vp_main.getChildCount() > 0) {
            vp_main.setCurrentItem(0);
        }
    }
}
