/*
 * Shows a user's mixed feed of topics, articles, ads and links in a two-column staggered grid with
 * paged load-more, and routes each tapped item to a detail screen, a deep link or a web page.
 * initData, an override of a BaseScrollableFragment hook, reads the user id, wires the adapter,
 * layout manager and click handling, then calls loadData(0). loadData sets page by mode and POSTs
 * for one page of ten. Its callbacks call updateLoadState, then replace or extend the list and
 * switch between the loader, empty and error views. The loading flag, page and dataList are shared
 * by these steps.
 */
package cn.velrenex.ui.fragment.my;

import android.content.Context;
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
import java.util.HashMap;
import java.util.List;

public class NewUserInfoAllFragment extends BaseScrollableFragment {
    public static final String TAG = "NewUserInfoAllFragment";
    public static final String ID_KEY = "id";
    @Bind(R.id.rv_main)
    BetterRecyclerView rvMain;
    @Bind(R.id.refresh_Layout)
    HybRefreshLayout refreshLayout;
    /**
     * Holds the 1-based number of the page last requested. Modes 0 and 1 reset it to 1, and mode 2
     * advances it before sending.
     */
    private int page = 1;
    /**
     * True while a request is in flight. loadData drops calls until updateLoadState or a non-empty
     * success clears it, which keeps load-more from sending the same page twice.
     */
    private boolean loading;
    private RecommendAdapter adapter;
    /**
     * Holds the literal value of ID_KEY until newInstance or the arguments replace it, and is sent
     * as the request's id parameter.
     */
    public String userId = ID_KEY;
    private List<NewMyInfoBean> dataList = new ArrayList<>();

