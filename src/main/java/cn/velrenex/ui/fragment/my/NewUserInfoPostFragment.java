/*
 * Shows one user's posts of type topic in a two-column staggered grid, fetched ten per page from
 * the feeds list service, and opens each item by its type when tapped. initData reads the user id,
 * wires the adapter, the load-more footer and the click routing, then starts the first load.
 * loadData is the one entry point for requests: it moves page according to the load type, sets
 * isLoading, and sends the request. Each response callback calls resetLoadState to clear isLoading
 * and the indicator, then fills or extends posts and picks the loaded, empty or error view.
 */
package cn.velrenex.ui.fragment.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseListener;
import cn.velrenex.common.ui.fragment.BaseScrollableFragment;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.common.util.ListUtil;
import cn.velrenex.common.util.NetworkUtil;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.dao.NewMyInfoBean;
import cn.velrenex.feed.NewMyInfoFeed;
import cn.velrenex.ui.activity.group.CommixtureDetailActivity;
import cn.velrenex.ui.activity.group.HybVideoDetailActivity;
import cn.velrenex.ui.activity.web.BaseH5Activity;
import cn.velrenex.ui.adapter.RecommendAdapter;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.banner.DeepLinkUtil;
import cn.velrenex.view.LoadMoreFooterView;
import cn.velrenex.view.recyclerview.BetterRecyclerView;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.backends.pipeline.Fresco;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class NewUserInfoPostFragment extends BaseScrollableFragment {

    private RecommendAdapter adapter;
    /**
     * One-based page last requested: a first load sets it to 1 and each load-more adds one before
     * sending.
     */
    private int page = 1;
    /**
     * Set by newInstance, and again from the arguments in initData, so a fragment recreated
     * without newInstance still gets the id.
     */
    public String userId = ARG_ID;

    public static final String REQUEST_TAG = "NewUserInfoAllFragment";
    public static final String ARG_ID = "id";
    @Bind(R.id.rv_main)
    BetterRecyclerView rvMain;
    @Bind(R.id.refresh_Layout)
    HybRefreshLayout refreshLayout;

    /**
     * List handed to the adapter; item clicks index into it by adapter position.
     */
    private List<NewMyInfoBean> posts=new ArrayList<>();
    /**
     * True while a request is in flight; loadData ignores every call until a response callback
     * clears it.
     */
    private boolean isLoading;

    /**
     * Stores the id both on the field and in the argument bundle under ARG_ID.
     */
    public static NewUserInfoPostFragment newInstance(String id) {
        NewUserInfoPostFragment fragment = new NewUserInfoPostFragment();
        fragment.userId = id;
        Bundle args = new Bundle();
        args.putString(ARG_ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        if (getArguments() != null && getArguments().getString(ARG_ID) != null) {
            userId = getArguments().getString(ARG_ID);
        }
        refreshLayout.setLayoutRefreshListener(null);
        adapter = new RecommendAdapter(posts);
        adapter.setLoadMoreView(new LoadMoreFooterView());
        // Reaching the footer asks for the next page through loadData(2).
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(2);
            }
        }, rvMain);
        rvMain.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        rvMain.setHasFixedSize(true);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Only items that have an author are opened; an empty list or a missing author
                // falls through to the toast in the else branch.
                if (posts!=null&&posts.size()>0&& posts.get(i).getAuthor() != null) {
                    if (!TextUtils.isEmpty(posts.get(i).getTitle())) {
                        StatisticsUtil.onEvent(activity, "chatroom_list", posts.get(i).getTitle());
                    }

                    NewMyInfoBean dbean= posts.get(i);

                    // Topics and articles open the video detail screen when extra marks them as
                    // shortVideo with a video id, and the mixed detail screen otherwise; both
                    // screens get the item's id and type.
                    if (dbean!=null && ("topic".equals(dbean.getType()) || "article".equals(dbean.getType()))) {
                        if (dbean.getExtra() != null && dbean.getExtra().getVideoType() != null && dbean.getExtra().getVideoType().equals("shortVideo")&&dbean.getExtra().getVideoId()!=null) {
                            Intent intent = new Intent(activity, HybVideoDetailActivity.class);
                            intent.putExtra("topic_id", posts.get(i).getId());
                            intent.putExtra("type", posts.get(i).getType());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(activity, CommixtureDetailActivity.class);
                            intent.putExtra("topic_id", posts.get(i).getId());
                            intent.putExtra("type", posts.get(i).getType());
                            if (dbean.getExtra() != null) {
                                intent.putExtra("topicType",posts.get(i).getExtra().getTopicType());
                            }
                            startActivity(intent);
                        }
                    } else if (dbean!=null &&dbean.getType()!=null&& dbean.getType().equals("ad")) {
                        String logo = "";
                        if (dbean.getImages() != null && dbean.getImages().size() > 0 && !TextUtils.isEmpty(dbean.getImages().get(0))) {
                            logo = dbean.getImages().get(0);
                        }
                        DeepLinkUtil.openLink(activity, TextUtils.isEmpty(dbean.getExtra().getUrl()) ? "" : dbean.getExtra().getUrl(), TextUtils.isEmpty(dbean.getTitle()) ? "" : dbean.getTitle(), logo);
                    } else if (dbean!=null && dbean.getExtra()!=null&&dbean.getExtra().getUrl()!=null) {
                        Intent intent = new Intent(activity, BaseH5Activity.class);
                        intent.putExtra(BaseH5Activity.EXTRA_URL, dbean.getExtra().getUrl());
                        intent.putExtra(BaseH5Activity.EXTRA_SHOW_SHARE, true);
                        intent.putExtra(BaseH5Activity.EXTRA_SHOW_TITLE, true);

                        startActivity(intent);
                    }
                }else{
                    ToastUtil.showToast(activity,"暂无此类型");
                }
            }
        });
        rvMain.setAdapter(adapter);
        loadData(0);
    }

    // loadType: 0 = first load, 1 = pull to refresh, 2 = load more
    private void loadData(final int loadType) {
        // Drops overlapping calls, for example a load-more fired while the first page is still
        // loading.
        if (isLoading) {
            return;
        }
        switch (loadType) {
            case 0:
                //第一次进入页面
                page = 1;
                // The first load skips the network check and shows the full-page loading view.
                refreshLayout.showLoad();

                break;
            case 1:
                if (!NetworkUtil.isNetworkAvailable(activity)) {
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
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
                // Raised before the request, so after the first page, successive load-mores ask
                // for page 2, then 3.
                page++;
                break;
        }
        isLoading = true;
        HashMap<String, String> params = new HashMap<>();
        params.put("page", Integer.toString(page));
        // Ten per page matches the short-page test below, where a reply of fewer than 10 items
        // counts as the last page.
        params.put("size","10");
        params.put("type", "topic");
        params.put("id",userId);

        RequestManager.request(NewMyInfoFeed.class, "https://cloud.service.example/elastic/v2/feeds/list", params, REQUEST_TAG, new ResponseListener(appContext) {

            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                super.onSuccess(response);

                NewMyInfoFeed feed = (NewMyInfoFeed) response;

                // Clears isLoading and the indicator for this load type before any data is
                // handled.
                resetLoadState(loadType);

                if (feed != null && !ListUtil.isEmpty(feed.data)) {

                    isLoading = false;
                    switch (loadType) {
                        case 1:
                        case 0:
                            if (loadType == 1) {
                                refreshLayout.finishRefresh();
                            }
                            // Refresh and first load replace the list. For example, a reply of 7
                            // items fills posts with 7 and ends paging at once.
                            posts.clear();
                            posts.addAll(feed.data);
                            adapter.setNewData(posts);
                            adapter.notifyDataSetChanged();
                            if (feed.data.size()<10){
                                adapter.loadMoreEnd();
                            }
                            break;
                        case 2:
                            // Load-more closes the footer and appends the new page after the items
                            // already shown.
                            adapter.loadMoreComplete();
                            if (AppUtil.isNotEmpty(feed.data)) {
                                // the Collection overload appends to the current data
                                adapter.addData(feed.data);
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.loadMoreEnd();
                            }
                            break;
                    }
                } else if (loadType == 2) {
                    adapter.loadMoreEnd();
                }

                // For every load type, an adapter with no items shows the empty state; otherwise
                // the loading view is hidden.
                if (refreshLayout != null) {
                    if (AppUtil.isEmpty(adapter.getData())) {
                        refreshLayout.showEmpty("暂时没有数据", null);
                    } else {
                        refreshLayout.hideLoad();
                    }
                }
            }

            @Override
            public <T extends BaseFeed> boolean onFail(T response, boolean _isCached) {
                resetLoadState(loadType);
                // The full-page error with retry appears only when a first load fails with nothing
                // on screen. A failed load-more stops paging, and a failed refresh only has its
                // indicator stopped by resetLoadState.
                if (loadType == 0 && refreshLayout != null && AppUtil.isEmpty(adapter.getData())) {
                    refreshLayout.showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onRetry(loadType, v);
                        }
                    });
                } else if (loadType == 2 && adapter != null) {
                    adapter.loadMoreEnd();
                }
                return true;
            }

            @Override
            public void onError(VolleyError volleyError) {
                // Handles transport errors the same way onFail handles failed replies, after the
                // base handling in super.
                super.onError(volleyError);

                resetLoadState(loadType);

                if (loadType == 0 && refreshLayout != null && AppUtil.isEmpty(adapter.getData())) {
                    refreshLayout.showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onErrorRetry(loadType, v);
                        }
                    });
                } else if (loadType == 2 && adapter != null) {
                    adapter.loadMoreEnd();
                }
            }

            // Both retry helpers rerun loadData with the same load type; they are only reached
            // from the first-load error view, so they rerun loadData(0).
            private void onErrorRetry(int loadType, View v) {
                loadData(loadType);
            }

            private void onRetry(int loadType, View v) {
                loadData(loadType);
            }
        });
    }


    /**
     * Returns before clearing isLoading when refreshLayout is null, as after unbinding, so
     * isLoading then stays set. Otherwise it stops the indicator that matches the load type.
     */
    private void resetLoadState(int loadType) {
        if (refreshLayout == null) {
            return;
        }
        isLoading = false;
        switch (loadType) {
            case 0:
                refreshLayout.hideLoad();
                break;
            case 1:
                refreshLayout.finishRefresh();
                break;
            case 2:
                adapter.loadMoreComplete();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears Fresco's in-memory image caches as a whole, not only the images this grid loaded.
        Fresco.getImagePipeline().clearMemoryCaches();
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    public View getScrollableView() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_new_user_info_all;
    }
}
