/*
 * Shows a two-column staggered feed of recommended items, paged from a remote feed service, with
 * pull-to-refresh, load-more and tap-through navigation. initData builds the adapter over the
 * shared recommendList, hooks the refresh and load-more listeners to loadFeeds, sets click routing
 * and starts the first load. loadFeeds adjusts the shared page counter by mode and sends one
 * request. Its callbacks clear that mode's indicator through resetRefreshState, then update the
 * list or show a retryable error. Each callback captures the mode (0 initial, 1 refresh, 2 load
 * more), so a response is handled for the request that made it.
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
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.dao.ReommemdBean;
import cn.velrenex.feed.RecommendFeed;
import cn.velrenex.ui.activity.group.CommixtureDetailActivity;
import cn.velrenex.ui.activity.group.HybVideoDetailActivity;
import cn.velrenex.ui.activity.web.BaseH5Activity;
import cn.velrenex.ui.adapter.RecommendAdapter2;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.util.banner.DeepLinkUtil;
import cn.velrenex.view.LoadMoreFooterView;
import cn.velrenex.view.recyclerview.BetterRecyclerView;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PregnancypreparationFragment extends BaseHaoFragment {


    @Bind(R.id.pregnancypreparation_rlv)
    BetterRecyclerView pregnancypreparationRlv;
    @Bind(R.id.pregnancypreparation_refresh)
    HybRefreshLayout pregnancypreparationRefresh;
    /**
     * Set true before each request and cleared in onSuccess only when the response carries data.
     */
    private boolean isLoading;

    /**
     * One-based page sent with each request. Modes 0 and 1 reset it to 1, mode 2 increments it
     * first, and the failure callbacks decrement it again so a failed load-more asks for the same
     * page next time; e.g. page 2 becomes 3, fails, drops back to 2, and the next load-more
     * requests 3 again.
     */
    private int page = 1;
    private RecommendAdapter2 adapter;
    /**
     * Backing list shared with the adapter; initial load and refresh clear and refill it in place,
     * and the click handler indexes into it by adapter position.
     */
    private List<ReommemdBean> recommendList = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_pregnancypreparation;
    }

    @Override
    protected void initData() {

        // The layout handles only pull-to-refresh; paging comes from the adapter's load-more
        // listener registered below.
        pregnancypreparationRefresh.setCanLoadMore(false);
        adapter = new RecommendAdapter2(recommendList);
        adapter.setLoadMoreView(new LoadMoreFooterView());


        // A pull gesture runs mode 1, which resets to page 1 and replaces the list contents.
        pregnancypreparationRefresh.setLayoutRefreshListener(new RefreshListener2() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                loadFeeds(1);
            }
        });


        // The adapter calls this when the footer is reached, requesting the next page with mode 2.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadFeeds(2);
            }
        }, pregnancypreparationRlv);

        pregnancypreparationRlv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        pregnancypreparationRlv.setHasFixedSize(true);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Skips taps on an empty list or a null entry before any field is read; a
                // non-empty title is logged as the event label.
                if (recommendList.size() > 0 && recommendList.get(position) != null) {
                    if (!TextUtils.isEmpty(recommendList.get(position).getTitle())) {
                        StatisticsUtil.onEvent(activity, "chatroom_list", recommendList.get(position).getTitle());
                    }

                    ReommemdBean reommemdBean = recommendList.get(position);
                    // Topics and articles open a detail screen: the short-video screen when extra
                    // marks the item as shortVideo and has a video id, otherwise the mixed detail
                    // screen, which also receives topicType when extra exists.
                    if (reommemdBean != null && ("topic".equals(reommemdBean.getType()) || "article".equals(reommemdBean.getType()))) {//话题部分
                        if (reommemdBean.getExtra() != null && reommemdBean.getExtra().getVideoType() != null && reommemdBean.getExtra().getVideoType().equals("shortVideo") && reommemdBean.getExtra().getVideoId() != null) {
                            Intent intent = new Intent(activity, HybVideoDetailActivity.class);
                            intent.putExtra("topic_id", recommendList.get(position).getId());
                            intent.putExtra("type", recommendList.get(position).getType());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(activity, CommixtureDetailActivity.class);
                            intent.putExtra("topic_id", recommendList.get(position).getId());
                            intent.putExtra("type", recommendList.get(position).getType());
                            if (reommemdBean.getExtra() != null) {
                                intent.putExtra("topicType", recommendList.get(position).getExtra().getTopicType());
                            }
                            startActivity(intent);
                        }
                    } else if (reommemdBean != null && reommemdBean.getType() != null && reommemdBean.getType().equals("ad")) {//广告
                        String img = "";
                        if (!TextUtils.isEmpty(reommemdBean.getImages().get(0))) {
                            img = reommemdBean.getImages().get(0);
                        }
                        DeepLinkUtil.routeLink(activity, TextUtils.isEmpty(reommemdBean.getExtra().getUrl()) ? "" : reommemdBean.getExtra().getUrl(), TextUtils.isEmpty(reommemdBean.getTitle()) ? "" : reommemdBean.getTitle(), img);
                    } else if (reommemdBean != null && reommemdBean.getExtra() != null && reommemdBean.getExtra().getUrl() != null) {//链接
                        Intent intent = new Intent(activity, BaseH5Activity.class);
                        intent.putExtra(BaseH5Activity.EXTRA_URL, reommemdBean.getExtra().getUrl());
                        intent.putExtra(BaseH5Activity.EXTRA_SHOW_TITLE_BAR, true);
                        intent.putExtra(BaseH5Activity.EXTRA_CAN_SHARE, true);
                        startActivity(intent);
                    }
                }
            }
        });

        pregnancypreparationRlv.setAdapter(adapter);

        // Mode 0 shows the layout's loading view while the first page is fetched.
        loadFeeds(0);

        StatisticsUtil.track(activity, "forum_index", "view", "", "", "");
    }

    private static final String requestTag = "PregnancypreparationFragment";

    // mode: 0 = initial load, 1 = pull to refresh, 2 = load more
    private void loadFeeds(final int mode) {
        // Modes 1 and 2 return early with a toast when offline, so neither the request nor the
        // page change happens; mode 1 also ends the pull animation first. Mode 0 skips this check
        // and relies on the failure callbacks.
        switch (mode) {
            case 0:
                page = 1;
                pregnancypreparationRefresh.showLoad();
                break;
            case 1:
                if (!NetworkUtil.isConnected(activity)) {
                    if (pregnancypreparationRefresh != null) {
                        pregnancypreparationRefresh.finishRefresh();
                    }
                    showShortToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                page = 1;
                break;
            case 2:
                if (!NetworkUtil.isConnected(activity)) {
                    showShortToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                page++;
                break;
        }
        isLoading = true;


        HashMap<String, String> params = new HashMap<>();
        // Each request asks for 20 items of the current page, filtered by a fixed tag.
        params.put("page", Integer.toString(page));
        params.put("size", "20");
        params.put("tag", "备孕");


        RequestManager.sendRequest(RecommendFeed.class, "https://cloud.feeds.example/elastic/v2/feeds", params, requestTag, new ResponseListener(appContext) {


            @Override
            public <T extends BaseFeed> void onSuccess(T re) {
                super.onSuccess(re);
                RecommendFeed result = (RecommendFeed) re;
                // The indicator for this mode is cleared first, whether or not data came back.
                resetRefreshState(mode);
                // Null or empty data leaves the list unchanged for modes 0 and 1; for mode 2 it
                // tells the adapter there is nothing more to load.
                if (result != null && !ListUtil.isEmpty(result.getData())) {
                    isLoading = false;

                    // Initial load and refresh replace the list contents in place, so the adapter
                    // keeps the same backing list object.
                    if (mode == 1 || mode == 0) {
                        if (mode == 1) {
                            pregnancypreparationRefresh.finishRefresh();
                        }

                        recommendList.clear();
                        recommendList.addAll(result.getData());

                        adapter.notifyDataSetChanged();

                    } else {
                        adapter.loadMoreComplete();

                        if (AppUtil.isNotEmpty(result.getData())) {
                            adapter.setNewData(result.getData());
                        } else {
                            adapter.loadMoreEnd();
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else if (mode == 2) {
                    adapter.loadMoreEnd();
                }
            }

            // 结果错误
            @Override
            public <T extends BaseFeed> boolean onFail(T re, boolean isCanceled) {
                // A failed initial load with nothing on screen shows an error view whose retry
                // re-runs the same mode; a failed load-more undoes the page increment and ends
                // load-more.
                resetRefreshState(mode);
                if (mode == 0 && pregnancypreparationRefresh != null && AppUtil.isEmpty(adapter.getData())) {
                    pregnancypreparationRefresh.showError(v -> retryFromResult(mode, v));
                } else if (mode == 2 && adapter != null) {
                    page--;
                    adapter.loadMoreEnd();
                }
                return true;
            }

            private void retryFromResult(int mode, View v) {
                loadFeeds(mode);
            }

            // Network errors follow the same rules as a failed result, after the listener's own
            // error handling runs.
            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                resetRefreshState(mode);
                if (mode == 0 && pregnancypreparationRefresh != null && AppUtil.isEmpty(adapter.getData())) {
                    pregnancypreparationRefresh.showError(v -> retryFromError(mode, v));
                } else if (mode == 2 && adapter != null) {
                    page--;
                    adapter.loadMoreEnd();
                }
            }

            private void retryFromError(int mode, View v) {//请求错误
                loadFeeds(mode);
            }
        });
    }

    /**
     * Stops only the indicator started for the given mode: the pull spinner for 1, the full
     * loading view for 0, the load-more footer for 2. It returns early once the views have been
     * unbound and set to null.
     */
    private void resetRefreshState(int mode) {
        if (pregnancypreparationRefresh == null) {
            return;
        }

        switch (mode) {
            case 1:
                pregnancypreparationRefresh.finishRefresh();
                break;
            case 0:
                pregnancypreparationRefresh.hideLoad();
                break;
            case 2:
                adapter.loadMoreComplete();
                break;
        }
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }
}
