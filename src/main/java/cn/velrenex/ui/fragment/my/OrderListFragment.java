/*
 * Lists the current user's entries from the api/v1/user/myappoints endpoint in a vertical list, 20
 * per page, with pull-to-refresh, load-more paging and a reload on a refresh_order_list event.
 * initData wires the refresh layout and adapter and starts the first load. loadData sets page by
 * load type and sends the request; the callbacks call resetLoadState, then set or append data and
 * choose the empty, error or normal view.
 */
package cn.velrenex.ui.fragment.my;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseListener;
import cn.velrenex.common.ui.fragment.BaseScrollableFragment;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.common.ui.widget.refresh.RefreshListener2;
import cn.velrenex.common.util.NetworkUtil;
import cn.velrenex.commonhyb.ApiUrls;
import cn.velrenex.feed.MyYuYueListFeed;
import cn.velrenex.ui.adapter.ExchangeRecordAdapter;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.view.LoadMoreFooterView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class OrderListFragment extends BaseScrollableFragment{
    public final static String REQUEST_TAG = "OrderListFragment";
    @Bind(R.id.rv_main)
    RecyclerView rv_main;
    @Bind(R.id.refresh_Layout)
    HybRefreshLayout refresh_Layout;
    private ExchangeRecordAdapter adapter;
    /**
     * Next page to request: first load and refresh set it to 1, each successful reply adds one,
     * and load-more sends it as it is. For example, a first load asks for page 1 and leaves 2,
     * then a load-more asks for page 2 and leaves 3; a failed request leaves it unchanged, so a
     * retry asks for the same page.
     */
    private int page = 0;
    /**
     * Sent as limit; a reply shorter than this ends paging.
     */
    private int pageSize = 20;

    public static OrderListFragment newInstance() {
        OrderListFragment fragment=new OrderListFragment();
        return fragment;
    }

    @Override
    protected void initData() {
        rv_main.setAdapter(adapter);
        // Pull-to-refresh reloads from page 1.
        refresh_Layout.setLayoutRefreshListener(new RefreshListener2(){
            @Override
            public void onRefresh() {
                loadData(1);
            }
        });

        adapter = new ExchangeRecordAdapter();
        adapter.setLoadMoreView(new LoadMoreFooterView());
        // Reaching the footer calls loadMore, which runs loadData(2).
        adapter.setOnLoadMoreListener(this::loadMore, rv_main);
        adapter.bindToRecyclerView(rv_main);
        rv_main.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.background));
        rv_main.setAdapter(adapter);
        rv_main.setLayoutManager(new LinearLayoutManager(activity));
        loadData(0);
    }

    private void loadMore() {
        loadData(2);
    }

    // loadType: 0 = first load, 1 = pull to refresh, 2 = load more
    private void loadData(final int loadType) {
        switch (loadType){
            case 1:
                if (!NetworkUtil.isNetworkAvailable(activity)) {
                    refresh_Layout.finishRefresh();
                    showShortToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                page = 1;
                break;
            case 2:
                // An offline load-more marks the footer as failed and leaves page as it is.
                if (!NetworkUtil.isNetworkAvailable(activity)) {
                    refresh_Layout.finishLoadMore();
                    adapter.loadMoreFail();
                    showShortToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                break;
            case 0:
                // An offline first load shows the no-network view, whose retry runs the first load
                // again.
                if (!NetworkUtil.isNetworkAvailable(activity)) {
                    refresh_Layout.showNoNet(this::retry);
                    return;
                }
                page = 1;
                refresh_Layout.showLoad();
                break;
        }

        HashMap<String,String> params = new HashMap<>();
        // Read at request time, with an empty string when no user_id is stored.
        params.put("user_id",UserPrefs2.getString(activity,"user_id",""));
        params.put("page",""+page);
        params.put("limit",""+pageSize);

        RequestManager.request(MyYuYueListFeed.class, ApiUrls.buildUrl("api/v1/user/myappoints"), params, REQUEST_TAG, new ResponseListener(appContext) {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                MyYuYueListFeed feed = (MyYuYueListFeed) response;
                page++;
                resetLoadState(loadType);

                // A null or empty list is replaced by an empty one, so setNewData and the size
                // check below always get a list.
                if(AppUtil.isEmpty(feed.data)){
                    feed.data = new ArrayList<>();
                }
                switch(loadType){
                    case 1:
                    case 0:
                        adapter.setNewData(feed.data);
                        break;
                    case 2:
                        // the Collection overload appends to the current data
                        adapter.addData(feed.data);
                        adapter.loadMoreComplete();
                        break;
                }

                // For example, a reply of 13 items is below 20, so paging ends and no further page
                // is asked for.
                if(feed.data.size()<pageSize){
                    adapter.loadMoreEnd();
                }

                if(refresh_Layout != null){
                    // Tapping the empty view repeats this same load type.
                    if(AppUtil.isEmpty(adapter.getData())){
                        refresh_Layout.showEmpty("您还没有订单", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                loadData(loadType);
                            }
                        });
                    }
                    else{
                        refresh_Layout.hideLoad();
                    }
                }
            }

            @Override
            public <T extends BaseFeed> boolean onFail(T response, boolean isCache) {
                resetLoadState(loadType);

                // Refresh and load-more failures toast the server's message when the reply is not
                // cached and carries one, and a generic failure text otherwise. A first-load
                // failure shows the full-page error with retry.
                switch(loadType){
                    case 1:
                    case 2:
                        adapter.loadMoreComplete();
                        if(!isCache&&response != null&&!TextUtils.isEmpty(response.msg)){
                            showShortToast(response.msg);
                        }
                        else{
                            showShortToast("获取数据失败");
                        }
                        break;
                    case 0:
                        if(refresh_Layout != null){
                            refresh_Layout.showError(new View.OnClickListener(){

                                @Override
                                public void onClick(View view) {
                                    onErrorRetry(loadType,view);
                                }
                            });
                        }
                        break;
                }

                return true;
            }

            private void onErrorRetry(int loadType,View view) {
                loadData(loadType);
            }
        });
    }

    private void retry(View v) {
        loadData(0);
    }

    /**
     * Stops only the indicators the refresh layout owns; the load-more footer is closed in the
     * callbacks.
     */
    private void resetLoadState(int loadType) {
        if (refresh_Layout == null) {
            return;
        }
        switch (loadType) {
            case 1:
                refresh_Layout.finishRefresh();
                break;
            case 0:
                refresh_Layout.hideLoad();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onHaoEvent(HaoEvent event) {
        // This event reloads from page 1 behind the full-page loading view.
        if (event.getEventType().equals("refresh_order_list")) {
            loadData(0);
        }
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected View getTargetView() {
        return rv_main;
    }

    @Override
    public View getScrollableView() {
        return rv_main;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking uses REQUEST_TAG as the page name; this start pairs with the end call in
        // onPause.
        MobclickAgent.onPageStart(REQUEST_TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(REQUEST_TAG);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels pending requests sent under REQUEST_TAG once the fragment stops.
        RequestManager.cancel(appContext, REQUEST_TAG);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_only_recycle_refresh;
    }
}
