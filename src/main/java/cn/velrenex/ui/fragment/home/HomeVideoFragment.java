/*
 * Shows a paged list of video topics in a recycler view inside a refresh layout. initData builds
 * the adapter, its item-click and load-more hooks, then starts the first load; every load goes
 * through loadData, which blocks overlapping requests with isLoading, picks the page number and
 * sends one request. The response callbacks (onCache, onSuccess, onFailure, onError) clear the
 * loading state through resetLoadState, then fill or extend the adapter and switch the layout
 * between loading, empty, error and no-network states. setLoadListener starts a refresh whose
 * callback fires once after success, and onStop cancels pending requests.
 */
package cn.velrenex.ui.fragment.home;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseListener;
import cn.velrenex.common.ui.fragment.BaseScrollableFragment;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.common.util.ListUtil;
import cn.velrenex.common.util.NetworkUtil;
import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.dao.TopicInfoBean;
import cn.velrenex.feed.GroupItemListFeed;
import cn.velrenex.ui.activity.group.CommixtureDetailActivity;
import cn.velrenex.ui.fragment.HomeFragment;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.view.LoadMoreFooterView;
import cn.velrenex.view.recyclerview.BetterRecyclerView;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 首页视频列表
 */
public class HomeVideoFragment extends BaseScrollableFragment {
    /**
     * Also the tag passed with every request, so onStop can cancel this fragment's requests by it.
     */
    public static final String TAG = "HomeVideoFragment";

    public static HomeVideoFragment newInstance(){
        HomeVideoFragment fragment = new HomeVideoFragment();
        return fragment;
    }

    /**
     * Holds TopicInfoBean rows; loadData reads its last row to build the t_id parameter.
     */
    private BaseQuickAdapter adapter; //适配器
    @Bind(R.id.refresh_Layout)
    protected HybRefreshLayout refresh_Layout;//刷新控件
    @Bind(R.id.rv_main)
    protected BetterRecyclerView rv_main;

