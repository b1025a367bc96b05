/*
 * Drives a paged topic list. initData builds the GroupTopicAdapter, adds the pinned-topic header
 * for the all tab, and starts the first load; pull-to-refresh calls loadPage with mode 1 and the
 * load-more footer with mode 2. loadPage checks the network, moves page, and sends one
 * GroupItemListFeed request through RequestManager, using the hooks subclasses override for URL,
 * params, tag, cache and list tab. Responses put pinned topics into headView and append the rest
 * to the adapter. onSuccess and onError reset the refresh layout through updateRefreshState.
 */
package cn.velrenex.ui.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.velrenex.R;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseListener;
import cn.velrenex.common.ui.fragment.BaseHaoFragment;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.common.ui.widget.refresh.RefreshListener2;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.common.util.ListUtil;
import cn.velrenex.common.util.NetworkUtil;
import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.dao.TopicInfoBean;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.feed.GroupItemListFeed;
import cn.velrenex.ui.adapter.GroupTopicAdapter;
import cn.velrenex.view.LoadMoreFooterView;
import cn.velrenex.view.TopicAllHeadView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 帖子列表基础类: 下拉刷新、加载更多, 置顶帖放在头部。子类提供请求地址和参数。
 */
public abstract class BaseTopicListFragment extends BaseHaoFragment {
    public static final String TAG = "BaseTopicListFragment";

