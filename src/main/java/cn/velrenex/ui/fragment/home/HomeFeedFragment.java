/*
 * Shows the home recommendation feed in a pull-to-refresh recycler list, fetching pages of 20
 * items from the "/user/recommand" endpoint. initData wires the adapter and then starts the first
 * load. loadData is the single entry point for a first load (0), a refresh (1, started by
 * setRefreshCallback) and load more (2, requested by the adapter); the isLoading flag lets only
 * one request run at a time. The response callbacks turn style 5, 6, 4 and 7 placeholder items on
 * the first page into subject, advert, goods and merck beans taken from the same response, or drop
 * them. On load-more pages, placeholders are stripped before the items are appended.
 * resetLoadState ends the indicator that matches each load type, and onStop cancels requests still
 * pending.
 */
package cn.velrenex.ui.fragment.home;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseListener;
import cn.velrenex.common.ui.fragment.BaseScrollableFragment;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.common.util.NetworkUtil;
import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.dao.HomeGoodsBean;
import cn.velrenex.dao.HomeSubjectBean;
import cn.velrenex.feed.HomeFeedFeed;
import cn.velrenex.ui.adapter.HomeFeedAdapter2;
import cn.velrenex.ui.fragment.HomeFragment;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.view.LoadMoreFooterView;
import cn.velrenex.view.recyclerview.BetterRecyclerView;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 首页推荐信息流
 */
public class HomeFeedFragment extends BaseScrollableFragment {
    /**
     * This is the same string passed as the last tag argument to RequestManager.request in
     * loadData, so onStop's cancel reaches those requests.
     */
    public static final String TAG = "HomeFeedFragment";

    /**
     * The ViewBinder sets this on bind and nulls it on unbind; several callbacks check it for null
     * because a response can arrive after unbind.
     */
    @Bind(R.id.refresh_Layout)
    protected HybRefreshLayout refresh_Layout;
    @Bind(R.id.rv_main)
    protected BetterRecyclerView rv_main;

    // 适配器 which is response for 不同style信息显示
    private HomeFeedAdapter2 adapter;
    // 信息流
    private List<MultiItemEntity> feedItems;
    /**
     * This is the caller to notify once a first-page or refresh load succeeds; it is cleared after
     * that single call.
     */
    private HomeFragment.ScrollTopCallback refreshCallback;
    /**
     * It is set only when a cached first page has been shown. After that, an empty first-page or
     * refresh response leaves the current list in place.
     */
    private boolean hasLoadedData = false;
    /**
     * The page is reset to 1 for a first load or refresh and incremented before each load-more
     * request, so it always holds the page being fetched.
     */
    private int page = 1;   // 信息流页数
    /**
     * It is true while a request started by loadData is outstanding. resetLoadState and onStop
     * clear it.
     */
    private boolean isLoading;

    public static HomeFeedFragment newInstance() {
        HomeFeedFragment feedFragment = new HomeFeedFragment();
        return feedFragment;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_only_recycle_better;
    }

    @Override
    protected void initData() {
        // No listener is attached here; the refresh path (type 1) is entered only through
        // setRefreshCallback.
        refresh_Layout.setLayoutRefreshListener(null);
        // 初始化
        feedItems = new ArrayList<>();
        adapter = new HomeFeedAdapter2();
        adapter.setLoadMoreView(new LoadMoreFooterView());
        // The adapter fires this when the list reaches its end, which enters loadData as a
        // load-more request (type 2).
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener(){

            @Override
            public void onLoadMoreRequested() {
                loadData(2);    // 加载更多
            }
        }, rv_main);

        rv_main.setAdapter(adapter);
        rv_main.setLayoutManager(new LinearLayoutManager(activity));
        rv_main.setHasFixedSize(true);
        adapter.setItemListeners();

