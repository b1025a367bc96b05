/*
 * Runs a community home screen with an auto-scrolling image carousel, a list of chat rooms with
 * live online counts, a grid of groups, and shortcut tiles that open other screens. initViews
 * builds the room adapter over the shared forumList and starts a periodic refresher whose
 * callbacks update room counts and group content. It also wires pull-to-refresh and starts the
 * first loads of the room list, the group list and the carousel. Each network load gets cached
 * data through onCache and the server reply through onSuccess, and finishLoading stops either the
 * progress indicator or the refresh animation, depending on the mode passed in. Lifecycle
 * callbacks and tab-click events start and stop carousel scrolling and the refresher.
 */
package cn.velrenex.ui.fragment.group;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.net.request.FeedCallback;
import cn.velrenex.common.net.http.HttpClient;
import cn.velrenex.common.ui.fragment.BaseHaoFragment;
import cn.velrenex.common.ui.view.NoScrollListView;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.common.ui.widget.refresh.RefreshListener;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.commonhyb.ApiUrl;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.util.AppConfig;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.commonhyb.widget.highlight.HighlightGuide;
import cn.velrenex.commonhyb.widget.highlight.listener.HighlightListeners;
import cn.velrenex.commonhyb.widget.highlight.margin.HighlightMargin;
import cn.velrenex.commonhyb.widget.highlight.tip.HighlightTipView;
import cn.velrenex.dao.ForumListBean;
import cn.velrenex.dao.event.HomeTabClickEvent;
import cn.velrenex.feed.ForumListFeed;
import cn.velrenex.feed.GroupListFeed;
import cn.velrenex.feed.GroupPreviewFeed;
import cn.velrenex.feed.LunBoTuFeed;
import cn.velrenex.ui.activity.chat.ForumTabActivity;
import cn.velrenex.ui.activity.group.DoctorSayActivity;
import cn.velrenex.ui.activity.group.DresserRankTabActivity;
import cn.velrenex.ui.activity.group.ForumListActivity;
import cn.velrenex.ui.activity.group.HaoYunBaiKeActivity;
import cn.velrenex.ui.activity.group.HaoyunDiaryActivity;
import cn.velrenex.ui.activity.group.HuoDongActivity;
import cn.velrenex.ui.activity.web.BaseH5Activity;
import cn.velrenex.ui.adapter.CarouselPagerAdapter;
import cn.velrenex.ui.adapter.ForumListAdapter;
import cn.velrenex.util.AppPrefs;
import cn.velrenex.util.CommonUtil;
import cn.velrenex.util.LoginUtil;
import cn.velrenex.util.helper.AutoRefreshHelper;
import cn.velrenex.util.helper.CarouselLoader;
import cn.velrenex.view.layout.GroupListView;
import cn.velrenex.widget.viewpager.InfiniteViewPager;
import cn.velrenex.widget.viewpager.indicator.CirclePageIndicator;

