/*
 * Shows a paged recommendation feed in a two-column grid with pull-to-refresh and load-more, and
 * opens a detail, deep-link or web page when an item is tapped. Each fetch goes through loadData,
 * whose type argument decides how pageNum changes before the request. In the response callbacks,
 * the same type decides which indicator updateRefreshState stops and whether the list is replaced
 * or the footer is ended. loadData relies on the adapter, listeners and layout set up in initData.
 */
package cn.velrenex.ui.fragment.home;

import android.content.Intent;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseListener;
import cn.velrenex.common.ui.fragment.BaseHaoFragment;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.common.ui.widget.refresh.RefreshListener2;
import cn.velrenex.common.util.ListUtil;
import cn.velrenex.common.util.NetworkUtil;
import cn.velrenex.util.banner.EventUtil;
import cn.velrenex.dao.ReommemdBean;
import cn.velrenex.feed.RecommendFeed;
import cn.velrenex.ui.activity.group.CommixtureDetailActivity;
import cn.velrenex.ui.activity.group.HybVideoDetailActivity;
import cn.velrenex.ui.activity.web.BaseH5Activity;
import cn.velrenex.ui.adapter.RecommendAdapter2;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.util.banner.DeepLinkUtil;
import cn.velrenex.util.AppUtil;
import cn.velrenex.view.LoadMoreFooterView;
import cn.velrenex.view.recyclerview.BetterRecyclerView;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LiveFragment extends BaseHaoFragment {
    /**
     * The three request kinds passed to loadData and carried into the callbacks: the first load on
     * screen, a pull-down refresh and a next-page request.
     */
    private static final int REFRESH_TYPE_INIT = 0;
    private static final int REFRESH_TYPE_REFRESH = 1;
    private static final int REFRESH_TYPE_LOAD_MORE = 2;

    @Bind(R.id.live_rcv)
    BetterRecyclerView liveRcv;
    @Bind(R.id.live_Refresh)
    HybRefreshLayout refreshLayout;
    private static final String TAG="LiveFragment";
    private List<ReommemdBean> recommendList = new ArrayList<>();
    private RecommendAdapter2 recommendAdapter;
    /**
     * Page number of the latest request, reset to 1 by initial and refresh loads and raised by one
     * for each load-more: init gives 1, two load-mores give 3, and a refresh gives 1 again.
     */
    private int pageNum = 1;
    private boolean isLoading;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_live;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void initData() {
        // The layout's own load-more is turned off; paging comes from the adapter's load-more
        // listener set below.
        refreshLayout.setCanLoadMore(false);
        recommendAdapter = new RecommendAdapter2(recommendList);
        recommendAdapter.setLoadMoreView(new LoadMoreFooterView());
        //下拉刷新
        refreshLayout.setLayoutRefreshListener(new RefreshListener2() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                loadData(REFRESH_TYPE_REFRESH);
            }
        });
        //上拉加载
        recommendAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(REFRESH_TYPE_LOAD_MORE);
            }
        }, liveRcv);
        liveRcv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        liveRcv.setHasFixedSize(true);
        recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // i indexes recommendList directly; the title, when present, is sent as a
                // chatroom_list event before routing.
                if (recommendList.size()>0&&recommendList.get(i)!=null) {
                    if (!TextUtils.isEmpty(recommendList.get(i).getTitle())) {
                        EventUtil.onEvent(activity,"chatroom_list",recommendList.get(i).getTitle());
                    }
                    ReommemdBean data=recommendList.get(i);
                    // Requires a non-null item with a non-null type of topic or article.
                    if (data!=null&&data.getType()!=null&&(data.getType().equals("topic")||data.getType().equals("article"))){
                        // Topics and articles open the short-video screen only when the extra
                        // block marks a shortVideo that has a video id. Any other topic or article
                        // opens CommixtureDetailActivity, which also gets the topic type.
                        if (data.getExtra().getVideoType() != null && data.getExtra().getVideoType().equals("shortVideo") && data.getExtra().getVideoId() != null){
                            Intent intent = new Intent(activity, HybVideoDetailActivity.class);
                            intent.putExtra("topic_id", recommendList.get(i).getId());
                            intent.putExtra("type", recommendList.get(i).getType());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(activity, CommixtureDetailActivity.class);
                            intent.putExtra("topic_id", recommendList.get(i).getId());
                            intent.putExtra("type", recommendList.get(i).getType());
                            intent.putExtra("topicType",recommendList.get(i).getExtra().getTopicType());
                            startActivity(intent);
                        }
                    } else if (data != null&&data.getType()!=null && data.getType().equals("ad")){
                        String img="";
                        if (!TextUtils.isEmpty(data.getImages().get(0))){
                            img=data.getImages().get(0);
                        }
                        DeepLinkUtil.routeLink(activity,TextUtils.isEmpty(data.getExtra().getUrl())?"":data.getExtra().getUrl(),TextUtils.isEmpty(data.getTitle())? "":data.getTitle()
                        ,img);
                    }else if (data != null&&data.getExtra()!=null&&data.getExtra().getUrl()!=null){
                        Intent intent = new Intent(activity, BaseH5Activity.class);
                        intent.putExtra(BaseH5Activity.EXTRA_URL, data.getExtra().getUrl());
                        intent.putExtra(BaseH5Activity.EXTRA_SHOW_TITLE, true);
                        intent.putExtra(BaseH5Activity.EXTRA_NO_CACHE, true);
                        startActivity(intent);
                    }
               }

            }
        });
        liveRcv.setAdapter(recommendAdapter);

        // 开始加载数据
        loadData(REFRESH_TYPE_INIT);
        // Records one page-view event each time the view's data is initialised.
        StatisticsUtil.track(activity, "forum_index","view","", "", "");
    }
    /**
     * 加载推荐
     */
    private void loadData(final int type) {
        // Offline refreshes stop the spinner, and offline load-mores return before pageNum is
        // touched, so neither changes the page counter. The initial load skips the network check
        // and shows the layout's loading view.
        switch (type) {
            case REFRESH_TYPE_INIT: { //初始化数据
                pageNum = 1;
                refreshLayout.showLoad();
                break;
            }
            case REFRESH_TYPE_REFRESH: { //下拉刷新
                if (!NetworkUtil.isConnected(activity)) {
                    if (refreshLayout != null)
                        refreshLayout.finishRefresh();
                    showShortToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                pageNum = 1;
                break;
            }
            case REFRESH_TYPE_LOAD_MORE: { //上拉加载更多
                if (!NetworkUtil.isConnected(activity)) {
                    showShortToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                pageNum++;
                break;
            }
        }

        // Each request asks for 20 items of the fixed tag at the current page. type is captured by
        // the callbacks below so they know which indicator to stop.
        HashMap<String, String> params = new HashMap<>();
        params.put("page", Integer.toString(pageNum));
        params.put("size", "20");
        params.put("tag", "怀孕");
        RequestManager.request(RecommendFeed.class, "https://cloud.feeds.example/elastic/v2/feeds",
                params, TAG, new ResponseListener(appContext) {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T t) {
                        super.onSuccess(t);
                        RecommendFeed recommendFeed = (RecommendFeed) t;
                        // Stopping the indicator comes first, so it ends whatever the page holds.
                        // refreshLayout is null once the views are unbound, and then the result is
                        // dropped.
                        updateRefreshState(type);
                        if (refreshLayout == null)
                            return;
                        // A null page, or an empty first or refreshed page, leaves the current list as it is.
                        if (recommendFeed != null && (type == REFRESH_TYPE_LOAD_MORE || !ListUtil.isEmpty(recommendFeed.getData()))) {
                            if (type == REFRESH_TYPE_REFRESH || type == REFRESH_TYPE_INIT) { //刷新
                                if (type == REFRESH_TYPE_REFRESH) {
                                    refreshLayout.finishRefresh();
                                }

                                //数据替换
                                recommendList.clear();
                                recommendList.addAll(recommendFeed.getData());
                                recommendAdapter.notifyDataSetChanged();
                            } else { //更多
                                // For a next page, the footer is reset and a non-empty page is
                                // handed to the adapter, while an empty page marks the end of the
                                // data.
                                recommendAdapter.loadMoreComplete();
                                if(AppUtil.isNotEmpty(recommendFeed.getData())){
                                    recommendAdapter.setNewData(recommendFeed.getData());
                                }else {
                                    recommendAdapter.loadMoreEnd();
                                }

                            }
                            recommendAdapter.notifyDataSetChanged();
                        }

                    }

                    @Override
                    public <T extends BaseFeed> boolean onFailure(T t, boolean isFromCache) {
                        // The error page with a retry appears only when the first load fails and
                        // nothing is shown yet; its retry runs loadData with the initial type
                        // again, which resets pageNum to 1. A failed load-more ends the footer
                        // instead, and a failed refresh only stops its spinner.
                        updateRefreshState(type);
                        //请求失败
                        if (type == REFRESH_TYPE_INIT && refreshLayout != null && AppUtil.isEmpty(recommendAdapter.getData())) { //初始化请求
                            refreshLayout.showError(v -> retryFromResponse(type, v));
                        } else if (type == REFRESH_TYPE_LOAD_MORE && recommendAdapter != null){ //加载更多
                            recommendAdapter.loadMoreEnd();
                        }

                        return true;
                    }

                    private void retryFromResponse(int type, View v) {
                        loadData(type);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        // Network errors are handled the same way as failed responses: the
                        // indicator stops, an empty first load shows the retry page and a failed
                        // load-more ends the footer.
                        super.onError(error);
                        updateRefreshState(type);
                        //请求失败
                        if (type == REFRESH_TYPE_INIT && refreshLayout != null && AppUtil.isEmpty(recommendAdapter.getData())) { //初始化请求
                            refreshLayout.showError(v -> retryFromVolleyError(type, v));
                        } else if (type == REFRESH_TYPE_LOAD_MORE && recommendAdapter != null) { //加载更多
                            recommendAdapter.loadMoreEnd();
                        }
                    }

                    private void retryFromVolleyError(int type, View v) {
                        loadData(type);
                    }
                });
    }
    /**
     * 更新刷新状态
     */
    private void updateRefreshState(int type) {
        // Called at the start of every callback. It returns when the views are gone; otherwise it
        // stops only the indicator that this request type started: the loading view, the pull
        // spinner or the load-more footer.
        if (refreshLayout == null)
            return;
        switch (type) {
            case REFRESH_TYPE_INIT:
                refreshLayout.hideLoad();
                break;
            case REFRESH_TYPE_REFRESH:
                refreshLayout.finishRefresh();
                break;
            case REFRESH_TYPE_LOAD_MORE:
                recommendAdapter.loadMoreComplete();
                break;
        }
    }
}