        // 加载第1页信息流
        loadData(0);
    }

    /**
     * @param type 加载类型：0 首次加载，1 刷新，2 加载更多
     */
    protected void loadData(final int type) {
        //防止两次重复加载  非第一次加载情况下，如果上一次加载没有结束，不能加载第二次
         if (isLoading) {
            return;
        }
        // The flag is raised before the switch, so each early return below must clear it again, or
        // every later load would be blocked.
        isLoading = true;

        // Only a first load and a refresh ask RequestManager for its loading dialog; load more
        // relies on the adapter's footer instead.
        boolean hasLoadDialog = false;
        switch (type) {
            case 0:     // 首次加载
                page = 1;   // 第1页
                refresh_Layout.showLoad();  // 显示refresh加载动画
                hasLoadDialog = true;

                break;
            case 1:     // 刷新
                // An offline refresh stops the pull animation and shows a toast without sending a
                // request, so page keeps its old value.
                if(!NetworkUtil.isNetworkAvailable((Context) activity)){   // 网络不可用时
                    if(refresh_Layout != null){
                        refresh_Layout.finishRefresh(); // 结束刷新
                    }
                    isLoading = false;
                    showShortToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                page = 1;
                hasLoadDialog = true;
                break;
            case 2:     // 加载更多
                if(!NetworkUtil.isNetworkAvailable((Context) activity)){
                    isLoading = false;
                    showShortToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                // The page is incremented before sending, so starting from page 1 the first
                // load-more asks for page 2.
                page++;
                break;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        // This limit matches the 20 that rawCount is checked against in the load-more branch,
        // where a shorter page ends paging.
        params.put("limit", "20");
        params.put("page", Integer.toString(page));
        params.put("v",  AppUtil.getVersionName(activity));
        // The merck=1 flag is sent only for user stage 3.
        if(UserPrefs2.getUserStage(activity) == 3){
            params.put("merck", "1");
        }

        // The anonymous listener captures type, so each callback below handles the kind of load
        // that started it.
        RequestManager.request(HomeFeedFeed.class, ApiEndpoints.buildApiUrl("/user/recommand", new String[0]), params, "home_feed_fragment", hasLoadDialog, "HomeFeedFragment", new ResponseListener(appContext){

            @Override
            public <T extends BaseFeed> boolean onCache(T response) {
                HomeFeedFeed feedFeed = (HomeFeedFeed) response;
                int subjectPos = -1;
                int advertPos = -1;
                int goodsPos = -1;
                int mercPos = -1;

                // 首次加载且有数据
                if(type == 0 && feedFeed != null && !AppUtil.isEmpty(feedFeed.data) ) {

                    resetLoadState(type);

                    // The loop records the index of each placeholder style; if a style occurs more
                    // than once, the last index wins.
                    for(int i=0; i<feedFeed.data.size(); i++){
                        if(feedFeed.data.get(i).getStyle() == 5){
                            subjectPos = i;
                        }else if(feedFeed.data.get(i).getStyle() == 6){
                            advertPos = i;
                        }else if(feedFeed.data.get(i).getStyle() == 4){
                            goodsPos = i;
                        }else if(feedFeed.data.get(i).getStyle() == 7){
                            mercPos = i;
                        }
                    }

                    feedItems.addAll(feedFeed.data);

                    // 填充每一个style类型信息流
                    if(type == 0) {
                        // 填充专题信息 style5
                        if (subjectPos > -1) {
                            // The placeholder is removed, and a HomeSubjectBean wrapping the
                            // response's subjects takes its index when there are any.
                            feedItems.remove(subjectPos);
                            if (AppUtil.isNotEmpty(feedFeed.subjects)) {
                                HomeSubjectBean subjectBean = new HomeSubjectBean();
                                subjectBean.subjects = feedFeed.subjects;
                                feedItems.add(subjectPos, subjectBean);
                            }
                        }
                        // 填充广告信息 style6
                        if (advertPos > -1){
                            feedItems.remove(advertPos);
                            if(AppUtil.isNotEmpty(feedFeed.advert_list)){
                                feedItems.add(advertPos , feedFeed.advert_list.get(0));
                            }
                        }
                        // 填充商品信息 style4
                        if(goodsPos > -1){
                            feedItems.remove(goodsPos);
                            if (AppUtil.isNotEmpty(feedFeed.goods_list)) {
                                HomeGoodsBean goodsBean = new HomeGoodsBean();
                                goodsBean.goods = feedFeed.goods_list;
                                feedItems.add(goodsPos, goodsBean);
                            }
                        }
                        // 填充妈咪头条 style7
                        if(mercPos > -1){
                            feedItems.remove(mercPos);
                            if(AppUtil.isNotEmpty(feedFeed.merck_list)){
                                feedItems.add(mercPos, feedFeed.merck_list.get(0));
                            }
                        }
                    }

                    // setNewData is given feedItems itself, and the view is then scrolled back to
                    // the top.
                    adapter.setNewData(feedItems);

                    LinearLayoutManager layoutManager = (LinearLayoutManager) rv_main.getLayoutManager();
                    if (layoutManager != null) {
                        layoutManager.scrollToPositionWithOffset(0, 0);
                    }

                    hasLoadedData = true;

                }else{
                    //如果没有联网
                    if (!NetworkUtil.isNetworkAvailable((Context) activity)) {
                        isLoading = true;
                        if(type == 0){
                            refresh_Layout.showNoNet(v -> retryFirstPage(v));
                        }
                    } else {    // 有网
                        if(type == 0){
                            refresh_Layout.showLoad();
                        }
                    }
                }

                // This returns true only when the network is unavailable.
                return !NetworkUtil.isNetworkAvailable((Context) activity);
            }

            private void retryFirstPage(View v) {
                loadData(0);
            }


            @Override
            public <T extends BaseFeed> void onSuccess(T t) {
                HomeFeedFeed feedFeed = (HomeFeedFeed) t;

                // isLoading is cleared and the indicator for this type is stopped before the data
                // is inspected.
                resetLoadState(type);
                if(AppUtil.isEmpty(feedFeed.data)){

                    // An empty first page or refresh is ignored when cached content is already
                    // showing.
                    if((type == 0 || type == 1) && hasLoadedData){
                        return;
                    }else {
                        // An empty list lets the rest of the method run: the first-page branch
                        // ends up showing the empty view, and the load-more branch ends paging.
                        feedFeed.data = new ArrayList<>();
                    }
                }

                int subjectPos = -1;
                int advertPos = -1;
                int goodsPos = -1;
                int mercPos = -1;
                // 区分4中style情况 确定list index
                for(int i=0; i<feedFeed.data.size(); i++){
                    if(feedFeed.data.get(i).getStyle() == 5){
                        subjectPos = i;
                    }else if(feedFeed.data.get(i).getStyle() == 6){
                        advertPos = i;
                    }else if(feedFeed.data.get(i).getStyle() == 4){
                        goodsPos = i;
                    }else if(feedFeed.data.get(i).getStyle() == 7){
                        mercPos = i;
                    }
                }

                // Refresh and first load share this branch, because both rebuild the list from
                // page 1.
                switch (type) {
                    case 1:// 刷新时
                    case 0:
                        feedItems.clear();
                        feedItems.addAll(feedFeed.data);
                        // 填充专题信息 style5
                        if (subjectPos > -1) {
                            // Reinserting a bean at the same index leaves later positions where
                            // they were. Dropping the placeholder pulls every later item up by
                            // one, so the indices still to be filled are adjusted.
                            feedItems.remove(subjectPos);

                            if (AppUtil.isNotEmpty(feedFeed.subjects)) {
                                HomeSubjectBean subjectBean = new HomeSubjectBean();
                                subjectBean.subjects = feedFeed.subjects;
                                feedItems.add(subjectPos, subjectBean);
                            } else {
                                // For example, if the subject placeholder at 2 is dropped, an
                                // advert recorded at 5 is now at 4, while -1 stays -1.
                                advertPos = shiftAfterRemoval(advertPos, subjectPos);
                                goodsPos = shiftAfterRemoval(goodsPos, subjectPos);
                                mercPos = shiftAfterRemoval(mercPos, subjectPos);
                            }
                        }

                        // 填充广告信息 style6
                        if (advertPos > -1){
                            feedItems.remove(advertPos);
                            if(AppUtil.isNotEmpty(feedFeed.advert_list)){
                                feedItems.add(advertPos , feedFeed.advert_list.get(0));
                            } else {
                                goodsPos = shiftAfterRemoval(goodsPos, advertPos);
                                mercPos = shiftAfterRemoval(mercPos, advertPos);
                            }
                        }

                        // 填充商品信息 style4
                        if(goodsPos > -1){
                            feedItems.remove(goodsPos);
                            if (AppUtil.isNotEmpty(feedFeed.goods_list)) {
                                HomeGoodsBean goodsBean = new HomeGoodsBean();
                                goodsBean.goods = feedFeed.goods_list;
                                feedItems.add(goodsPos, goodsBean);
                            } else {
                                mercPos = shiftAfterRemoval(mercPos, goodsPos);
                            }
                        }

                        // 填充妈咪头条 style7
                        if(mercPos > -1){
                            feedItems.remove(mercPos);
                            if(AppUtil.isNotEmpty(feedFeed.merck_list)){
                                feedItems.add(mercPos, feedFeed.merck_list.get(0));
                            }
                        }

                        adapter.setNewData(feedItems);

                        LinearLayoutManager layoutManager = (LinearLayoutManager) rv_main.getLayoutManager();
                        if (layoutManager != null) {
                            layoutManager.scrollToPositionWithOffset(0, 0);
                        }

                        // The refresh caller is told only after the new list is in place and
                        // scrolled to the top. It is then cleared so it fires once.
                        if (refreshCallback != null) {
                            refreshCallback.onScrollTop();
                            refreshCallback = null;
                        }

                        break;
                    case 2:
                        // An empty load-more page means there is nothing further, so the footer is
                        // closed and paging ends.
                        if(AppUtil.isEmpty(feedFeed.data)){
                            adapter.loadMoreComplete();
                            adapter.loadMoreEnd();
                            return;
                        }
                        // The count is taken before filtering, so removed placeholders still count
                        // toward a full page.
                        int rawCount = feedFeed.data.size();
                        // 需要过滤数据
                        if(subjectPos > -1){
                            feedFeed.data.remove(subjectPos);
                        }
                        if(advertPos > -1){
                            advertPos = subjectPos > -1 ? advertPos-1 : advertPos;
                            feedFeed.data.remove(advertPos);
                        }
                        if(goodsPos > -1){
                            goodsPos = subjectPos > -1 ? goodsPos-1 : goodsPos;
                            goodsPos = advertPos > -1 ? goodsPos-1 : goodsPos;
                            feedFeed.data.remove(goodsPos);
                        }

                        // addData appends after the existing items, leaving the list's scroll
                        // position alone.
                        adapter.addData(feedFeed.data);
                        adapter.loadMoreComplete();

                        // A page shorter than the 20 requested is taken to be the last one.
                        if(rawCount < 20){
                            adapter.loadMoreEnd();
                        }

                        break;
                }


                // Whatever the load type, an empty adapter switches the layout to the empty
                // message; otherwise the loading view is hidden.
                if (refresh_Layout != null) {
                    if (AppUtil.isEmpty(adapter.getData())) {
                        refresh_Layout.showEmpty("暂时没有数据", null);
                    } else {
                        refresh_Layout.hideLoad();
                    }
                }
            }

            @Override
            public <T extends BaseFeed> boolean onFail(T error, boolean isFromCache) {
                resetLoadState(type);

                // The error view with its retry appears only for a first load that has nothing on
                // screen; a failed load-more ends paging instead.
                if (type == 0 && refresh_Layout != null && AppUtil.isEmpty(adapter.getData())) {
                    refresh_Layout.showError(v -> retryWithType(type, v));
                }else if (type == 2 && adapter != null) {
                    adapter.loadMoreEnd();
                }
                // onFail always returns true, whatever the load type.
                return true;
            }

            // The retry reruns loadData with the same type that failed.
            private void retryWithType(int type, View v) {
                loadData(type);
            }

            @Override
            public void onError(VolleyError volleyError) {
                resetLoadState(type);

                if (type == 0 && refresh_Layout != null && AppUtil.isEmpty(adapter.getData())) {
                    refresh_Layout.showError(v -> retryWithVolley(type, v));
                }else if (type == 2 && adapter != null) {
                    adapter.loadMoreEnd();
                }
            }

            private void retryWithVolley(int type, View v) {
                loadData(type);
            }
        });
    }

    /**
     * Once the views are unbound, this returns without touching isLoading; onStop clears that flag
     * by itself.
     */
    private void resetLoadState(int type) {
        if (refresh_Layout == null) {
            return;
        }
        isLoading = false;
        switch (type) {
            case 0:
                refresh_Layout.hideLoad();
                break;
            case 1:
                refresh_Layout.finishRefresh();
                break;
            case 2:
                adapter.loadMoreComplete();
                break;
        }
    }

    /**
     * A position after the removed index moves down by one: 5 becomes 4 when 2 is removed, 1 stays
     * 1, and -1 stays -1 because it is never greater than a real index.
     */
    private static int shiftAfterRemoval(int pos, int removedPos) {
        return pos > removedPos ? pos - 1 : pos;
    }

    /**
     * 滚动到顶部
     */
    public void scrollToTop() {
        // This is skipped when the view is already unbound.
        if (rv_main != null) {
            rv_main.scrollToPosition(0);
        }
    }

    /**
     * The callback is stored and a refresh is started. If another load is in flight, loadData
     * returns at once, and the callback waits for the next successful first-page or refresh load.
     */
    public void setRefreshCallback(HomeFragment.ScrollTopCallback callback) {
        this.refreshCallback = callback;
        // 刷新
        loadData(1);
    }

    @Override
    public View getScrollView() {
        return rv_main;
    }

    @Override
    protected View getTargetView() {
        return rv_main;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A view event is tracked each time the fragment becomes visible again.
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
        // The flag is cleared after cancelling, so a cancelled request that never calls back
        // cannot block the next loadData.
        RequestManager.cancel(appContext, TAG);
        isLoading = false;
    }
}
