/*
 * Shows a two-column staggered grid of feed items, fetched page by page with the fixed tag "视频",
 * with an initial load, pull-to-refresh and adapter-driven load-more. initData wires the adapter,
 * listeners and layout, then starts the first load. Every load goes through loadData with a type
 * code (0 initial, 1 refresh, 2 load more), and the request callback keeps that code to decide how
 * results, errors and cached data are applied. The page counter and recommendList are shared by
 * all of these paths, and stopLoading ends whichever indicator that type started.
 */
package cn.velrenex.ui.fragment.home;

import android.content.Intent;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.http.request.ContextRequestCallback;
import cn.velrenex.common.http.request.HttpManager;
import cn.velrenex.common.ui.fragment.BaseHaoFragment;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.common.ui.widget.refresh.SimpleRefreshListener;
import cn.velrenex.common.util.ListUtil;
import cn.velrenex.common.util.NetworkUtil;
import cn.velrenex.util.banner.EventUtil;
import cn.velrenex.dao.ReommemdBean;
import cn.velrenex.feed.RecommendFeed;
import cn.velrenex.ui.activity.group.HybVideoDetailActivity;
import cn.velrenex.ui.adapter.VideoListAdapter;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.view.LoadMoreFooterView;
import cn.velrenex.view.recyclerview.BetterRecyclerView;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoFragment extends BaseHaoFragment {

    private static final String TAG = "VideoFragment";

    @Bind(R.id.video_rlv)
    BetterRecyclerView videoRlv;

    /**
     * Set to null on unbind, so the null checks on videoRefresh in the callbacks cover a response
     * that arrives after that.
     */
    @Bind(R.id.video_refresh)
    HybRefreshLayout videoRefresh;

    private VideoListAdapter adapter;
    /**
     * Backing list handed to the adapter; initial load and refresh clear and refill it in place,
     * so the adapter keeps the same list instance.
     */
    private  List<ReommemdBean> recommendList = new ArrayList<>();

    /**
     * 1-based page number sent with each request; initial load and refresh reset it to 1,
     * load-more raises it before the request, and a failed load-more lowers it again.
     */
    private int page = 1;
    private boolean loading;

    @Override
    protected int getLayoutResId() {
        return R.layout.video_fragment;
    }

    @Override
    protected void initData() {
        // Only pull-to-refresh comes from the refresh layout; loading more comes from the adapter
        // listener registered below.
        videoRefresh.setCanLoadMore(false);
        adapter = new VideoListAdapter(recommendList);
        adapter.setLoadMoreView(new LoadMoreFooterView());
        videoRefresh.setLayoutRefreshListener(new SimpleRefreshListener() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                // Pull-to-refresh reloads the first page as type 1.
                loadData(1);
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Reaching the end of videoRlv asks for the next page as type 2.
                loadData(2);
            }
        },videoRlv);

        // Two columns with items flowing vertically; column heights follow each item's own height.
        videoRlv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        videoRlv.setHasFixedSize(true);
        videoRlv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Only items with extra data open the detail screen, receiving the item's id as
                // topic_id and its type; otherwise a toast is shown.
                if (recommendList != null && recommendList.size() > 0
                        && recommendList.get(position).getExtra() != null) {


                    if (!TextUtils.isEmpty(recommendList.get(position).getTitle())) {
                        // A click event is recorded only when the item has a non-empty title.
                        EventUtil.trackClick(activity, "chatroom_list",recommendList.get(position).getTitle());
                    }
                    Intent intent = new Intent(activity, HybVideoDetailActivity.class);

                    intent.putExtra("topic_id", recommendList.get(position).getId());
                    intent.putExtra("type", recommendList.get(position).getType());

                    startActivity(intent);
                } else {
                    ToastUtil.showTitleToast(activity, "暂无此类型");
                }
            }
        });


        // The first load shows the full-screen loading view and requests page 1.
        loadData(0);

        StatisticsUtil.track(activity, "forum_index", "view", "", "", "");
    }

    /**
     * Sets page for the given type and then requests that page. Type 0 shows the loading view
     * without checking the network, while types 1 and 2 stop early with a toast when offline; type
     * 1 also ends the refresh animation.
     */
    private void loadData(final int type) {
        switch (type) {
            case 0:
                page = 1;
                videoRefresh.showLoad();
                break;
            case 1:
                if (!NetworkUtil.isNetworkAvailable(activity)) {
                    if (videoRefresh != null) {
                        videoRefresh.finishRefresh();
                    }
                    showShortToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                page = 1;
                break;
            case 2:
                if (!NetworkUtil.isNetworkAvailable(activity)) {
                    showShortToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                // Raised before the request, for example from 1 to 2; onFail and onError lower it
                // back to 1, so the same page is asked for on the next try.
                page++;
                break;
        }

        loading = true;
        HashMap<String, String> params = new HashMap<>();
        params.put("page", Integer.toString(page));
        // Twenty items per page.
        params.put("size","20");
        params.put("tag", "视频");

        String url = "https://cloud.example/elastic/v2/feeds";

        // The request is tagged with TAG, and the callback below keeps the type of this call.
        HttpManager.get(
                RecommendFeed.class,
                url,
                params,
                TAG,
                new ContextRequestCallback(appContext) {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T feed) {
                        super.onSuccess(feed);
                            RecommendFeed recommendFeed = (RecommendFeed) feed;
                            // The indicator for this type is ended first, so it stops even when
                            // the response carries no items.
                            stopLoading(type);
                            // An empty page during load-more tells the adapter there is no more
                            // data; for an initial load or refresh the list shown stays as it is.
                            if (recommendFeed == null || ListUtil.isEmpty(recommendFeed.getData())) {
                                if (type == 2) {
                                    adapter.loadMoreEnd();
                                }
                                return;
                            }
                        //不是首次初始化 或者刷新数据
                            loading = false;
                        // Only type 2 takes this branch; types 0 and 1 replace the contents of
                        // recommendList with the received page.
                        if (type != 1 && type !=0) {
                            adapter.loadMoreComplete();
                            if (AppUtil.isNotEmpty(recommendFeed.getData())) {
                                adapter.setNewData(recommendFeed.getData());
                            } else {
                                adapter.loadMoreEnd();
                            }
                        }else{
                            if (type == 1 && videoRefresh != null) {
                                videoRefresh.finishRefresh();
                            }
                            // Clearing and adding in place keeps the same list object that the
                            // adapter was built with.
                            recommendList.clear();
                            recommendList.addAll(recommendFeed.getData());
                            adapter.notifyDataSetChanged();
                        }
                            adapter.notifyDataSetChanged();

                    }

                    @Override
                    public <T extends BaseFeed> boolean onFail(T feed, boolean getDataFromCache) {
                        stopLoading(type);

                        //初始化时需要reload
                        if (type == 0 && videoRefresh != null && AppUtil.isEmpty(adapter.getData())) {
                            videoRefresh.showError(view -> reloadAfterFail(type, view));
                            return true;
                        }else if(type == 2 && adapter != null){
                            // Undoes the page++ done in loadData, for example 3 back to 2.
                            page--;
                            adapter.loadMoreEnd();
                        }
                        return true;
                    }

                    private void reloadAfterFail(int type,View view) {
                        loadData(type);
                    }

                    @Override
                    public <T extends BaseFeed> boolean onCache(T bs) {

                        RecommendFeed recommendFeed = (RecommendFeed) bs;
                        if (recommendFeed != null && !ListUtil.isEmpty(recommendFeed.getData())) {
                            stopLoading(type);

                            videoRefresh.hideLoad();
                            if ((type == 1 || type == 0
                            )) {
                                recommendList.clear();
                                recommendList.addAll(recommendFeed.getData());
                            }
                        }

                        if (!NetworkUtil.isNetworkAvailable(activity)) {
                            if (type == 1) {
                                videoRefresh.finishRefresh();
                            } else if (type == 2) {
                                adapter.loadMoreComplete();
                                adapter.loadMoreEnd();
                            }
                        }
                        return !NetworkUtil.isNetworkAvailable(activity);
                    }


                    @Override
                    public void onError(VolleyError error) {
                        super.onError(error);
                        stopLoading(type);
                        if (type == 0 && videoRefresh != null && AppUtil.isEmpty(adapter.getData())) {
                            videoRefresh.showError(view -> reloadAfterError(type, view));
                        } else if (type == 2 && adapter != null) {
                            page--;
                            adapter.loadMoreEnd();
                        }
                    }

                    //刷新请求
                    private void reloadAfterError(int type,View v) {
                        loadData(type);
                    }
                }
        );
    }


    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }


    /**
     * Ends the indicator that loadData started for type: the loading view for 0, the refresh
     * animation for 1 and the adapter footer for 2. Does nothing once the view has been unbound.
     */
    private void stopLoading(int type) {
        if (videoRefresh == null) {
            return;
        }
        switch (type) {
            case 0:
                videoRefresh.hideLoad();
                break;
            case 1:
                videoRefresh.finishRefresh();
                break;
            case 2:
                adapter.loadMoreComplete();
                break;
        }
    }


}