    protected RecyclerView rv_main;
    protected HybRefreshLayout refresh_Layout;
    protected GroupTopicAdapter adapter;
    /**
     * Non-null only for the all tab; showPage checks it before filling in pinned topics.
     */
    protected TopicAllHeadView headView = null;
    /**
     * Page number sent as the page param; it becomes 1 on every first load or refresh.
     */
    protected int page = 0;
    // 已加载过一次
    protected boolean loaded = false;
    // 有请求完成后, 可以刷新第一页
    protected boolean refreshPending;

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_only_recycle_refresh;
    }

    @Override
    protected void initViews(View rootView) {
        rv_main = (RecyclerView) rootView.findViewById(R.id.rv_main);
        refresh_Layout = (HybRefreshLayout) rootView.findViewById(R.id.refresh_Layout);
    }

    @Override
    protected void initView() {
        refresh_Layout.setLayoutRefreshListener(new RefreshListener2() {
            @Override
            public void onRefresh() {
                loadPage(1);
            }
        });
    }

    @Override
    protected void initData() {
        adapter = new GroupTopicAdapter();
        adapter.setLoadMoreView(new LoadMoreFooterView());
        // Load-more asks for mode 2, which advances page by one.
        adapter.setOnLoadMoreListener(() -> loadPage(2), rv_main);
        adapter.setItemClickListener(rv_main);
        rv_main.setAdapter(adapter);
        rv_main.setLayoutManager(new LinearLayoutManager(activity));
        // 全部帖子列表带头部(置顶帖)
        if (getListTab() != null && TopicInfoBean.ListTab.all == getListTab()) {
            // The header holds pinned topics and is created only for the all tab.
            headView = new TopicAllHeadView(activity);
            adapter.addHeaderView(headView);
        }
        // Subclasses that return false from isAutoLoad must start loading themselves, for example
        // through loadData.
        if (isAutoLoad()) {
            loadPage(0);
        }
    }

    /****************************** 子类提供 ******************************/
    protected String getRequestUrl() {
        // By default this delegates to getUrl, the /topic/index endpoint.
        return getUrl();
    }

    protected String getUrl() {
        return ApiEndpoints.buildApiUrl("/topic/index");
    }

    protected HashMap<String, String> getRequestParams() {
        return getParams();
    }

    /**
     * Reads page at call time, which is why loadPage builds the params only after moving page. The
     * limit is fixed at 20.
     */
    protected HashMap<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("page", page + "");
        params.put("limit", 20 + "");
        return params;
    }

    protected String getRequestTag() {
        return TAG;
    }

    protected boolean isCacheEnabled() {
        return false;
    }

    protected String getCacheKey() {
        return "";
    }

    protected TopicInfoBean.ListTab getListTab() {
        return null;
    }

    protected boolean isAutoLoad() {
        return true;
    }

    protected <T extends BaseFeed> void onDataLoaded(T result) {
    }

    protected void onFeedSuccess(GroupItemListFeed feed) {
    }

    protected void onFeedFailed(GroupItemListFeed feed) {
    }
    /*******************************************************************/

    protected void loadData(int mode) {
        loadPage(mode);
    }

    // mode: 0 首次加载, 1 下拉刷新, 2 加载更多
    protected void loadPage(final int mode) {
        // Cache is read only on the first load, and only when isCacheEnabled returns true.
        boolean needCache = false;
        switch (mode) {
            case 0:
                // Without cache and without network, the first load stops at a no-network view
                // whose retry calls loadPage(0). With cache enabled it goes on, so cached data can
                // still show.
                if (!isCacheEnabled() && !NetworkUtil.isNetworkAvailable(activity)) {
                    refresh_Layout.showNoNet(view -> loadPage(0));
                    return;
                }
                needCache = true;
                page = 1;
                if (isCacheEnabled()) {
                    refresh_Layout.showLoad();
                }
                break;
            case 1:
                // A refresh without network ends the spinner and shows a toast, leaving page and
                // data unchanged.
                if (!NetworkUtil.isNetworkAvailable(activity)) {
                    refresh_Layout.finishRefresh();
                    showShortToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                page = 1;
                break;
            case 2:
                if (!NetworkUtil.isNetworkAvailable(activity)) {
                    refresh_Layout.finishLoadMore();
                    showShortToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                // Advanced before the request, so a current page of 3 sends page 4; onError steps
                // it back.
                page++;
                break;
        }

        // One listener serves all three modes and uses the captured mode to decide how to show the
        // result.
        RequestManager.request(GroupItemListFeed.class, getRequestUrl(), getRequestParams(), getCacheKey(),
                needCache && isCacheEnabled(), getRequestTag(), new ResponseListener(appContext) {

            @Override
            public <T extends BaseFeed> boolean onResponse(T result) {
                // Shows the feed here only when it has items, before onSuccess runs. The method
                // returns true only when no network is available.
                GroupItemListFeed feed = (GroupItemListFeed) result;
                if (feed != null && !ListUtil.isEmpty(feed.data)) {
                    showPage(feed);
                    onDataLoaded(result);
                }
                return !NetworkUtil.isNetworkAvailable(activity);
            }

            @Override
            public <T extends BaseFeed> void onSuccess(T result) {
                GroupItemListFeed feed = (GroupItemListFeed) result;
                updateRefreshState(mode);
                loaded = true;
                // A missing or empty list is replaced by an empty one so showPage and the size
                // check below can read it. feed itself must be non-null here.
                if (ListUtil.isEmpty(feed.data)) {
                    feed.data = new ArrayList<>();
                }
                // First load and refresh go through showPage, which also fills the header.
                // Load-more appends every item and ignores the top flag.
                switch (mode) {
                    case 0:
                    case 1:
                        showPage(feed);
                        break;
                    case 2:
                        adapter.addData(feed.data);
                        adapter.loadMoreComplete();
                        break;
                }
                // A page with no items ends paging, so the footer stops asking for more.
                if (feed.data.size() == 0) {
                    adapter.loadMoreEnd();
                }
                onFeedSuccess(feed);
                onDataLoaded(result);
            }

            @Override
            public <T extends BaseFeed> boolean onError(T result, boolean unfinished) {
                // Undoes the page++ so the next load-more asks for the same page again.
                if (mode == 2)
                    page--;
                updateRefreshState(mode);
                // Only a failed first load shows the error view with a retry. A failed refresh
                // just stops its spinner, and a failed load-more resets its footer.
                if (mode == 0) {
                    if (refresh_Layout != null) {
                        refresh_Layout.showError(view -> loadPage(mode));
                    }
                } else if (mode == 2) {
                    adapter.loadMoreComplete();
                }
                onFeedFailed((GroupItemListFeed) result);
                return true;
            }
        });
    }

    /**
     * 置顶帖放到头部, 其余放到列表
     */
    private void showPage(GroupItemListFeed feed) {
        List<TopicInfoBean> topList = new ArrayList<>();
        List<com.chad.library.adapter.base.entity.MultiItemEntity> topInfoList = new ArrayList<>();
        // Items with top set go to topList for the header; the rest go to the adapter.
        for (TopicInfoBean info : feed.data) {
            if (info.top) {
                topList.add(info);
            } else {
                topInfoList.add(info);
            }
        }
        if (headView != null) {
            headView.initData(topList, feed.jing);
        }
        // Appends to whatever the adapter already holds.
        adapter.addData(topInfoList);
    }

    private void updateRefreshState(int mode) {
        // Returns early when the refresh layout was never found.
        if (refresh_Layout == null)
            return;
        // Set on every completed request, whether it succeeded or failed.
        refreshPending = true;
        // Mode 2 has nothing to end here; its footer state is handled by loadMoreComplete or
        // loadMoreEnd.
        switch (mode) {
            case 1:
                refresh_Layout.finishRefresh();
                break;
            case 0:
                refresh_Layout.hideLoad();
                break;
        }
    }

    @Override
    public View getTargetView() {
        return rv_main;
    }
}