import com.android.volley.VolleyError;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupFragment extends BaseHaoFragment {
    @Bind(R.id.vp_lunbo)
    InfiniteViewPager vp_lunbo;
    @Bind(R.id.vg_lunbo)
    CirclePageIndicator vg_lunbo;
    @Bind(R.id.sv_main)
    ScrollView sv_main;
    @Bind(R.id.fl_forum_title)
    FrameLayout fl_forum_title;
    @Bind(R.id.ll_diary)
    LinearLayout ll_diary;
    @Bind(R.id.lv_forum)
    NoScrollListView lv_forum;
    @Bind(R.id.refresh_Layout)
    HybRefreshLayout refresh_Layout;
    @Bind(R.id.glv_main)
    GroupListView glv_main;
    @Bind(R.id.sdv_chatroom)
    SimpleDraweeView sdv_chatroom;

    /**
     * Created in initViews; every cache, success and refresher callback calls notifyDataSetChanged
     * on it, so it must exist before any of those run.
     */
    private ForumListAdapter forumAdapter;
    /**
     * Rows shown by forumAdapter, which is built with this instance. The code therefore changes it
     * in place with clear and addAll, and never assigns a new list.
     */
    private List<ForumListBean> forumList = new ArrayList<>();

    /**
     * Preferences key: while it holds an empty string the diary guide is shown, and dismissing the
     * guide writes "1" so later calls skip it.
     */
    private static final String DIARY_GUIDE_TAG = "group_diary_guide_tag";
    /**
     * Kept in a field so the guide's own click callback can remove it.
     */
    private HighlightGuide diaryGuide;
    /**
     * Started in initViews, onResume and on tab event type 3; stopped in onPause and on every
     * other tab event type.
     */
    private AutoRefreshHelper liveRefresher;

    public static GroupFragment newInstance() {
        return new GroupFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_group;
    }

    @Override
    protected void initViews() {
        // The adapter is attached before any load starts, so cached data that arrives at once has
        // somewhere to show.
        forumAdapter = new ForumListAdapter(context, forumList);
        lv_forum.setAdapter(forumAdapter);
        lv_forum.setOnItemClickListener((parent, view, position, id) -> onForumItemClick(parent, view, position, id));
        // Each refresher callback gets a list: the first copies online counts into forumList, the
        // second passes the list to glv_main.
        liveRefresher = AutoRefreshHelper.with(context).addCallback(list -> updateOnlineCounts(list))
                .addCallback(list -> updateGroupList(list));
        liveRefresher.start();
        refresh_Layout.setLayoutRefreshListener(new RefreshListener() {

            @Override
            public void onLoadMore() {

            }

            // Mode 1 makes each list load skip its request when offline and end the refresh
            // animation when its reply arrives; the carousel reloads without a mode.
            @Override
            public void onRefresh() {
                loadForumList(1);
                loadGroupList(1);
                loadCarousel();
            }

            @Override
            public void onPullUp() {

            }

            @Override
            public void onPullDown() {

            }
        });
        // Mode 0 shows the progress indicator for the first load, and finishLoading hides it when
        // the reply comes.
        loadForumList(0);
        loadGroupList(0);
        loadCarousel();
        // Waiting for the pre-draw pass means ll_diary has been laid out before the guide
        // highlights it. Removing the listener first makes the check run once per initViews, and
        // returning true lets the frame draw.
        ll_diary.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                ll_diary.getViewTreeObserver().removeOnPreDrawListener(this);
                showDiaryGuide();
                return true;
            }
        });
    }

    @Override
    protected boolean isRefreshable() {
        return true;
    }

    /**
     * Opens a room only after the login check passes. position is used directly as an index into
     * forumList, and the room name is logged only when it is non-empty.
     */
    final void onForumItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (LoginUtil.checkLogin(context)) {
            if (!TextUtils.isEmpty(forumList.get(position).getRoom_name())) {
                StatisticsUtil.logEvent(context, "group_chatroom", forumList.get(position).getRoom_name());
            }
            Intent intent = new Intent(context, ForumTabActivity.class);
            intent.putExtra(ForumTabActivity.EXTRA_FORUM, forumList.get(position));
            startActivity(intent);
        }
    }

    //更新在线人数
    private void updateOnlineCounts(List<GroupPreviewFeed.ChatroomsBean> bean) {
        for (GroupPreviewFeed.ChatroomsBean chatroomsBean : bean) {
            for (int i = 0; i < forumList.size(); i++) {
                if (TextUtils.equals(chatroomsBean.id, forumList.get(i).getId())) {
                    forumList.get(i).setOnline_user_count(Integer.parseInt(chatroomsBean.count));
                }
            }
        }
        forumAdapter.notifyDataSetChanged();
    }

    //更新圈子列表
    private void updateGroupList(List bean) {
        if (glv_main != null) {
            glv_main.updateContent(bean);
        }
    }

    /**
     * Does nothing once the key holds any value. autoRemove(false) keeps the highlight on screen
     * until the user taps it, and the tap both removes it and stores the key, so it appears at
     * most until the first tap.
     */
    public void showDiaryGuide() {
        if (TextUtils.isEmpty(AppPrefs.getString(context, DIARY_GUIDE_TAG, ""))) {
            HighlightTipView tipView = new HighlightTipView();
            HighlightMargin margin = new HighlightMargin();
            margin.setMargin(CommonUtil.dp2px(context, 50f));
            diaryGuide = new HighlightGuide(context)
                    .addHighlight(R.id.ll_diary, R.layout.help_tips_layout, R.id.id_iv_tip, R.drawable.group_diary_guide, margin, tipView)
                    .autoRemove(false).build().setOnClickCallback(new HighlightListeners.OnClickCallback() {
                        @Override
                        public void onClick() {
                            diaryGuide.remove();
                            AppPrefs.putString(context, DIARY_GUIDE_TAG, "1");
                        }

                    });
            diaryGuide.show();
        }
    }

    /**
     * The null check covers calls that arrive after unbind has cleared sv_main.
     */
    public void scrollToTop() {
        if (sv_main != null) {
            sv_main.scrollTo(10, 10);
        }
    }

    /**
     * These ids must stay in step with the listeners the binder attaches, because this switch only
     * reacts to ids it lists.
     */
    @OnClick({R.id.fl_forum_title, R.id.ll_diary, R.id.ll_huodong, R.id.ll_baike, R.id.ll_doctor_say, R.id.ll_dresser, R.id.ll_songzimiao, R.id.ll_forum})
    public void viewOnClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.ll_huodong:
                MobclickAgent.onEvent(context, "click_quan_active");
                intent = new Intent(context, HuoDongActivity.class);
                context.startActivity(intent);
                break;
            case R.id.ll_baike:
                MobclickAgent.onEvent(context, "click_quan_baike");
                intent = new Intent(context, HaoYunBaiKeActivity.class);
                context.startActivity(intent);
                break;
            case R.id.ll_doctor_say:
                MobclickAgent.onEvent(context, "click_quan_mingyi");
                intent = new Intent(context, DoctorSayActivity.class);
                context.startActivity(intent);
                break;
            case R.id.ll_dresser:
                MobclickAgent.onEvent(context, "click_quan_daren");
                intent = new Intent(context, DresserRankTabActivity.class);
                context.startActivity(intent);
                break;
            case R.id.ll_songzimiao:
                // The key is CommonUtil.encodeKey applied to the user id joined with
                // CommonUtil.getKeySuffix(); the page opens in the H5 screen with sharing turned
                // on.
                String url = "http://portal.example/app/activity/guanyinmiao?key=" + CommonUtil.encodeKey(CommonUserUtil.INSTANCE.getUserId() + CommonUtil.getKeySuffix());
                MobclickAgent.onEvent(context, "click_quan_songzi");
                intent = new Intent(context, BaseH5Activity.class);
                intent.putExtra(BaseH5Activity.EXTRA_URL, url);
                intent.putExtra(BaseH5Activity.EXTRA_SHOW_SHARE, true);
                startActivity(intent);
                break;
            case R.id.ll_diary:
                MobclickAgent.onEvent(context, "click_quan_diary");
                intent = new Intent(context, HaoyunDiaryActivity.class);
                context.startActivity(intent);
                break;
            // Both the list's title bar and the forum tile fall through to the full room list.
            case R.id.ll_forum:
            case R.id.fl_forum_title:
                StatisticsUtil.logEvent(context, "group_chatroom_more");
                intent = new Intent(context, ForumListActivity.class);
                startActivity(intent);
                break;
        }
    }

    //showProcess: 0 显示进度条, 1 下拉刷新
    private void loadGroupList(int showProcess) {
        // Modes other than 0 and 1 leave the indicator off and skip the offline check.
        boolean isShowProcess = false;
        switch (showProcess) {
            case 0: //显示进度条
                isShowProcess = true;
                break;
            case 1: //刷新状态
                if (!CommonUtil.isNetworkAvailable(context)) {
                    // When offline during a refresh, the animation ends here, because no request
                    // is sent and so no callback would end it.
                    refresh_Layout.finishRefresh();
                    showToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                break;
        }
        String urlGroup = UrlBuilder.build("/topic/quanzi/list");
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("version", "1");
        HttpClient.request(GroupListFeed.class, context, urlGroup, params, "", isShowProcess, new FeedCallback() {
            @Override
            public <T extends BaseFeed> boolean onCache(T baseFeed) {
                GroupListFeed feed = (GroupListFeed) baseFeed;
                if (feed != null && CommonUtil.isNotEmpty(feed.data)) {
                    glv_main.setData(feed.data);
                } else {
                    if (CommonUtil.isNetworkAvailable(context)) {
                        if (!AppConfig.skipEmptyView)
                            showEmptyView();
                    } else {
                        showToast("网络连接失败,请检查您的网络");
                    }
                }
                return !CommonUtil.isNetworkAvailable(context);
            }

            @Override
            public <T extends BaseFeed> void onSuccess(T baseFeed) {
                // Loading is finished before the data check, so the indicator stops even when the
                // reply is empty; an empty reply leaves the previous grid unchanged.
                finishLoading(showProcess);
                GroupListFeed feed = (GroupListFeed) baseFeed;
                if (glv_main != null && CommonUtil.isNotEmpty(feed.data)) {
                    glv_main.setData(feed.data);
                }
            }

            @Override
            public <T extends BaseFeed> void onFail(T baseFeed) {
                // A failed reply only stops the indicator, and whatever the cache put in place
                // stays shown.
                finishLoading(showProcess);
            }

            @Override
            public void onError(VolleyError error) {
                finishLoading(showProcess);
            }
        });
    }

    /**
     * Mode 0 and mode 3 hide the progress indicator, mode 1 ends the pull-to-refresh animation,
     * and any other value does nothing.
     */
    private void finishLoading(int showProcess) {
        switch (showProcess) {
            case 0:
                hideProgress();
                break;
            case 1: //刷新状态
                if (refresh_Layout != null) {
                    refresh_Layout.finishRefresh();
                }
                break;
            case 3:
                hideProgress();
                break;
        }
    }

    // 本页没有状态布局(getTargetView 为 null), 缓存为空时不另显示空页面, 随后的请求会填充列表
    private void showEmptyView() {
    }

    //showProcess: 0 显示进度条, 1 下拉刷新
    private void loadForumList(int showProcess) {
        // Same mode handling as loadGroupList. The request asks for the "home" room list as one
        // page of up to 100 entries.
        boolean isShowProcess = false;
        switch (showProcess) {
            case 0: //显示进度条
                isShowProcess = true;
                break;
            case 1: //刷新状态
                if (!CommonUtil.isNetworkAvailable(context)) {
                    refresh_Layout.finishRefresh();
                    showToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                break;
        }
        String classifyUrl = ApiUrl.getUrl("api/v1/user/room_list");
        final HashMap<String, String> params = new HashMap<>();
        params.put("type", "home");
        params.put("page", "1");
        params.put("limit", "100");
        HttpClient.request(ForumListFeed.class, context, classifyUrl, params, "home", isShowProcess, new FeedCallback() {
            @Override
            public <T extends BaseFeed> boolean onCache(T baseFeed) {
                ForumListFeed feed = (ForumListFeed) baseFeed;
                // Unlike the group cache, this accepts a non-null but empty list, which clears the
                // rooms shown.
                if (feed != null && feed.data != null) {
                    forumList.clear();
                    forumList.addAll(feed.data);
                    forumAdapter.notifyDataSetChanged();
                } else {
                    if (CommonUtil.isNetworkAvailable(context)) {
                        if (!AppConfig.skipEmptyView)
                            showEmptyView();
                    } else {
                        showToast("网络连接失败,请检查您的网络");
                    }
                }
                return !CommonUtil.isNetworkAvailable(context);
            }

            @Override
            public <T extends BaseFeed> void onSuccess(T baseFeed) {
                finishLoading(showProcess);
                ForumListFeed feed = (ForumListFeed) baseFeed;
                if (CommonUtil.isNotEmpty(feed.data)) {
                    fl_forum_title.setVisibility(View.VISIBLE);
                    forumList.clear();
                    forumList.addAll(feed.data);
                    if (!CommonUtil.isEmpty(forumList)) {
                        boolean flag = false;
                        boolean flag2 = false;
                        for (ForumListBean forumListBean : forumList) {
                            if (forumListBean.getState() == 1) {
                                flag = true;
                            }
                            if (forumListBean.getState() == 2) {
                                flag2 = true;
                            }
                        }
                        if (flag) {
                            // The Fresco controller loads an animated drawable resource and plays
                            // it as soon as it is ready.
                            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setUri(ImageLoader.getResUri(context, R.drawable.gif_chatroom_on)).setAutoPlayAnimations(true).build();
                            sdv_chatroom.setController(controller);
                            sdv_chatroom.setVisibility(View.VISIBLE);
                        } else if (flag2) {
                            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setUri(ImageLoader.getResUri(context, R.drawable.gif_chatroom_pre)).setAutoPlayAnimations(true).build();
                            sdv_chatroom.setController(controller);
                            sdv_chatroom.setVisibility(View.VISIBLE);
                        } else {
                            sdv_chatroom.setVisibility(View.GONE);
                        }
                    }
                    forumAdapter.notifyDataSetChanged();
                } else {
                    fl_forum_title.setVisibility(View.GONE);
                    forumList.clear();
                    forumAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public <T extends BaseFeed> void onFail(T baseFeed) {
                finishLoading(showProcess);
            }

            @Override
            public void onError(VolleyError error) {
                finishLoading(showProcess);
            }
        });
    }

    private void loadCarousel() {
        // The carousel has no mode, so pull-to-refresh never waits on it.
        CarouselLoader.load(context, CarouselLoader.TYPE_GROUP, feed -> showCarousel(feed));
    }

    private void showCarousel(LunBoTuFeed feed) {
        // A new adapter is built on every load, so a refresh replaces the old slides. Slides
        // advance every 3000 ms, and the indicator is attached after the adapter is set.
        CarouselPagerAdapter adapter = new CarouselPagerAdapter(context, 2);
        adapter.setData(feed.data);
        vp_lunbo.setAdapter(adapter);
        vp_lunbo.setAutoScrollTime(3000L);
        vp_lunbo.startAutoScroll();
        vg_lunbo.setViewPager(vp_lunbo);
    }

    @Override
    public void onResume() {
        // Resuming restarts carousel scrolling and the refresher that onPause stopped. The
        // page-start call pairs with the page-end call in onPause under the same page name.
        super.onResume();
        if (vp_lunbo != null) {
            vp_lunbo.startAutoScroll();
        }
        lv_forum.setFocusable(false);
        MobclickAgent.onPageStart("GroupTagFragment");
        if (liveRefresher != null) {
            liveRefresher.start();
        }
    }

    @Override
    public void onPause() {
        // Stopping the carousel and the refresher here means neither keeps running while the
        // fragment is paused.
        super.onPause();
        if (vp_lunbo != null) {
            vp_lunbo.stopAutoScroll();
        }
        MobclickAgent.onPageEnd("GroupTagFragment");
        if (liveRefresher != null) {
            liveRefresher.stop();
        }
    }

    /**
     * Runs on the main thread. Tab type 3 starts the refresher, and any other tab type stops it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventComin(HomeTabClickEvent event) {
        switch (event.getType()) {
            case 3:
                if (liveRefresher != null) {
                    liveRefresher.start();
                }
                break;
            default:
                if (liveRefresher != null) {
                    liveRefresher.stop();
                }
                break;
        }
    }

}