    /**
     * Stores the id both in the field and in the arguments, because only the arguments survive
     * when the system recreates the fragment, and initData reads it back from them.
     */
    public static NewUserInfoAllFragment newInstance(String userId) {
        NewUserInfoAllFragment fragment = new NewUserInfoAllFragment();
        fragment.userId = userId;
        Bundle args = new Bundle();
        args.putString(ID_KEY, userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_new_user_info_all;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void initData() {
        if (getArguments() != null && getArguments().getString(ID_KEY) != null) {
            userId = getArguments().getString(ID_KEY);
        }
        // In this class loadData is started only with mode 0 (the first load and its retry) and
        // mode 2 (load-more).
        refreshLayout.setLayoutRefreshListener(null);
        adapter = new RecommendAdapter(dataList);
        adapter.setLoadMoreView(new LoadMoreFooterView());
        // The adapter calls this when the list is scrolled to its footer, asking for the next
        // page.
        adapter.setOnLoadMoreListener(() -> loadData(2), rvMain);
        // Lays items out in two vertical columns, where each item keeps its own height.
        rvMain.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        rvMain.setHasFixedSize(true);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // An item is routed only when the list is non-empty and the item has a type.
                // Otherwise a toast reports the type as unsupported.
                if (dataList != null && dataList.size() > 0 && dataList.get(position).getType() != null) {
                    if (!TextUtils.isEmpty(dataList.get(position).getTitle())) {
                        StatisticsUtil.recordEvent(activity, "chatroom_list", dataList.get(position).getTitle());
                    }
                    NewMyInfoBean msgBean = dataList.get(position);
                    if (msgBean != null && msgBean.getType().equals("topic") || msgBean.getType().equals("article")) {
                        // A short video needs both the shortVideo type and a video id to open the
                        // video screen. Other topics and articles open the mixed detail screen,
                        // with topicType added when extra data exists.
                        if (msgBean.getExtra() != null && msgBean.getExtra().getVideoType()!=null && msgBean.getExtra().getVideoType().equals("shortVideo") && msgBean.getExtra().getVideoId() != null) {
                            startActivity(new Intent(activity, HybVideoDetailActivity.class)
                                    .putExtra("topic_id", dataList.get(position).getId())
                                    .putExtra("type", dataList.get(position).getType()));
                        } else {
                            Intent detailIntent = new Intent(activity, CommixtureDetailActivity.class)
                                    .putExtra("topic_id", dataList.get(position).getId())
                                    .putExtra("type", dataList.get(position).getType());
                            if (msgBean.getExtra() != null) {
                                detailIntent.putExtra("topicType", msgBean.getExtra().getTopicType());
                            }
                            startActivity(detailIntent);
                        }
                    } else if (msgBean != null && msgBean.getType() != null && msgBean.getType().equals("ad")) {
                        String imgUrl = "";
                        // Only the first image is passed, and only when it is non-empty; otherwise
                        // imgUrl stays empty.
                        if (msgBean.getImages() != null && !msgBean.getImages().isEmpty() && !TextUtils.isEmpty(msgBean.getImages().get(0))) {
                            imgUrl = msgBean.getImages().get(0);
                        }
                        // A null or empty url or title is replaced by an empty string before
                        // routing.
                        DeepLinkUtil.routeLink(activity, (TextUtils.isEmpty(msgBean.getExtra().getUrl()) ? "" : msgBean.getExtra().getUrl()),
                                TextUtils.isEmpty(msgBean.getTitle()) ? "" : msgBean.getTitle(), imgUrl);
                    } else if (msgBean != null && msgBean.getExtra() != null && msgBean.getExtra().getUrl() != null) {
                        // Any other type with an extra url opens a token-carrying web page with
                        // collecting enabled.
                        Intent intent = new Intent(activity, BaseH5Activity.class);
                        intent.putExtra(BaseH5Activity.EXTRA_URL, msgBean.getExtra().getUrl());
                        intent.putExtra(BaseH5Activity.EXTRA_NEED_TOKEN, true);
                        intent.putExtra(BaseH5Activity.EXTRA_CAN_COLLECT, true);

                        startActivity(intent);
                    }
                } else {
                    ToastUtil.showTitleToast(activity, "暂无此类型");
                }
            }
        });
        rvMain.setAdapter(adapter);
        loadData(0);
    }

    private void loadData(final int mode) {
        // A call made while another request is running is dropped, not queued.
        if (loading) return;
        switch (mode) {
            case 0:
                page = 1;
                // Mode 0 shows the full loading view and skips the network check, so a failed
                // first load ends in the error view with a retry.
                refreshLayout.showLoad();
                break;
            case 1:
                // A missing network stops modes 1 and 2 before loading is set.
                if (!NetworkUtil.isNetworkAvailable((Context) activity)) {
                    if (refreshLayout != null)
                        refreshLayout.finishRefresh();
                    showShortToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                page = 1;
                break;
            case 2:
                if (!NetworkUtil.isNetworkAvailable((Context) activity)) {
                    showShortToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                // For example, after the first page this sends page 2.
                page++;
                break;
        }
        loading = true;

        HashMap<String, String> params = new HashMap<>();
        params.put("page", Integer.toString(page));
        // Page size 10 is also the threshold below which the first page marks the list as
        // finished.
        params.put("size", "10");
        params.put("type", "all");
        params.put("id", userId);

        RequestManager.post(NewMyInfoFeed.class, "https://api.example/elastic/v2/feeds/list", params, TAG, new ResponseListener(appContext) {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                super.onSuccess(response);
                NewMyInfoFeed feed = (NewMyInfoFeed) response;
                // Runs first on every outcome, clearing loading and ending this mode's indicator
                // before the data is applied.
                updateLoadState(mode);
                if (feed != null && !AppUtil.isEmpty(feed.data)) {
                    loading = false;
                    // A first load or refresh clears dataList and refills it in place, then hands
                    // it back to the adapter.
                    if (mode == 1 || mode == 0) {
                        if (mode == 1) refreshLayout.finishRefresh();
                        //刷新
                        dataList.clear();
                        dataList.addAll(feed.data);
                        adapter.setNewData(dataList);
                        adapter.notifyDataSetChanged();
                        // For example, a first page of 7 items ends load-more at once. A page of
                        // exactly 10 leaves it open until a later empty page ends it.
                        if (feed.data.size() < 10) {
                            adapter.loadMoreEnd(); // 展示没有更多的加载完毕状态
                        }
                    } else {
                        adapter.loadMoreComplete();
                        //显示新数据
                        if (AppUtil.isNotEmpty(feed.data)) {
                            adapter.addData(feed.data);
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter.loadMoreEnd(); // 展示没有更多的加载完毕状态
                        }
                    }
                } else if (mode == 2) {
                    // A load-more that returns no feed or no items ends paging.
                    adapter.loadMoreEnd(); // 展示没有更多的加载完毕状态
                }
                if (refreshLayout != null) {
                    // Decided from the adapter's data, so an empty first page shows the empty
                    // view, while an empty later page keeps the earlier items.
                    if (AppUtil.isEmpty(adapter.getData())) {
                        refreshLayout.showEmpty("暂时没有数据", null);
                    } else {
                        refreshLayout.hideLoad();
                    }
                }
            }

            @Override
            public <T extends BaseFeed> boolean onFailure(T response, boolean isError) {
                updateLoadState(mode);
                // The error view with retry replaces the screen only on a first load with nothing
                // shown. A failed load-more just ends paging.
                if (mode == 0 && refreshLayout != null && AppUtil.isEmpty(adapter.getData())) {
                    refreshLayout.showError(v -> retryOnFailure(mode, v));
                } else if (mode == 2 && adapter != null) {
                    adapter.loadMoreEnd();
                }
                return true;
            }

            private void retryOnFailure(int mode, View v) {
                // Retries with the same mode. Only mode 0 shows the error view, so the retry is a
                // fresh first load.
                loadData(mode);
            }

            @Override
            public void onError(VolleyError error) {
                // Handled with the same views as onFailure, after the base listener's own onError.
                super.onError(error);
                updateLoadState(mode);
                if (mode == 0 && refreshLayout != null && AppUtil.isEmpty(adapter.getData())) {
                    refreshLayout.showError(v -> retryOnError(mode, v));
                } else if (mode == 2 && adapter != null) {
                    adapter.loadMoreEnd();
                }
            }

            private void retryOnError(int mode, View v) {
                loadData(mode);
            }
        });
    }

    private void updateLoadState(int mode) {
        // Returns before loading is cleared once refreshLayout is null.
        if (refreshLayout == null) return;
        loading = false;
        switch (mode) {
            case 0:
                refreshLayout.hideLoad();
                break;
            case 1:
                refreshLayout.finishRefresh();
                break;
            case 2:
                // This only marks the page finished. Whether more pages exist is set by the
                // success callback afterwards.
                adapter.loadMoreComplete();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the memory caches of Fresco's shared image pipeline, which hold images for the
        // whole app, not only for this list.
        Fresco.getImagePipeline().clearMemoryCaches();
    }

    @Override
    public View getTargetView() {
        return null;
    }



}
