/*
 * Shows a paged list of rooms in a RecyclerView, fetched from the room_list endpoint with a cached
 * first response, and opens a tapped room either as a web page or as a native screen. Every fetch
 * goes through loadData with a mode: 0 for the first or resumed load with a dialog, 1 for
 * pull-to-refresh and 2 for the adapter's load-more. Its callbacks merge results into forumList
 * and stop the matching indicator through updateRefreshState. A handler loop repaints the list
 * every second while any room has state 2, and dataLoaded pauses that loop while a request is in
 * flight.
 */
package cn.velrenex.ui.activity.group;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.net.request.FeedCallback;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.common.ui.widget.refresh.RefreshListener2;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.dao.ForumListBean;
import cn.velrenex.feed.ForumListFeed;
import cn.velrenex.ui.activity.chat.ForumTabActivity;
import cn.velrenex.ui.activity.web.BaseH5Activity;
import cn.velrenex.ui.activity.group.ForumListAdapter;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.UserUtil;
import cn.velrenex.view.LoadMoreFooterView;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 直播间列表
 */
public class ForumListActivity extends BaseTSwipActivity {
    public static final String TAG = "ForumListActivity";

    @Bind(R.id.refresh_Layout)
    HybRefreshLayout refresh_Layout;
    @Bind(R.id.rv_main)
    RecyclerView lv_forum;

    private ForumListAdapter adapter;
    /**
     * Holds the rows the adapter shows; the click handler reads it by adapter position.
     */
    private List<ForumListBean> forumList = new ArrayList<>();
    /**
     * Page number sent to the server, starting at 1; modes 0 and 1 reset it and mode 2 moves it
     * forward.
     */
    private int page = 1;
    /**
     * Set true by every response and never set back to false here, so once a response has arrived
     * each onResume reloads with mode 0.
     */
    private boolean needsRefresh = false;
    /**
     * False from the start of each request until a callback finishes; while false the handler
     * repaints once and does not reschedule.
     */
    private boolean dataLoaded = false;