    @Override
    protected void initData() {
        refresh_Layout.setLayoutRefreshListener(null);

        // Starts with an empty list; rows arrive later through setNewData or addData.
        adapter = new BaseQuickAdapter<TopicInfoBean, BaseViewHolder>(R.layout.item_video_list, new ArrayList()) {
            @Override
            protected void convert(BaseViewHolder helper, TopicInfoBean item) {
                if (item.extra != null) {
                    ImageLoader.loadImage((SimpleDraweeView) helper.getView(R.id.iv_image), item.extra.coverURL);
                }
                // Visibility of v_top depends on whether this row sits at layout position 0.
                helper.setGone(R.id.v_top, helper.getLayoutPosition() == 0);
                helper.setText(R.id.tv_title, item.title);
                if (item.author != null) {
                    // An author without an avatar URL gets the default_icon resource instead.
                    if (!TextUtils.isEmpty(item.author.avatar)) {
                        ImageLoader.loadAvatar((SimpleDraweeView) helper.getView(R.id.iv_avatar), item.author.avatar);
                    } else {
                        ImageLoader.loadResource((SimpleDraweeView) helper.getView(R.id.iv_avatar), R.drawable.default_icon);
                    }
                    helper.setText(R.id.tv_author, item.author.loginname);
                    helper.setText(R.id.tv_author_info, "主任医师").setGone(R.id.tv_author_info, false);
                }
                // For example, a visit_count of 35 shows as "35次播放".
                helper.setText(R.id.tv_play_count, item.visit_count + "次播放");
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int item) {
                TopicInfoBean topicInfoBean = (TopicInfoBean) adapter.getItem(item);
                // getItem gives null for a position outside the data, so a stale click does
                // nothing.
                if (topicInfoBean == null) {
                    return;
                }
                // Both branches open the same detail screen with topic_id and type "topic"; only
                // topics other than t_type 5 also carry their type as topicType.
                if (topicInfoBean.t_type == 5) {
                    Intent intent = new Intent(activity, CommixtureDetailActivity.class);
                    intent.putExtra("topic_id", topicInfoBean.id);
                    intent.putExtra("type", "topic");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, CommixtureDetailActivity.class);
                    intent.putExtra("topic_id", topicInfoBean.id);
                    intent.putExtra("type", "topic");
                    intent.putExtra("topicType", topicInfoBean.t_type);
                    startActivity(intent);
                }

            }
        });
        adapter.setLoadMoreView(new LoadMoreFooterView());
        // Fired by the adapter as rv_main nears its end; load type 2 moves to the next page.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(2);
            }
        }, rv_main);
        rv_main.setAdapter(adapter);
        rv_main.setLayoutManager(new LinearLayoutManager(activity));
        rv_main.setHasFixedSize(true);

        // Type 0 shows the full loading page and starts again from page 1.
        loadData(0);
    }


    /**
     * Set by loadData; cleared by resetLoadState, the no-network early returns, the offline branch
     * of onCache and onStop.
     */
    private boolean isLoading;
    /**
     * Set only when onCache shows a cached first page; onSuccess then keeps that list if the
     * network returns no rows for a type 0 or 1 load.
     */
    private boolean hasLoadedData = false;
    /**
     * One-based; types 0 and 1 reset it to 1 and type 2 raises it by one.
     */
    private int pageIndex = 1;

    /**
     * 加载视频列表数据
     * @param loadDataType  加载方式：0 加载中，1 下拉刷新，2 加载更多
     */
    protected void loadData(final int loadDataType) {
        // A second call while a request is pending is dropped, not queued, so a load-more during a
        // refresh is ignored.
        if (isLoading) {
            return;
        }

        isLoading = true;

        // Passed to the request; true for the initial load and pull refresh, false for load-more.
        boolean isShowLoadView = false;
        switch (loadDataType) {
            case 0://加载中。。。
                pageIndex = 1;
                refresh_Layout.showLoad();//填充视图，展示加载状态的页面
                isShowLoadView = true;
                break;
            case 1://下拉
                // No callback will follow, so isLoading and the refresh spinner must be cleared
                // here.
                if (!NetworkUtil.isNetworkAvailable(activity)) {
                    isLoading = false;
                    refresh_Layout.finishRefresh();//刷新完毕
                    showShortToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                pageIndex = 1; // 刷新设置pageIndex = 1
                isShowLoadView = true;
                break;
            case 2://加载更多
                if (!NetworkUtil.isNetworkAvailable(activity)) {
                    isLoading = false;
                    showShortToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                // Raised before the request goes out, so page 1 becomes page 2 on the first
                // load-more.
                pageIndex++;
                break;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("tab", "all");
        params.put("act_type", "7");
        params.put("limit", "20");
        params.put("page", Integer.toString(pageIndex));
        // 非首页时带上当前列表最后一条的id
        if (ListUtil.isNotEmpty(adapter.getData()) && pageIndex != 1) {
            params.put("t_id", ((TopicInfoBean) adapter.getItem(adapter.getData().size() - 1)).id);
        }
        String url = ApiEndpoints.buildApiUrl("/topic/index");
        // The listener's callbacks below capture loadDataType, so each response is handled for the
        // load that sent it.
        RequestManager.request(GroupItemListFeed.class, url, params, "home_video_fragment", isShowLoadView, TAG, new ResponseListener(appContext) {

            @Override
            public <T extends BaseFeed> void onSuccess(T feed) {
                GroupItemListFeed item = (GroupItemListFeed) feed;
                // Runs first so isLoading and the spinner or footer are cleared before any early
                // return below.
                resetLoadState(loadDataType);

                // An empty first page after cached data was shown returns early, keeping the
                // cached rows on screen; in every other case the list becomes empty so the code
                // below still runs.
                if (AppUtil.isEmpty(item.data)) {
                    if (loadDataType == 0 || loadDataType == 1) {
                        if (hasLoadedData) {
                            return;
                        }
                    }
                    item.data = new ArrayList<>();
                }

                switch (loadDataType) {
                case 0:// 加载中....
                case 1:// 刷新状态
                    // Replaces the whole list and jumps back to the first row.
                    adapter.setNewData(item.data);
                    LinearLayoutManager linearMgr = (LinearLayoutManager) rv_main.getLayoutManager();
                    if (linearMgr != null) {
                        linearMgr.scrollToPositionWithOffset(0, 0);
                    }

                    // One-shot: the callback fires after the first successful refresh or initial
                    // load, then is dropped.
                    if (loadListener != null) {
                        loadListener.onScrollTop();
                        loadListener = null;
                    }
                    break;
                case 2://加载更多
                    // An empty page means no more data, so the footer switches to its end state.
                    if (AppUtil.isEmpty(item.data)) {
                        adapter.loadMoreComplete();
                        adapter.loadMoreEnd();
                        return;
                    }
                    adapter.addData(item.data);
                    adapter.loadMoreComplete();
                    // Fewer rows than the limit of 20 means this was the last page; for example,
                    // 12 rows ends paging.
                    if (item.data.size() < 20) {
                        adapter.loadMoreEnd();
                    }
                    break;
                }

                // With nothing in the adapter the layout shows the empty message; otherwise the
                // list itself is shown.
                if (refresh_Layout != null) {
                    if (AppUtil.isEmpty(adapter.getData())) {
                        refresh_Layout.showEmpty("暂时没有数据", null);
                    } else {
                        refresh_Layout.hideLoad();
                    }
                }
            }

            @Override
            public <T extends BaseFeed> boolean onFailure(T feed, boolean isFromCache) {
                resetLoadState(loadDataType);
                // A full-page error with retry appears only when an initial load leaves the list
                // empty; a failed load-more ends the footer so paging stops.
                if (loadDataType == 0 && refresh_Layout != null && AppUtil.isEmpty(adapter.getData())) {
                    refresh_Layout.showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadData(loadDataType);
                        }
                    });
                } else if (loadDataType == 2 && adapter != null) {
                    adapter.loadMoreEnd();
                }
                return true;
            }

            @Override
            public void onError(VolleyError volleyError) {
                // Handled the same way as onFailure.
                resetLoadState(loadDataType);
                if (loadDataType == 0 && refresh_Layout != null && AppUtil.isEmpty(adapter.getData())) {
                    refresh_Layout.showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadData(loadDataType);
                        }
                    });
                } else if (loadDataType == 2 && adapter != null) {
                    adapter.loadMoreEnd();
                }
            }

            @Override
            public <T extends BaseFeed> boolean onCache(T feed) {
                GroupItemListFeed item = (GroupItemListFeed) feed;

                // On an initial load, non-empty cached rows are shown at once and the network
                // result can replace them later.
                if (loadDataType == 0 && item != null && !AppUtil.isEmpty(item.data)) {
                    HomeVideoFragment.this.resetLoadState(loadDataType);
                    adapter.setNewData(item.data);
                    LinearLayoutManager linearMgr = (LinearLayoutManager) rv_main.getLayoutManager();
                    if (linearMgr != null) {
                        linearMgr.scrollToPositionWithOffset(0, 0);
                    }
                    hasLoadedData = true;
                } else if (NetworkUtil.isNetworkAvailable(activity)) {
                    if (loadDataType == 0) {
                        refresh_Layout.showLoad();
                    }
                } else {
                    // Offline with no cache: isLoading is cleared here and an initial load shows
                    // the no-network page with a retry.
                    isLoading = false;
                    if (loadDataType == 0) {
                        //显示网络异常
                        refresh_Layout.showNoNet(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadData(0);
                            }
                        });
                    }
                }
                // Returns true exactly when the network is unavailable.
                return !NetworkUtil.isNetworkAvailable(activity);
            }
        });
    }



    /**
     * 重置加载状态
     * @param loadDataType 加载方式
     */
    private void resetLoadState(int loadDataType) {
        // refresh_Layout is null once the view binder's unbind has run; nothing is touched then,
        // isLoading included.
        if (refresh_Layout == null) {
            return;
        }
        isLoading = false;
        switch (loadDataType) {
        case 0:
            refresh_Layout.hideLoad();
            break;
        case 1:
            //结束刷新操作
            refresh_Layout.finishRefresh();
            break;
        case 2:
            //加载完毕
            adapter.loadMoreComplete();
            break;
        }
    }

    /**
     * 滚动至顶部
     */
    public void scrollToTop() {
        // rv_main is null after unbind, so this call does nothing then.
        if (rv_main != null) {
            rv_main.scrollToPosition(0);
        }
    }

    /**
     * Set by setLoadListener and cleared by onSuccess after it fires.
     */
    private HomeFragment.ScrollTopCallback loadListener;

    public void setLoadListener(HomeFragment.ScrollTopCallback loadListener) {
        this.loadListener = loadListener;
        // If a load is already running, loadData returns at once and the callback waits for a
        // later type 0 or 1 success.
        loadData(1);
    }

    @Override
    public View getScrollableView() {
        // The same recycler view serves as both the scrollable view and the target view.
        return rv_main;
    }

    @Override
    protected View getTargetView() {
        return rv_main;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_only_recycle_better;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Records a view event each time the fragment becomes visible again.
            StatisticsUtil.trackEvent(activity, "home_index", "view", "", "", "");
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    public void onStop() {
        //执行父类
        super.onStop();
        // isLoading is cleared so a later loadData is not blocked by the cancelled request.
        RequestManager.cancelRequests(appContext, TAG);
        isLoading = false;
    }
}
