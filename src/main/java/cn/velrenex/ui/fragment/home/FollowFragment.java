/*
 * Shows the followed feed as a two-column staggered grid, loaded in pages of 20 from a remote
 * endpoint with pull-to-refresh and load-more. initData builds the adapter over the items list,
 * connects refresh and load-more to loadData with load types 1 and 2, routes item taps by item
 * type, and starts the first load with type 0. loadData sets the page number from the load type,
 * uses the loading flag to block overlapping requests, and posts the request. Its callbacks call
 * onLoadComplete to clear that flag and stop the matching indicator, then fill or extend the list.
 * An "isFollow" event restarts the first load.
 */
package cn.velrenex.ui.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import cn.velrenex.R;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseListener;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.ui.fragment.BaseHaoFragment;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.common.ui.widget.refresh.RefreshListener2;
import cn.velrenex.common.util.NetworkUtil;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.dao.FollowBean;
import cn.velrenex.feed.FollowFragmentFeed;
import cn.velrenex.ui.activity.group.CommixtureDetailActivity;
import cn.velrenex.ui.activity.group.HybVideoDetailActivity;
import cn.velrenex.ui.activity.web.BaseH5Activity;
import cn.velrenex.ui.adapter.FollowListAdapter;
import cn.velrenex.util.banner.DeepLinkUtil;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.util.AppUtil;
import cn.velrenex.view.LoadMoreFooterView;
import cn.velrenex.view.recyclerview.BetterRecyclerView;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 关注
 */
public class FollowFragment extends BaseHaoFragment {
    /**
     * Also passed as the request tag to RequestManager.requestFeed.
     */
    private static final String TAG = "FollowFragment";
    @Bind(R.id.follow_rlv)
    BetterRecyclerView followRlv;
    @Bind(R.id.follow_refresh)
    HybRefreshLayout followRefresh;

