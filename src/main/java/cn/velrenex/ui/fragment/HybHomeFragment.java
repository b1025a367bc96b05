/*
 * Home screen fragment that shows a paged recommendation feed under a header view, with a floating
 * activity image above it. initData builds the adapter, then starts loadData(0) and
 * loadActivityBanner. loadData picks first load, refresh or load-more from loadType, and the
 * shared loading flag lets only one feed request run at a time. Cached responses arrive through
 * onCacheLoaded and network responses through onSuccess. Both merge the rows into feedItems,
 * swapping placeholder rows of styles 5, 6, 4 and 7 for subject, advert, goods and merck rows.
 * Event-bus messages trigger a refresh when the tab is shown, the guide overlay, and changes to
 * the image margin.
 */
package cn.velrenex.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseListener;
import cn.velrenex.common.ui.fragment.BaseHaoFragment;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.common.util.NetworkUtil;
import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.commonhyb.util.DimenUtil;
import cn.velrenex.commonhyb.widget.highlight.HighlightHelper;
import cn.velrenex.commonhyb.widget.highlight.interfaces.callback.OnGuideClickCallback;
import cn.velrenex.commonhyb.widget.highlight.position.PositionOffset;
import cn.velrenex.commonhyb.widget.highlight.style.OverlayStyle;
import cn.velrenex.dao.HomeGoodsBean;
import cn.velrenex.dao.HomeSubjectBean;
import cn.velrenex.dao.LinkBean;
import cn.velrenex.dao.event.HomeTabClickEvent;
import cn.velrenex.feed.HomeFeedFeed;
import cn.velrenex.feed.LunBoTuFeed;
import cn.velrenex.ui.adapter.HomeFeedAdapter2;
import cn.velrenex.util.banner.DeepLinkUtil;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.util.AppUtil;
import cn.velrenex.view.HomeHeadView;
import cn.velrenex.view.LoadMoreFooterView;
import cn.velrenex.view.recyclerview.BetterRecyclerView;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HybHomeFragment extends BaseHaoFragment {

    public static final String TAG = "HybHomeFragment";
    public static final String ACTIVITY_GUIDE_TAG = "home_activity_guide_tag";
    @Bind(R.id.rv_main)
    protected BetterRecyclerView rv_main;
    @Bind(R.id.refresh_Layout)
    protected HybRefreshLayout refresh_Layout;
    @Bind(R.id.sdv_activity)
    SimpleDraweeView sdv_activity;
    /**
     * Created in initData, so it is null before the views are bound; onFail checks it before a
     * load-more end.
     */
    private HomeFeedAdapter2 feedAdapter;
    /**
     * List passed to setNewData for first load and refresh; load-more pages go to the adapter
     * through addData instead.
     */
    private List<MultiItemEntity> feedItems;
    /**
     * Guard checked on entry to loadData. It is set when a request starts and cleared by
     * resetLoadState, by the no-network early returns, by the offline branch of onCacheLoaded, and
     * by onStop.
     */
    private boolean loading;
    /**
     * First entry of the activity banner feed. It stays null until loadActivityBanner gets data,
     * and onViewClick ignores taps until then.
     */
    private LinkBean activityLink;
    private HighlightHelper activityGuide;
    /**
     * Set once onCacheLoaded has put cached rows on screen; onSuccess reads it when a refresh
     * returns no rows.
     */
    private boolean hasFeedData = false;
    /**
     * One-based page number sent as the page parameter. It is reset to 1 for loadType 0 and 1 and
     * incremented for 2; onError takes a load-more back one step.
     */
    private int pageIndex = 1;

    /**
     * Looked up in the hosting activity's fragment manager, so it can be null; refreshHead checks
     * for that.
     */
    private HybHomeHeadFragment headFragment;

    public static HybHomeFragment newInstance() {
        return new HybHomeFragment();
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.layout_only_recycle_refresh_floatbutton;
    }


    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    /**
     * Runs after the views are bound. It wires the adapter and the layout manager before the first
     * request so its callbacks have a list to fill.
     */
    @Override
    protected void initData() {
        //禁止掉下拉刷新
        refresh_Layout.setLayoutRefreshListener(null);
        feedItems = new ArrayList<>();
        feedAdapter = new HomeFeedAdapter2();
        feedAdapter.setLoadMoreView(new LoadMoreFooterView());
        // The load-more footer is tied to rv_main. Each request becomes loadData(2), which the
        // loading guard drops while another request is running.
        feedAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(2);
            }
        }, rv_main);
        HomeHeadView headView = new HomeHeadView(activity);
        feedAdapter.addHeaderView(headView);
        // The lookup returns null when the activity has no fragment with this id; refreshHead then
        // does nothing.
        headFragment = (HybHomeHeadFragment) getActivityFragmentManager().findFragmentById(R.id.hyb_home_head);
        rv_main.setAdapter(feedAdapter);
        rv_main.setLayoutManager(new LinearLayoutManager(activity));
        feedAdapter.openLoadAnimation();
        // The feed and the banner load independently; the banner result only affects sdv_activity.
        loadData(0);
        loadActivityBanner();
    }

    //stage3的规则：有消息条的时候高出来 没消息条的时候低下来
    private void updateActivityMargin(boolean isChange) {
        // Only the top margin changes. It is x370 when the user is in stage 3 and isChange is
        // true, otherwise x200; for example, stage 2 with isChange true still gets x200.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) sdv_activity.getLayoutParams();
        if (UserPrefs2.getUserStage(activity) == 3 && isChange) {
            lp.setMargins(0,
                    AppUtil.dpToPxExact(activity, DimenUtil.x370.getValue()), 0, 0);
        } else {
            lp.setMargins(0,
                    AppUtil.dpToPxExact(activity, DimenUtil.x200.getValue()), 0, 0);
        }
        sdv_activity.setLayoutParams(lp);
    }

    // loadType: 0 首次加载, 1 下拉刷新, 2 加载更多
    protected void loadData(final int loadType) {
        // A call made while a request is pending is dropped, not queued. For example, load-more
        // firing during the first load does nothing.
        if (loading) return;
        boolean bShowAutoRefreshLayout = false;

        loading = true;

        switch (loadType) {
            case 0:
                // First load has no connectivity check here; the offline case is handled in
                // onCacheLoaded, which shows the no-network view.
                pageIndex = 1;
                refresh_Layout.showLoad();
                bShowAutoRefreshLayout = true;
                break;
            case 1:
                // Refresh and load-more stop before the request when offline. They clear loading
                // themselves because no callback will run to do it.
                if (!NetworkUtil.isConnected(activity)) {
                    refresh_Layout.finishRefresh();
                    showShortToast(resources.getString(R.string.no_net_connet));
                    loading = false;
                    return;
                }
                bShowAutoRefreshLayout = true;
                pageIndex = 1;
                break;
            case 2:
                if (!NetworkUtil.isConnected(activity)) {
                    showShortToast(resources.getString(R.string.no_net_connet));
                    loading = false;
                    return;
                }
                // For example, after the first page pageIndex goes from 1 to 2; onError returns it
                // to 1 if that request errors.
                pageIndex++;
                break;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        // The page size of 20 matches the pageSize < 20 test in the load-more branch that ends
        // paging.
        params.put("limit", "20");
        params.put("page", Integer.toString(pageIndex));
        params.put("v", AppUtil.getVersionName(activity));
        // The merck flag is only sent for stage-3 users, whose feed may then contain style-7 rows
        // filled from merck_list.
        if (UserPrefs2.getUserStage(activity) == 3) {
            params.put("merck", "1");
        }
        // The request is tagged with TAG so that onStop can cancel it.
        RequestManager.request(HomeFeedFeed.class, ApiEndpoints.buildApiUrl("/user/recommand", new String[0]),
                params, "home_feed_fragment", bShowAutoRefreshLayout, TAG, new ResponseListener(appContext) {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T response) {
                        HomeFeedFeed homeFeedFeed = (HomeFeedFeed) response;

                        // Loading state is reset before any early return below, so an empty
                        // response does not leave loading set.
                        resetLoadState(loadType);
                        // An empty first load returns and leaves whatever is on screen. An empty
                        // refresh when cached rows are shown also returns. Any other empty result
                        // becomes an empty list, so load-more reaches loadMoreEnd.
                        if (AppUtil.isEmpty(homeFeedFeed.data)) {
                            if (loadType == 0) {
                                return;
                            } else if (loadType == 1 && hasFeedData) {
                                return;
                            } else {
                                homeFeedFeed.data = new ArrayList<>();
                            }
                        }

                        int bannerSubjectIndex = -1;
                        int bannerAdsIndex = -1;
                        int bannerGoodsIndex = -1;
                        int bannerMedicalIndex = -1;

                        // Only the last index of each style is kept. For example, styles [1, 5, 1,
                        // 6] give subject index 1 and ads index 3, and the other rows stay as they
                        // are.
                        for (int i = 0; i < homeFeedFeed.data.size(); i++) {
                            if (homeFeedFeed.data.get(i).getStyle() == 5) {
                                bannerSubjectIndex = i;
                            } else if (homeFeedFeed.data.get(i).getStyle() == 6) {
                                bannerAdsIndex = i;
                            } else if (homeFeedFeed.data.get(i).getStyle() == 4) {
                                bannerGoodsIndex = i;
                            } else if (homeFeedFeed.data.get(i).getStyle() == 7) {
                                bannerMedicalIndex = i;
                            }
                        }

                        switch (loadType) {
                            case 0:
                            case 1:
                                if (AppUtil.isEmpty(homeFeedFeed.data)) {
                                    return;
                                }
                                feedItems.clear();
                                feedItems.addAll(homeFeedFeed.data);

                                // Each placeholder is replaced at the same index by its filled
                                // row, or by null when its source list is empty. The nulls are
                                // removed afterwards, so the indices from the unmodified list
                                // stay aligned.
                                if (bannerSubjectIndex > -1) {//插入专题数据
                                    feedItems.set(bannerSubjectIndex, null);
                                    if (AppUtil.isNotEmpty(homeFeedFeed.subjects)) {
                                        HomeSubjectBean bean = new HomeSubjectBean();
                                        bean.subjects = homeFeedFeed.subjects;
                                        feedItems.set(bannerSubjectIndex, bean);
                                    }
                                }

                                if (bannerAdsIndex > -1) {//插入随便溜溜  无数据的时候删除这个item
                                    feedItems.set(bannerAdsIndex, null);
                                    if (AppUtil.isNotEmpty(homeFeedFeed.advert_list)) {
                                        feedItems.set(bannerAdsIndex, homeFeedFeed.advert_list.get(0));
                                    }
                                }

                                if (bannerGoodsIndex > -1) {
                                    feedItems.set(bannerGoodsIndex, null);//插入商品数据
                                    if (AppUtil.isNotEmpty(homeFeedFeed.goods_list)) {
                                        HomeGoodsBean bean = new HomeGoodsBean();
                                        bean.goods = homeFeedFeed.goods_list;
                                        feedItems.set(bannerGoodsIndex, bean);
                                    }
                                }

                                //插入merck数据
                                if (bannerMedicalIndex > -1) {
                                    feedItems.set(bannerMedicalIndex, null);
                                    if (AppUtil.isNotEmpty(homeFeedFeed.merck_list)) {
                                        feedItems.set(bannerMedicalIndex, homeFeedFeed.merck_list.get(0));
                                    }
                                }
                                // Removes every null, dropping placeholders with no source data.
                                // For example, [a, S, b, A] with no adverts becomes [a,
                                // subjectBean, b].
                                feedItems.removeAll(Collections.singleton(null));

                                feedAdapter.removeAllFooterView();
                                feedAdapter.notifyDataSetChanged();
                                feedAdapter.setNewData(feedItems);
                                // Jumps back to the top after the list is replaced, so a refresh
                                // never leaves the user mid-list.
                                LinearLayoutManager layoutManager = (LinearLayoutManager) rv_main.getLayoutManager();
                                if (layoutManager != null) {
                                    layoutManager.scrollToPositionWithOffset(0, 0);
                                }
                                break;
                            // Load-more pages drop the placeholders instead of filling them, and
                            // the rest is appended to the list already shown.
                            case 2:
                                if (AppUtil.isEmpty(homeFeedFeed.data)) {
                                    feedAdapter.loadMoreComplete();
                                    feedAdapter.loadMoreEnd();
                                    return;
                                }
                                // The size is taken before removals, so a full page of 20 that
                                // held placeholders still counts as full and paging goes on.
                                int pageSize = homeFeedFeed.data.size();
                                if (bannerSubjectIndex > -1) {
                                    homeFeedFeed.data.remove(bannerSubjectIndex);
                                }

                                // Removing the subject row shifts later rows down by one. For
                                // example, with subject at 2 and ads at 5, the ads row is removed
                                // from index 4.
                                if (bannerAdsIndex > -1) {
                                    if (bannerSubjectIndex > -1)
                                        bannerAdsIndex--;
                                    homeFeedFeed.data.remove(bannerAdsIndex);
                                }

                                // The goods index is lowered once for each earlier removal. For
                                // example, subject 1, ads 3 and goods 6 remove the goods row from
                                // index 4.
                                if (bannerGoodsIndex > -1) {
                                    if (bannerSubjectIndex > -1)
                                        bannerGoodsIndex--;
                                    if (bannerAdsIndex > -1)
                                        bannerGoodsIndex--;
                                    homeFeedFeed.data.remove(bannerGoodsIndex);
                                }

                                feedAdapter.addData(homeFeedFeed.data);
                                feedAdapter.loadMoreComplete();//设置加载状态
                                if (pageSize < 20) {
                                    feedAdapter.loadMoreEnd();//加载完成
                                }
                                break;
                        }

                        // After any branch that did not return, an adapter with no rows shows the
                        // empty state; otherwise the loading view is hidden.
                        if (refresh_Layout != null) {
                            if (AppUtil.isEmpty(feedAdapter.getData())) {
                                refresh_Layout.showEmpty("暂时没有数据", null);
                            } else {
                                refresh_Layout.hideLoad();
                            }
                        }
                    }

                    @Override
                    public <T extends BaseFeed> boolean onFail(T dataFeed, boolean badCache) {
                        resetLoadState(loadType);
                        // A retry view is shown only for a failed first load with nothing on
                        // screen, and retrying repeats the same loadType.
                        if (loadType == 0 && refresh_Layout != null) {
                            if (AppUtil.isEmpty(feedAdapter.getData())) {
                                refresh_Layout.showError(v -> retryLoadType(loadType, v));
                            }
                        } else if (loadType == 2) {
                            if (feedAdapter != null) {
                                feedAdapter.loadMoreEnd();
                            }
                        }
                        return true;
                    }

                    private void retryLoadType(int loadType, View v) {
                        loadData(loadType);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        resetLoadState(loadType);
                        // Undoes the pageIndex++ from loadData, so the next load-more asks for the
                        // same page again.
                        if (loadType == 2) pageIndex--;
                    }

                    @Override
                    public <T extends BaseFeed> boolean onCacheLoaded(T dataFeed) {
                        HomeFeedFeed homeFeedFeed = (HomeFeedFeed) dataFeed;
                        // Only a non-empty cache on first load is drawn. Otherwise, when online, a
                        // first load shows the loading view and waits for the network. When
                        // offline it clears loading and shows the no-network view with a retry.
                        // The result is true only when offline.
                        if (loadType != 0 || homeFeedFeed == null || AppUtil.isEmpty(homeFeedFeed.data)) {
                            if (NetworkUtil.isConnected(activity)) {
                                if (loadType == 0) {
                                    refresh_Layout.showLoad();
                                }
                            } else {
                                loading = false;
                                if (loadType == 0) {
                                    refresh_Layout.showNoNet(v -> retryLoad(v));
                                }
                            }
                            return !NetworkUtil.isConnected(activity);
                        }

                        // Reached only for loadType 0 with cached rows, which are shown like a
                        // first-load response.
                        resetLoadState(loadType);

                        //专题数据
                        int bannerSubjectIndex = -1;
                        //随便溜溜
                        int bannerAdsIndex = -1;
                        //商品
                        int bannerGoodsIndex = -1;
                        int bannerMedicalIndex = -1;
                        for (int i = 0; i < homeFeedFeed.data.size(); i++) {
                            if (homeFeedFeed.data.get(i).getStyle() == 5) {
                                bannerSubjectIndex = i;
                            } else if (homeFeedFeed.data.get(i).getStyle() == 6) {
                                bannerAdsIndex = i;
                            } else if (homeFeedFeed.data.get(i).getStyle() == 4) {
                                bannerGoodsIndex = i;
                            } else if (homeFeedFeed.data.get(i).getStyle() == 7) {
                                bannerMedicalIndex = i;
                            }
                        }
                        // Rows are appended to feedItems, not swapped in, so the placeholder
                        // indices line up only while feedItems starts empty.
                        feedItems.addAll(homeFeedFeed.data);

                        if (loadType == 0) {
                            if (bannerSubjectIndex > -1) {
                                feedItems.set(bannerSubjectIndex, null);
                                if (AppUtil.isNotEmpty(homeFeedFeed.subjects)) {
                                    HomeSubjectBean bean = new HomeSubjectBean();
                                    bean.subjects = homeFeedFeed.subjects;
                                    feedItems.set(bannerSubjectIndex, bean);
                                }
                            }
                            if (bannerAdsIndex > -1) {
                                feedItems.set(bannerAdsIndex, null);
                                if (AppUtil.isNotEmpty(homeFeedFeed.advert_list)) {
                                    feedItems.set(bannerAdsIndex, homeFeedFeed.advert_list.get(0));
                                }
                            }

                            if (bannerGoodsIndex > -1) {
                                feedItems.set(bannerGoodsIndex, null);
                                if (AppUtil.isNotEmpty(homeFeedFeed.goods_list)) {
                                    HomeGoodsBean bean = new HomeGoodsBean();
                                    bean.goods = homeFeedFeed.goods_list;
                                    feedItems.set(bannerGoodsIndex, bean);
                                }
                            }

                            if (bannerMedicalIndex > -1) {
                                feedItems.set(bannerMedicalIndex, null);
                                if (AppUtil.isNotEmpty(homeFeedFeed.merck_list)) {
                                    feedItems.set(bannerMedicalIndex, homeFeedFeed.merck_list.get(0));
                                }
                            }
                            feedItems.removeAll(Collections.singleton(null));
                        }
                        feedAdapter.removeAllFooterView();
                        feedAdapter.notifyDataSetChanged();
                        feedAdapter.setNewData(feedItems);
                        LinearLayoutManager layoutManager = (LinearLayoutManager) rv_main.getLayoutManager();
                        if (layoutManager != null) {
                            layoutManager.scrollToPositionWithOffset(0, 0);
                        }
                        // Marks that cached rows are on screen, so a later empty refresh keeps
                        // them.
                        hasFeedData = true;

                        return !NetworkUtil.isConnected(activity);
                    }

                    private void retryLoad(View v) {
                        loadData(0);
                    }
                });
    }

    private void resetLoadState(int loadType) {
        // Returns without touching loading once the layout field is gone; onStop clears loading
        // separately.
        if (refresh_Layout == null)
            return;
        loading = false;
        switch (loadType) {
            case 0:
                refresh_Layout.hideLoad();
                break;
            case 1:
                refresh_Layout.finishRefresh();
                break;
            case 2:
                // Ends the footer's spinner without marking the end of paging; onSuccess decides
                // that from the page size.
                feedAdapter.loadMoreComplete();
                break;
        }
    }

    public void scrollToTop() {
        rv_main.scrollToPosition(0);
    }

    private void loadActivityBanner() {
        DeepLinkUtil.loadActiveLinks(activity, DeepLinkUtil.homeActivityKey, new DeepLinkUtil.FeedCallback() {
            @Override
            public void onSuccess(LunBoTuFeed lunBoTuFeed) {
                // A missing or empty banner feed hides the image. sdv_activity is cleared by
                // unbind, so each use here checks it.
                if (lunBoTuFeed == null || AppUtil.isEmpty(lunBoTuFeed.data)) {
                    if (sdv_activity != null)
                        sdv_activity.setVisibility(View.GONE);
                    return;
                }

                // Only the first link is used; it is also what onViewClick opens.
                activityLink = lunBoTuFeed.data.get(0);
                if (sdv_activity != null) {
                    ImageLoader.loadImage(sdv_activity, activityLink.img);
                    sdv_activity.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @OnClick({R.id.sdv_activity})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.sdv_activity:
                // Does nothing until a banner link with a non-empty link field has loaded.
                if (activityLink == null || TextUtils.isEmpty(activityLink.link))
                    return;
                HashMap<String, String> map = new HashMap<>();
                map.put("title", activityLink.title);
                // Records an analytics event with the link title, opens the link, then tracks the
                // click under home_index with the link's slink.
                MobclickAgent.onEvent(activity, "home_contentEntrance", map);
                DeepLinkUtil.openLink(activity, activityLink);
                StatisticsUtil.trackClick(activity, activityLink.slink, "home_index");
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventComin(HomeTabClickEvent homeTabClick) {
        // Only type-1 tab events matter. Showing the tab triggers a refresh, which the loading
        // guard drops if a request is already running.
        if (homeTabClick.getType() != 1) return;
        if (homeTabClick.isShow()) {
            //每次显示的时候刷新feeddata
            loadData(1);
        }
    }


    @Override
    protected void onHaoEvent(HaoEvent haoEvent) {
        switch (haoEvent.getEventType()) {
            case "punch_tip_end":
                showActivityGuide();
                break;
            case "have_tube_message":
                // The event data is unboxed to boolean. A null value throws a NullPointerException
                // and a non-Boolean value throws a ClassCastException.
                boolean state = (boolean) haoEvent.getData();
                updateActivityMargin(state);
                break;
        }
    }

    public void showActivityGuide() {
        // The guide appears only when the image is visible, the punch guide preference is set, and
        // this guide's own preference is still empty. Once the user taps, it is set to "1" and
        // later calls return early.
        if (sdv_activity == null
                || sdv_activity.getVisibility() != View.VISIBLE
                || TextUtils.isEmpty(UserPrefs2.getStringPref(activity, "home_punch_guide_tag", ""))
                || !TextUtils.isEmpty(UserPrefs2.getStringPref(activity, ACTIVITY_GUIDE_TAG, "")))
            return;
        ViewTreeObserver vto = sdv_activity.getViewTreeObserver();
        // Waits for the next pre-draw, when the image has been laid out, so the highlight can be
        // placed over it. The listener removes itself first, so the guide is built only once per
        // call.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                sdv_activity.getViewTreeObserver().removeOnPreDrawListener(this);
                OverlayStyle overlayOptions = new OverlayStyle();
                // An offset of 10 dp and -200 dp, converted to pixels, that places the tip image
                // relative to the highlighted view.
                PositionOffset offT = new PositionOffset(AppUtil.dpToPxExact(activity, 10.0F), AppUtil.dpToPxExact(activity, -200.0F));

                // With auto-remove off and clicks intercepted, the overlay stays until the click
                // callback removes it and records that it has been seen.
                activityGuide = new HighlightHelper(activity).addHighlight(R.id.sdv_activity, R.layout.help_tips300_layout, R.id.id_iv_tip,
                        R.drawable.ico_homecontent_guide, offT, overlayOptions).setAutoRemove(false).interceptClicks().setClickCallback(new OnGuideClickCallback() {
                    @Override
                    public void onClick() {
                        activityGuide.remove();
                        UserPrefs2.putStringPref(activity, ACTIVITY_GUIDE_TAG, "1");
                    }
                });
                activityGuide.show();

                // Returning true lets the pending draw go ahead.
                return true;
            }
        });
    }

    public void refreshHead() {
        if (headFragment != null) {
            headFragment.requestHomeExtra();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A page view is tracked each time the fragment becomes visible again.
        if (!hidden) {
            StatisticsUtil.track(activity, "home_index", "view", "", "", "");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels every request tagged with TAG and clears loading, so loadData is not blocked
        // after return by a request that was cancelled.
        RequestManager.cancel(appContext, TAG);
        loading = false;
    }
}