    private Handler handler = new Handler() { // 内存可能泄露
        @Override
        public void handleMessage(Message msg) {
            // Message 1 is the only code handled, and it does nothing until initView has created
            // the adapter.
            if (msg.what == 1 && adapter != null) {
                adapter.notifyDataSetChanged();
                if (!dataLoaded) return;

                boolean isNeedToRefresh = false;
                // Example: with rooms in states 1, 2 and 3 the loop finds the 2 and posts another
                // message for one second later; with no state-2 room the chain ends after this
                // repaint.
                for (ForumListBean bean : forumList) {
                    // 存在状态为2的直播间时，每秒刷新一次列表
                    if (bean.getState() == 2) {
                        isNeedToRefresh = true;
                        break;
                    }
                }
                if (isNeedToRefresh) {
                    handler.sendEmptyMessageDelayed(1, 1000);
                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.layout_only_recycle_refresh;
    }

    @Override
    protected void readExtras(Bundle savedInstanceState) {

    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected void onEventComming(HaoEvent event) {

    }

    @Override
    protected View getLoadingTargetView() {
        return refresh_Layout;
    }

    @Override
    protected void initView() {
        setTitleText("直播间");

        lv_forum.setLayoutManager(new LinearLayoutManager(this));
        lv_forum.setHasFixedSize(true);
        adapter = new ForumListAdapter();
        adapter.setLoadMoreView(new LoadMoreFooterView());
        // Paging comes from the adapter's own load-more callback, which calls loadData(2).
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(2);
            }
        }, lv_forum);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // When requireLogin returns false, nothing is counted and nothing is opened.
                if (!UserUtil.requireLogin(mContext)) return;

                if (!TextUtils.isEmpty(forumList.get(position).getRoom_name())) {
                    StatisticsUtil.onEvent(mContext, "chatroom_list", forumList.get(position).getRoom_name());
                }
                // 如果直播间url不为空，跳转到直播间
                if (!TextUtils.isEmpty(forumList.get(position).getUrl())) {
                    Intent intent = new Intent(mContext, BaseH5Activity.class);
                    intent.putExtra(BaseH5Activity.EXTRA_URL, forumList.get(position).getUrl());
                    intent.putExtra(BaseH5Activity.EXTRA_SHOW_SHARE, true);
                    intent.putExtra(BaseH5Activity.EXTRA_SHOW_TITLE, true);
                    startActivity(intent);

                } else { // 跳转到原生直播间
                    Intent intent = new Intent(mContext, ForumTabActivity.class);
                    // The cast needs the bean to implement Parcelable; otherwise it throws
                    // ClassCastException on the tap.
                    intent.putExtra(ForumTabActivity.FORUM_INFO_KEY, (Parcelable) forumList.get(position));
                    startActivity(intent);
                }
            }
        });
        lv_forum.setAdapter(adapter);
        refresh_Layout.setLayoutRefreshListener(new RefreshListener2() {
            @Override
            public void onRefresh() {
                loadData(1);
            }
        });
        refresh_Layout.setCanLoadMore(false); // 不用上拉加载更多
        loadData(0);
    }

    /**
     * Mode 0 resets the page and shows a dialog, 1 resets it for pull-to-refresh, 2 asks for the
     * next page. Offline, modes 1 and 2 only stop their own indicator and show a toast.
     */
    private void loadData(final int mode) {
        boolean showDialog = false;
        switch (mode) {
            case 0:
                page = 1;
                showDialog = true;
                break;
            case 1:
                if (!AppUtil.isNetworkAvailable(mContext)) {
                    refresh_Layout.finishRefresh();
                    showToast(mResources.getString(R.string.no_net_connet));
                    return;
                }
                page = 1;
                break;
            case 2:
                if (!AppUtil.isNetworkAvailable(mContext)) {
                    refresh_Layout.finishLoadMore();
                    showToast(mResources.getString(R.string.no_net_connet));
                    return;
                }
                // page is raised here, and a failed or errored request lowers it again.
                page++;
                break;
        }

        String path = "api/v1/user/room_list";
        String url = UrlBuilder.buildUrl(path);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", "");
        params.put("v", "1");
        params.put("page", page + "");
        // Asks for 20 rooms per page; the same 20 decides further down whether paging has ended.
        params.put("limit", "20");

        // Cleared before sending so the polling handler stops rescheduling until a callback sets
        // it again.
        dataLoaded = false;
        RequestManager.requestWithCache(ForumListFeed.class, mRequestContext, url, params, "", showDialog, TAG, new FeedCallback() {
            @Override
            public <T extends BaseFeed> boolean onCache(T result) {
                ForumListFeed feed = (ForumListFeed) result;
                if (feed != null && !AppUtil.isEmpty(feed.data)) {
                    forumList.clear();
                    forumList.addAll(feed.data);
                    adapter.setNewData(forumList);
                    dataLoaded = true;
                    handler.sendEmptyMessageDelayed(1, 1000);
                } else {
                    if (AppUtil.isNetworkAvailable(mContext)) {
                        showLoading();
                    } else {
                        showNetError(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                loadData(0);
                            }
                        });
                    }
                }
                return !AppUtil.isNetworkAvailable(mContext);
            }

            @Override
            public <T extends BaseFeed> void onSuccess(T result) {
                needsRefresh = true;
                updateRefreshState(mode);
                ForumListFeed feed = (ForumListFeed) result;
                // An empty mode 0 result shows an error view whose retry repeats mode 0. For modes
                // 1 and 2 the empty result becomes an empty list, so the switch below still runs.
                if (AppUtil.isEmpty(feed.data)) {
                    if (mode == 0) {
                        refresh_Layout.showError(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                retryLoad(mode, view);
                            }
                        });
                        return;
                    } else {
                        feed.data = new ArrayList<>();
                    }
                }

                switch (mode) {
                    case 0: // 刷新界面
                    case 1: // 下拉刷新
                        forumList.clear();
                        forumList.addAll(feed.data);
                        adapter.setNewData(forumList);
                        break;
                    case 2: // 上拉加载更多
                        forumList.addAll(feed.data);
                        break;
                }

                // Ends paging when the total is not a multiple of 20. After 20 and then 13 more
                // rooms, the size is 33 and loadMoreEnd runs; at 40 paging stays open. An empty
                // refresh gives size 0 and also leaves it open.
                if ((forumList.size() % 20) != 0) {
                    adapter.loadMoreEnd();
                }

                hideLoading();
                dataLoaded = true;
                handler.sendEmptyMessageDelayed(1, 1000);
            }

            private void retryLoad(int mode_, View v) {
                loadData(mode_);
            }

            @Override
            public <T extends BaseFeed> void onFail(T data) {
                // Handles the page and the indicator in the same way as onError; the list keeps
                // its current rows.
                if (mode == 2 && page > 1) page--;
                needsRefresh = true;
                updateRefreshState(mode);
                // Marks loading done so the repaint posted next can resume polling if any room is
                // still in state 2.
                dataLoaded = true;
                handler.sendEmptyMessageDelayed(1, 1000);
            }

            @Override
            public void onError(VolleyError error) {
                if (mode == 2 && page > 1) page--;
                needsRefresh = true;
                updateRefreshState(mode);
                dataLoaded = true;
                handler.sendEmptyMessageDelayed(1, 1000);
            }
        });
    }

    private void updateRefreshState(int mode) {
        // Returns when the field is null, as it is after the binder's unbind, so a late callback
        // does nothing.
        if (refresh_Layout == null) return;
        // Each mode stops only its own indicator: the loading views for 0, the pull spinner for 1
        // and the adapter footer for 2.
        switch (mode) {
            case 0: // 刷新界面
                hideLoading();
                refresh_Layout.hideLoad();
                break;
            case 1: // 下拉刷新
                refresh_Layout.finishRefresh();
                break;
            case 2: // 上拉加载更多
                if (adapter != null) {
                    adapter.loadMoreComplete();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Once any response has arrived, returning to the screen reloads from page 1 with a
        // dialog.
        if (needsRefresh) {
            loadData(0);
        }
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels requests sent under this screen's TAG.
        RequestManager.cancel(mRequestContext, TAG);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing all pending messages ends the one-second polling chain.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