    /**
     * 1-based page number sent as "page"; first load and refresh reset it to 1, and it rises by
     * one before each load-more request.
     */
    private int page = 1;
    /**
     * True from just before a request is posted until a callback runs onLoadComplete; while it is
     * true, loadData posts no new request.
     */
    private boolean loading;
    /**
     * Handed to the adapter; first load and refresh clear and refill it, and the tap handler reads
     * tapped entries from it by position.
     */
    private List<FollowBean.ListBean> items = new ArrayList<>();
    private FollowFragmentFeed feed;
    private FollowListAdapter adapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_follow;
    }

    @Override
    protected void initData() {
        // Load-more is driven by the adapter's own listener below, not by the refresh layout.
        followRefresh.setCanLoadMore(false);
        adapter = new FollowListAdapter(items);
        adapter.setLoadMoreView(new LoadMoreFooterView());
        followRefresh.setLayoutRefreshListener(new RefreshListener2() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                loadData(1);
            }


        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(2);
            }
        }, followRlv);
        followRlv.setItemViewCacheSize(20);
        followRlv.setDrawingCacheEnabled(true);
        followRlv.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // Two columns stacked vertically, so items can differ in height.
        followRlv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        followRlv.setHasFixedSize(true);
        followRlv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores taps when the list is empty or the tapped entry is null.
                if (items.size() <= 0 || items.get(position) == null) {
                    return;
                }
                //点击统计数据
                if (!TextUtils.isEmpty(items.get(position).getTitle())) {
                    StatisticsUtil.trackEvent(activity, "chatroom_list", items.get(position).getTitle());
                }

                FollowBean.ListBean listBean = items.get(position);
                // Topic and article items open a detail screen. A short video with a video id goes
                // to the video detail screen; any other goes to the mixed-content detail screen,
                // which also receives the topic type.
                if (listBean != null && ("topic".equals(listBean.getType())
                        || "article".equals(listBean.getType()))) {
                    if (listBean.getExtra().getVideoType() != null
                            && listBean.getExtra().getVideoType().equals("shortVideo")
                            && listBean.getExtra().getVideoId() != null) {
                        Intent intent = new Intent(activity, HybVideoDetailActivity.class);
                        intent.putExtra("topic_id", items.get(position).getId());
                        intent.putExtra("type", items.get(position).getType());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(activity, CommixtureDetailActivity.class);
                        intent.putExtra("topic_id", items.get(position).getId());
                        intent.putExtra("type", items.get(position).getType());
                        intent.putExtra("topicType", items.get(position).getExtra().getTopicType());
                        startActivity(intent);
                    }
                } else if (listBean != null && listBean.getType() != null && listBean.getType().equals("ad")) {
                    String img = "";
                    if (!TextUtils.isEmpty(listBean.getImages().get(0))) {
                        img = listBean.getImages().get(0);
                    }
                    DeepLinkUtil.routeLink(activity, TextUtils.isEmpty(listBean.getExtra().getUrl()) ? "" : listBean.getExtra().getUrl()
                            , TextUtils.isEmpty(listBean.getTitle()) ? "" : listBean.getTitle(), img);
                } else if (listBean != null && listBean.getExtra() != null && listBean.getExtra().getUrl() != null) {
                    Intent intent = new Intent(activity, BaseH5Activity.class);
                    intent.putExtra(BaseH5Activity.EXTRA_URL, listBean.getExtra().getUrl());
                    intent.putExtra(BaseH5Activity.EXTRA_CAN_SHARE, true);
                    intent.putExtra(BaseH5Activity.EXTRA_SHOW_TITLE,true);
                    startActivity(intent);
                }
            }
        });
        // The first load shows the full-page loading state, then a page-view event is recorded.
        loadData(0);
        StatisticsUtil.track(activity,"forum_index","view","","","");
    }

    /**
     * @param loadType 0 first load, 1 pull to refresh, 2 load more
     */
    private void loadData(final int loadType) {
        // A request is already running, so no new one is posted. The headers are rebuilt with the
        // follow footer layout, the list is redrawn, and page is left untouched.
        if (loading) {
            if (adapter.getHeaderLayout() != null) {
                adapter.removeAllHeaderView();
            }
            addFooterView();
            adapter.notifyDataSetChanged();
            return;
        }
        // The load type decides the page: 0 and 1 restart at 1, and 2 advances it, e.g. page 1
        // becomes 2 on the first load-more. Refresh and load-more check the network first; when it
        // is down they show a toast and stop, so page is unchanged and no request is sent.
        switch (loadType){
            case 0:
                page=1;
                followRefresh.showLoad();
                break;
            case 1:
                if (NetworkUtil.isNetworkAvailable((Context) activity)) {
                    page = 1;
                } else {
                    if (followRefresh != null) {
                        followRefresh.finishRefresh();
                    }
                    showShortToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                break;
            case 2:
                if (NetworkUtil.isNetworkAvailable((Context) activity)) {
                    page++;
                } else {
                    showShortToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                break;
        }
        // Set before posting, so a refresh or scroll that arrives in the meantime hits the guard
        // above.
        loading = true;
        HashMap<String, String> params = new HashMap<>();
        params.put("page", Integer.toString(page));
        // Page size 20; the callbacks treat a shorter page as the last one.
        params.put("size", "20");
        params.put("tag", "关注");
        // The stored user id, or "" when none is saved.
        params.put("userId", UserPrefs2.getStringPref(activity, "user_id", ""));

        RequestManager.requestFeed(FollowFragmentFeed.class, "https://cloud.feeds.example/elastic/v2/feeds", params, TAG, new ResponseListener(appContext) {
            @Override
            public <T extends BaseFeed> void onSuccess(T item) {
                super.onSuccess(item);
                FollowFragmentFeed feed =(FollowFragmentFeed) item;
                // Clears loading and stops this load type's indicator before the list is touched.
                onLoadComplete(loadType);
                loading = false;
                // Only a non-empty list changes the data. An empty one ends load-more for type 2
                // and leaves the shown items as they are for types 0 and 1.
                if (feed != null && feed.data != null && feed.data.getList().size() > 0) {
                    if (loadType == 1 || loadType == 0) {
                        if (loadType==1) {
                            followRefresh.finishRefresh();
                        }
                        items.clear();
                        items.addAll(feed.data.getList());
                        adapter.notifyDataSetChanged();
                        // The isConcern flag picks the header: false adds the follow footer layout
                        // as a header, and true removes all headers. Headers are removed first, so
                        // repeated loads never stack two of them.
                        if (items!=null&&!feed.data.isIsConcern()){
                            if (adapter.getHeaderLayout() != null) {
                                adapter.removeAllHeaderView();
                            }
                            addFooterView();
                            adapter.notifyDataSetChanged();
                        }else {
                            if (adapter.getHeaderLayout() != null) {
                                adapter.removeAllHeaderView();
                            }
                        }
                        // A short page, such as 13 items, means there are no more pages, so
                        // load-more is turned off.
                        if (feed.data.getList().size()<20){
                            adapter.loadMoreEnd();
                        }
                    }else {
                        // Load-more result: this page's list goes to setNewData, and load-more
                        // ends when the page holds fewer than 20 items.
                        adapter.loadMoreComplete();
                        if (feed.data != null) {
                            adapter.setNewData(feed.data.getList());
                            adapter.notifyDataSetChanged();
                            if (feed.data.getList().size() < 20) {
                                adapter.loadMoreEnd();
                            }
                        } else {
                            adapter.loadMoreEnd();
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else if (loadType == 2 && adapter != null) {
                    adapter.loadMoreEnd();
                }
            }

            @Override
            public <T extends BaseFeed> boolean onFailure(T item, boolean cached) {
                onLoadComplete(loadType);
                // Only a first load with nothing shown switches to the error view, and its retry
                // runs the same load type again. A failed load-more just ends load-more; a failed
                // refresh was already stopped by onLoadComplete.
                if (loadType == 0 && followRefresh != null) {
                    if (AppUtil.isEmpty(adapter.getData())) {
                        loading = false;
                        followRefresh.showError(view -> retryOnFailure(loadType, view));
                    }
                } else if (loadType == 2 && adapter != null) {
                    adapter.loadMoreEnd();
                }
                return true;
            }

            private void retryOnFailure(int tag, View v) {
                loadData(tag);
            }

            @Override
            public void onError(VolleyError volleyError) {
                super.onError(volleyError);
                onLoadComplete(loadType);
                if (loadType == 0 && followRefresh != null) {
                    if (AppUtil.isEmpty(adapter.getData())) {
                        loading = false;
                        followRefresh.showError(view -> retryOnError(loadType, view));
                    }
                } else if (loadType == 2 && adapter != null) {
                    adapter.loadMoreEnd();
                }
            }

            private void retryOnError(int tag, View v) {
                loadData(tag);
            }
        });
    }

    /**
     * Inflates the follow footer layout and adds it to the adapter as a header view.
     */
    private void addFooterView(){
        View footerView=View.inflate(activity,R.layout.item_follow_footer_view,null);
        adapter.addHeaderView(footerView);
    }

    private void onLoadComplete(final int loadType) {
        // Callbacks can arrive after the views are unbound; then nothing is done, and loading
        // keeps its value.
        if (followRefresh == null) {
            return;
        }
        loading = false;
        switch (loadType) {
            case 0:
                followRefresh.hideLoad();
                break;
            case 1:
                followRefresh.finishRefresh();
                break;
            case 2:
                adapter.loadMoreComplete();
                break;
        }
    }

    /**
     * An "isFollow" event reloads from page 1 as a first load; other event types are ignored.
     */
    @Override
    protected void onHaoEvent(HaoEvent event) {
        super.onHaoEvent(event);
        switch (event.getEventType()){
            case "isFollow":
                loadData(0);
                break;
        }
    }

    /**
     * Turns on the base fragment's event bus support, which the "isFollow" reload in onHaoEvent
     * uses.
     */
    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }
}
