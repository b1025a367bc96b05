/*
 * Shows a paged list of "pregnant_guide" items fetched from "/other/home_tuijian_type" in a
 * RecyclerView with load-more, and opens an item's URL in BaseH5Activity when it is tapped. Every
 * load goes through loadData(type): 0 is a first load with a dialog, 1 a refresh from page 1, and
 * 2 load-more without a dialog. The type decides what happens when there is no network, whether
 * the page resets, and whether results replace or extend the adapter data. The shared page field
 * holds the next page to request; successful, cached and failed results each end the matching
 * refresh state through updateRefreshState.
 */
package cn.velrenex.ui.fragment.home;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.http.client.ContextApiCallback;
import cn.velrenex.common.net.http.HttpClient;
import cn.velrenex.common.ui.fragment.BaseScrollableFragment;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.common.util.ListUtil;
import cn.velrenex.common.util.NetworkUtil;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.dao.HomeRecomBean;
import cn.velrenex.feed.HomeRecomFeed;
import cn.velrenex.ui.activity.web.BaseH5Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeRaidersFragment extends BaseScrollableFragment {
    @Bind(R.id.rv_main)
    RecyclerView rv_main;
    @Bind(R.id.refresh_Layout)
    HybRefreshLayout refresh_Layout;
    private List<HomeRecomBean> beans = new ArrayList<>();
    BaseQuickAdapter<HomeRecomBean, BaseViewHolder> adapter;

    public static HomeRaidersFragment newInstance() {
        return new HomeRaidersFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_only_recycle_refresh;
    }

    @Override
    protected void initView() {
        adapter = new BaseQuickAdapter<HomeRecomBean, BaseViewHolder>(R.layout.item_home_raiders, beans) {
            @Override
            protected void convert(BaseViewHolder helper, HomeRecomBean item) {
                helper.setText(R.id.tv_title, item.getTitle());
                ImageLoader.load((SimpleDraweeView) helper.getView(R.id.iv_main), item.getObj_img());
            }
        };
        // Page size 20 matches the "limit" parameter and the short-page check in onSuccess.
        adapter.openLoadMore(20);

        // The footer takes its layout params from the list's parent but is not attached to it; the
        // adapter shows it.
        adapter.addFooterView(LayoutInflater.from(context).inflate(R.layout.hybrefresh_foot_loading, (ViewGroup) rv_main.getParent(), false));

        // Reaching the end of the list runs loadMore, which is loadData(2).
        adapter.setOnLoadMoreListener(this::loadMore);

        rv_main.setAdapter(adapter);
        rv_main.setLayoutManager(new LinearLayoutManager(context));
        rv_main.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(HomeRaidersFragment.this.context, BaseH5Activity.class);
                intent.putExtra(BaseH5Activity.EXTRA_URL, HomeRaidersFragment.this.adapter.getItem(position).getUrl());
                intent.putExtra(BaseH5Activity.EXTRA_FLAG, true);
                startActivity(intent);
            }
        });

        // Starts the first load with the dialog as soon as the view is built.
        loadData(0);
    }

    final void loadMore() {
        loadData(2);
    }

    /**
     * Next page to request, starting at 1; it is reset by types 0 and 1, advanced on success and
     * set to 2 after cached data.
     */
    int page = 1;

    private void loadData(int type) {
        boolean showDialog = true;
        switch (type) {
            case 0://第一个页面的加载(这个时候有加载框)
                if (!NetworkUtil.isConnected(context)) {
                    refresh_Layout.showNoNet(this::onRetryClick);
                    return;
                }
                // A first load always restarts from page 1.
                page = 1;
                break;
            case 1://刷新，从第1页开始
                if (!NetworkUtil.isConnected(context)) {
                    refresh_Layout.finishRefresh();
                    showToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                page = 1;
                showDialog = false;
                break;
            case 2://加载更多，不显示加载框
                if (!NetworkUtil.isConnected(context)) {
                    refresh_Layout.finishLoadMore();
                    showToast(resources.getString(R.string.no_net_connet));
                    return;
                }
            // Load-more falls through to here when online, so it keeps the current page and sends
            // no dialog; any other type value also lands here.
            default:
                showDialog = false;
                break;
        }
        String url = UrlBuilder.build("/other/home_tuijian_type");
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("type", "pregnant_guide");
        params.put("page", page + "");
        // Captures the page actually sent, so success sets page to one past it even if page
        // changed meanwhile; requesting page 3 leaves page at 4.
        final int requestPage = page;
        params.put("limit", "20");
        // Results for this request may also be stored and read back under the "homebottom" cache
        // key, which onCacheLoaded handles.
        HttpClient.requestWithCache(HomeRecomFeed.class, url, params, "homebottom", showDialog, new ContextApiCallback(context) {
            @Override
            public <T extends BaseFeed> void onSuccess(T baseFeed) {
                page = requestPage + 1;
                updateRefreshState(type);
                HomeRecomFeed feed = (HomeRecomFeed) baseFeed;
                // Null or empty data becomes an empty list, so the adapter calls and the size
                // check below never see null.
                if (ListUtil.isEmpty(feed.data))
                    feed.data = new ArrayList<>();
                // First loads and refreshes replace the list; load-more appends to it.
                switch (type) {
                    case 0:
                    case 1:
                        adapter.setNewData(feed.data);
                        break;
                    case 2:
                        adapter.addData(feed.data);
                        break;
                }
                // A page shorter than the limit is taken as the last one, so loadComplete stops
                // further load-more; 13 items ends paging, while a full 20 keeps it open.
                if (feed.data.size() < 20) {
                    adapter.loadComplete();
                }
            }

            @Override
            public <T extends BaseFeed> boolean onCacheLoaded(T baseFeed) {
                HomeRecomFeed feed = (HomeRecomFeed) baseFeed;
                // With no cached items, an online device shows the loading view and waits for the
                // network, while an offline one marks the screen loaded and offers a retry with
                // the same type.
                if (feed == null || ListUtil.isEmpty(feed.data)) {
                    if (NetworkUtil.isConnected(HomeRaidersFragment.this.context))
                        refresh_Layout.showLoad();
                    else {
                        loaded = true;
                        refresh_Layout.showNoNet(v -> loadData(type));
                    }
                } else {
                    updateRefreshState(type);
                    // Cached items stand in for page 1, so the next load-more asks for page 2.
                    page = 2;
                    adapter.setNewData(feed.data);
                }
                return !NetworkUtil.isConnected(HomeRaidersFragment.this.context);
            }
            @Override
            public <T extends BaseFeed> boolean onFailure(T baseFeed, boolean cache) {
                // If the list already shows items the failure leaves them as they are; only an
                // empty list gets the error view, whose click retries with the same type.
                if (ListUtil.isNotEmpty(adapter.getData())) {
                    return false;
                } else {
                    updateRefreshState(type);
                    // The view may already be unbound here, so it is checked before the error view
                    // is shown.
                    if (refresh_Layout != null) {
                        refresh_Layout.showEmpty("出错咯...点击刷新试试？", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadData(type);
                            }
                        });
                    }
                    return true;
                }
            }
        });

    }

    private void onRetryClick(View v) {
        loadData(0);
    }

    /**
     * Becomes true once any load result has ended the loading state, or when offline with no
     * cache.
     */
    protected boolean loaded;

    /**
     * 更新刷新状态(根据下拉或上拉)
     */
    private void updateRefreshState(int type) {
        // Skipped when the view is gone; otherwise a first load hides the loading view and a
        // refresh stops the pull indicator.
        if (refresh_Layout != null) {
            loaded = true;
            switch (type) {
                case 0://隐藏进度条和错误界面
                    refresh_Layout.hideLoad();
                    break;
                case 1://停止刷新
                    refresh_Layout.finishRefresh();
                    break;
                // Load-more needs nothing here, since onSuccess appends the data and calls
                // loadComplete itself.
                case 2:// 加载更多..
                    break;
            }
        }
    }
    /**
     * Reloads from page 1 with the loading dialog, the same as the first load.
     */
    public void refresh() {
        loadData(0);
    }

    @Override
    protected boolean useLazyLoad() {
        return false;
    }

    @Override
    public View getScrollableView() {
        // The list is the view handed to the base class as this fragment's scrollable content.
        return rv_main;
    }
}
