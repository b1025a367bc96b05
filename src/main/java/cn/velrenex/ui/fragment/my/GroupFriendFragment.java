/*
 * Shows the friends' activity feed in a paged ListView, with pull-to-refresh and load-more driven
 * by the refresh layout itself. initData binds the adapter to the shared topics list, routes
 * refresh to load type 1 and load-more to type 2, and starts with type 0. loadData requests page
 * pageIndex with the access token and a limit of 20. On success it advances pageIndex, replaces or
 * extends topics, and notifies the adapter.
 */
package cn.velrenex.ui.fragment.my;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.common.ui.fragment.BaseHaoFragment;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.common.ui.widget.refresh.RefreshListener;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.common.util.ListUtil;
import cn.velrenex.common.util.NetworkUtil;
import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.dao.TopicInfoBean;
import cn.velrenex.feed.DongtaiFeed;
import cn.velrenex.ui.adapter.UserGroupListAdapter;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 好友动态列表
 */

public class GroupFriendFragment extends BaseHaoFragment {
    public static final String TAG = "GroupFriendFragment";
    private UserGroupListAdapter adapter;
    private List<TopicInfoBean> topics = new ArrayList<>();
    /**
     * The next page to request. Load types 0 and 1 set it to 1 and each success increments it;
     * type 2 leaves it alone, so load-more continues from the last success.
     */
    private int pageIndex = 0;
    @Bind(R.id.lv_main)
    ListView lv_main;
    @Bind(R.id.refresh_Layout)
    HybRefreshLayout refresh_Layout;

    public static GroupFriendFragment newInstance() {
        GroupFriendFragment fragment = new GroupFriendFragment();
        return fragment;
    }


    @Override
    protected void initData() {
        adapter = new UserGroupListAdapter(activity, topics);
        lv_main.setAdapter(adapter);
        refresh_Layout.setLayoutRefreshListener(new RefreshListener() {

            @Override
            public void onRefreshComplete() {

            }

            @Override
            public void onRefresh() {
                loadData(1);
            }

            @Override
            public void onLoadMoreComplete() {

            }

            @Override
            public void onLoadMore() {
                loadData(2);
            }
        });
        loadData(0);
    }

    /**
     * When offline, type 0 shows a no-network page, type 1 closes the spinner and shows a toast,
     * and type 2 closes the load-more indicator and shows a toast. None of them sends a request
     * while offline.
     */
    private void loadData(int loadingType) {
        switch (loadingType) {
            case 0:
                if (!NetworkUtil.isNetworkConnected((Context) activity)) {
                    refresh_Layout.showNoNet(view -> retryLoad(view));
                    return;
                } else
                    pageIndex = 1;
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
                if (!NetworkUtil.isNetworkConnected((Context) activity)) {
                    refresh_Layout.finishLoadMore();
                    showShortToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                break;
        }
        String url = ApiEndpoints.buildApiUrl("/user/relation/dongtai");
        HashMap<String, String> params = new HashMap<>();
        // Sends the current access token and page number; the page size is fixed at 20.
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("page", "" + pageIndex);
        params.put("limit", "20");
        RequestManager.request(
                DongtaiFeed.class, appContext, url, params, TAG, new ResponseCallback() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T feed) {
                        DongtaiFeed model = (DongtaiFeed) feed;
                        // A failed request leaves pageIndex unchanged, so the next load-more asks
                        // for the same page again.
                        pageIndex++;
                        updateRefreshUi(loadingType);
                        if (ListUtil.isEmpty(model.data)) {
                            model.data = new ArrayList<>();
                        }
                        // Load-more stays on only after a full page: 20 items enable it and 12
                        // disable it, so a short page marks the end.
                        refresh_Layout.setCanLoadMore(model.data.size() < 20 ? false : true);
                        // Types 0 and 1 fall through from clear into addAll and so replace the
                        // list; type 2 only appends.
                        switch (loadingType) {
                            case 0:
                            case 1:
                                topics.clear();
                            case 2:
                                topics.addAll(model.data);
                                break;
                        }
                        adapter.notifyDataSetChanged();
                        // Checked on the whole list after merging. The empty view gets no click
                        // listener.
                        if (ListUtil.isEmpty(topics)) {
                            refresh_Layout.showEmpty("暂时没有好友动态...", null);
                        }
                    }

                    // Errors only close the indicator; the list keeps what it already had.
                    @Override
                    public <T extends BaseFeed> void onFeedError(T feed) {
                        updateRefreshUi(loadingType);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        updateRefreshUi(loadingType);
                    }
                });
    }

    /**
     * The clicked view is ignored; a retry always restarts the first-load path.
     */
    private void retryLoad(View view) {
        loadData(0);
    }

    /**
     * Closes the indicator for each type: the loading view, the refresh spinner or the load-more
     * footer. The null check covers a layout already cleared by unbind.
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
            case 2:
                refresh_Layout.finishLoadMore();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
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
        return R.layout.layout_only_list_refresh;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }
}
