/*
 * Lists the user's score-market exchange records in a paged RecyclerView with a header row,
 * pull-to-refresh and a load-more footer. initData builds the adapter and triggers the first load.
 * loadData handles all three load types, requesting page pageIndex with a limit of pageSize and
 * advancing pageIndex after each success. A successful response either replaces or appends the
 * adapter data and ends paging when a page is short. It then shows an empty view or the list on
 * the refresh layout. onStop cancels requests tagged with TAG.
 */
package cn.velrenex.ui.fragment.my;

import android.content.Context;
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
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.common.ui.widget.refresh.SimpleRefreshListener;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.common.util.ListUtil;
import cn.velrenex.common.util.NetworkUtil;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.feed.MyYuYueListFeed;
import cn.velrenex.ui.adapter.ExchangeRecordAdapter;
import cn.velrenex.util.AppUtil;
import cn.velrenex.view.LoadMoreFooterView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class ExChangeFragment extends BaseScrollableFragment {

    public static final String TAG = "ExChangeFragment";

    @Bind(R.id.rv_main)
    RecyclerView rv_main;
    @Bind(R.id.refresh_Layout)
    HybRefreshLayout refresh_Layout;

    /**
     * The next page to fetch. An initial load or a refresh resets it to 1, and each success
     * increments it, so load-more then asks for pages 2, 3 and so on.
     */
    private int pageIndex = 0;
    /**
     * Sent as the limit parameter; the short-page check in onSuccess compares against a literal 20
     * that matches this value.
     */
    private int pageSize = 20;

    public static ExChangeFragment newInstance() {
        ExChangeFragment fragment = new ExChangeFragment();
        return fragment;
    }

    private ExchangeRecordAdapter adapter;

    @Override
    protected void initData() {
        rv_main.setAdapter(adapter);
        refresh_Layout.setLayoutRefreshListener(new SimpleRefreshListener() {

            @Override
            public void onRefresh() {
                loadData(1);
            }

        });
        // The adapter owns load-more: when the footer is reached it calls loadNextPage. The header
        // row is added before the first load.
        adapter = new ExchangeRecordAdapter();
        adapter.setLoadMoreEnabled(true);
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setOnLoadMoreListener(() -> loadNextPage(), rv_main);
        adapter.bindToRecyclerView(rv_main);
        rv_main.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.background));
        rv_main.setAdapter(adapter);
        rv_main.setLayoutManager(new LinearLayoutManager(activity));

        // Inflated without a parent and added as the adapter header above the records.
        View headerView = View.inflate(activity, R.layout.item_convert, null);

        adapter.addHeaderView(headerView);

        loadData(0);
    }

    private void loadNextPage() {
        loadData(2);
    }

    /**
     * loadingType 0 is the first load with a full-page loading view, 1 is pull-to-refresh and 2 is
     * the next page. Each type checks the network first; when offline it closes its own indicator
     * and returns without sending a request.
     */
    private void loadData(int loadingType) {
        switch (loadingType) {
            case 0:
                if (!NetworkUtil.isNetworkConnected((Context) activity)) {
                    // When offline on the first load, it shows a no-network page whose retry calls
                    // retryLoad, which starts type 0 again.
                    refresh_Layout.showNoNet(view -> retryLoad(view));
                    return;
                } else {
                    pageIndex = 1;
                    refresh_Layout.showLoad();
                }
                break;
            case 1:
                if (!NetworkUtil.isNetworkConnected((Context) activity)) {
                    refresh_Layout.finishRefresh();
                    showShortToast(resources.getString(R.string.no_net_connet));
                    return;
                } else
                    pageIndex = 1;
                break;
            case 2:
                // Load-more keeps pageIndex as the last success left it.
                if (!NetworkUtil.isNetworkConnected((Context) activity)) {
                    refresh_Layout.finishLoadMore();
                    // Puts the adapter's footer into its failed state.
                    adapter.loadMoreFail();
                    showShortToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                break;
        }
        String url = UrlBuilder.build("api/v1/user/scoremarket/appoints");
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", CommonUserUtil.INSTANCE.getUserId());
        params.put("page", "" + pageIndex);
        params.put("limit", "" + pageSize);
        RequestManager.request(
                MyYuYueListFeed.class, appContext, url, params, TAG, new ResponseListener(appContext) {

                    @Override
                    public <T extends BaseFeed> void onSuccess(T feed) {
                        MyYuYueListFeed model = (MyYuYueListFeed) feed;
                        // Advances before the data is applied. Failures leave pageIndex alone, so
                        // a retry asks for the same page again.
                        pageIndex++;
                        updateRefreshUi(loadingType);
                        if (ListUtil.isEmpty(model.data)) {
                            model.data = new ArrayList<>();
                        }
                        // Types 0 and 1 replace all adapter data; type 2 appends and ends the
                        // footer's loading state.
                        switch (loadingType) {
                            case 0:
                            case 1:
                                adapter.setNewData(model.data);
                                break;
                            case 2:
                                adapter.addData((Collection) model.data);
                                adapter.loadMoreComplete();
                                break;
                        }

                        // A page shorter than 20 means there are no more pages. With 45 records,
                        // pages 1 and 2 return 20 each and page 3 returns 5, which ends load-more.
                        // With exactly 40, paging ends only after page 3 comes back empty.
                        if (model.data.size() < 20) {
                            adapter.loadMoreEnd();
                        }

                        if (refresh_Layout != null) {
                            // Checks all adapter data, not just this page. Clicking the empty view
                            // reruns the same load type.
                            if (AppUtil.isEmpty(adapter.getData())) {
                                refresh_Layout.showEmpty("您还没有兑换记录", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        loadData(loadingType);
                                    }
                                });
                            } else {
                                refresh_Layout.hideLoad();
                            }
                        }
                    }

                    // Closes the indicator first. Type 0 then shows an error page with retry,
                    // while types 1 and 2 reset the footer and show a toast with either the server
                    // message or a generic failure text. Returns true in every case.
                    @Override
                    public <T extends BaseFeed> boolean onError(T feed, boolean isLocalData) {
                        updateRefreshUi(loadingType);
                        switch (loadingType) {
                            case 0:
                                if (refresh_Layout != null)
                                    refresh_Layout.showError(view -> onRetryClick(loadingType, view));
                                break;
                            case 1:
                            case 2:
                                adapter.loadMoreComplete();
                                // The server message is used only for a response that is not local
                                // data and has a non-empty msg.
                                if (!isLocalData && feed != null && !TextUtils.isEmpty(feed.msg))
                                    showShortToast(feed.msg);
                                else
                                    showShortToast("获取数据失败");
                                break;
                        }
                        return true;
                    }

                    private void onRetryClick(int loadingType, View v) {
                        loadData(loadingType);
                    }

                });
    }

    private void retryLoad(View view) {
        loadData(0);
    }

    /**
     * Only types 0 and 1 have indicators here; the type 2 footer is driven through adapter calls
     * in the callbacks.
     */
    private void updateRefreshUi(int loadingType) {
        if (refresh_Layout == null) {
            return;
        }
        switch (loadingType) {
            case 0:
                refresh_Layout.hideLoad();
                break;
            case 1:
                refresh_Layout.finishRefresh();
                break;
        }
    }

    /**
     * This and getRecyclerView both hand the base class the same RecyclerView.
     */
    @Override
    protected View getTargetView() {
        return rv_main;
    }


    @Override
    public View getRecyclerView() {
        return rv_main;
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    /**
     * Cancels requests tagged with TAG once the fragment stops.
     */
    @Override
    public void onStop() {
        super.onStop();
        RequestManager.cancel(appContext, TAG);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_only_recycle_refresh;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

}
