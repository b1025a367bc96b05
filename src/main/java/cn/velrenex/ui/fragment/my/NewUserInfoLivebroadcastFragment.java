/*
 * Shows one user's items of type chatroom as a two-column staggered grid, fetched ten per page.
 * initData reads the user id from the arguments, wires the adapter's load-more and item-click
 * handlers, and then asks for the first page. requestData takes a load type (0 first load, 1
 * pull-to-refresh, 2 load more), moves the shared page counter and sends one request. The response
 * callbacks call finishLoading to clear the isLoading guard and reset the matching loading UI,
 * then fill or extend the list. Clicks on a grid cell route to a video, mixed-detail, deep-link or
 * H5 screen depending on the item's type and extra data.
 */
package cn.velrenex.ui.fragment.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import cn.velrenex.R;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseListener;
import cn.velrenex.feed.BaseFeed;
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
import cn.velrenex.util.banner.DeepLinkUtil;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.AppUtil;
import cn.velrenex.view.LoadMoreFooterView;
import cn.velrenex.view.recyclerview.BetterRecyclerView;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.backends.pipeline.Fresco;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description:新版个人主页直播列表
 */

public class NewUserInfoLivebroadcastFragment extends BaseScrollableFragment {
    /**
     * Passed as the request tag for every feed call made here.
     */
    public static final String REQUEST_TAG = "NewUserInfoAllFragment";
    public static final String ID_KEY = "id";

    @Bind(R.id.rv_main)
    BetterRecyclerView rvMain;
    @Bind(R.id.refresh_Layout)
    HybRefreshLayout refreshLayout;

    private boolean isLoading;
    private RecommendAdapter adapter;
    private int page = 1;

    /**
     * Stays "id" when the fragment is built without arguments or without an id in them.
     */
    public String userId = "id";
    private  List<NewMyInfoBean> dataList = new ArrayList<>();

    /**
     * Stores the id both in the field and in the arguments Bundle; Android restores arguments when
     * it recreates the fragment, so initData reads the id back from them.
     */
    public static NewUserInfoLivebroadcastFragment newInstance(String id) {
        NewUserInfoLivebroadcastFragment fragment = new NewUserInfoLivebroadcastFragment();
        fragment.userId = id;
        Bundle args = new Bundle();
        args.putString(ID_KEY, id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_new_user_info_all;
    }

    @Override
    protected void initData() {
        if (getArguments() != null && getArguments().getString(ID_KEY) != null) {
            userId = getArguments().getString(ID_KEY);
        }
        // With no refresh listener set, requests start only from initData (type 0), the load-more
        // footer (type 2) or the error view's retry.
        refreshLayout.setLayoutRefreshListener(null);
        adapter = new RecommendAdapter(dataList);
        adapter.setLoadMoreView(new LoadMoreFooterView());
        // Load-more requests go through type 2, which raises page by one before sending.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                requestData(2);//加载更多
            }
        },rvMain);
        rvMain.setLayoutManager(
                new StaggeredGridLayoutManager(2,
                        StaggeredGridLayoutManager.VERTICAL));

        rvMain.setHasFixedSize(true);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // An empty list or an item without an author shows a toast and opens nothing.
                if (dataList == null || dataList.size() <= 0
                        || dataList.get(position).getAuthor() == null) {
                    ToastUtil.showTitleToast(activity, "暂无此类型");
                    return;
                }


                if (!TextUtils.isEmpty(dataList.get(position).getTitle())) {
                    StatisticsUtil.onEvent(activity, "chatroom_list",dataList.get(position).getTitle());
                }
                NewMyInfoBean newMyInfoBean = dataList.get(position);
                // Topic and article items open the short-video screen only when the extra data has
                // videoType "shortVideo" and a non-null videoId; all other topics and articles
                // open the mixed detail screen. An item that matches none of the three branches
                // does nothing.
                if (newMyInfoBean != null && ("topic".equals(newMyInfoBean.getType())
                        || "article".equals(newMyInfoBean.getType()))) {//话题或文章
                    if(newMyInfoBean.getExtra() != null && newMyInfoBean.getExtra().getVideoType() != null && newMyInfoBean.getExtra().getVideoType().equals("shortVideo")
                            && newMyInfoBean.getExtra().getVideoId() != null){
                        Intent intent = new Intent(activity, HybVideoDetailActivity.class);
                        intent.putExtra("topic_id",dataList.get(position).getId());
                        intent.putExtra("type",dataList.get(position).getType());
                        startActivity(intent);
                    }else{
                        Intent intent = new Intent(activity, CommixtureDetailActivity.class);
                        intent.putExtra("topic_id",dataList.get(position).getId());
                        intent.putExtra("type",dataList.get(position).getType());
                        if (dataList.get(position).getExtra() != null) {
                            intent.putExtra("topicType",dataList.get(position).getExtra().getTopicType());
                        }
                        startActivity(intent);
                    }
                } else if (newMyInfoBean != null && newMyInfoBean.getType() != null && newMyInfoBean.getType().equals("ad")) {//广告
                    // Only the first image is passed on, and only when the list has one and it is
                    // non-empty.
                    String imageUrl = "";
                    if (!ListUtil.isEmpty(newMyInfoBean.getImages()) && !TextUtils.isEmpty(newMyInfoBean.getImages().get(0))) {
                        imageUrl = newMyInfoBean.getImages().get(0);
                    }
                    // TextUtils.isEmpty is true for null, so a null url or title is passed on as
                    // an empty string.
                    DeepLinkUtil.routeLink(activity, TextUtils.isEmpty(newMyInfoBean.getExtra().getUrl()) ? "" : newMyInfoBean.getExtra().getUrl(), TextUtils.isEmpty(newMyInfoBean.getTitle()) ? "" : newMyInfoBean.getTitle(), imageUrl);
                } else if (newMyInfoBean != null && newMyInfoBean.getExtra() != null && newMyInfoBean.getExtra().getUrl() != null) {//链接
                    Intent intent = new Intent(activity, BaseH5Activity.class);
                    intent.putExtra(BaseH5Activity.EXTRA_URL, newMyInfoBean.getExtra().getUrl());
                    intent.putExtra(BaseH5Activity.EXTRA_FLAG_ONE, true);
                    intent.putExtra(BaseH5Activity.EXTRA_FLAG_TWO, true);
                    startActivity(intent);
                }
            }
        });
        rvMain.setAdapter(adapter);

        requestData(0);//首次加载
    }

    private void requestData(final int loadType) {
        // Drops a call while one request is in flight; for example, a load-more fired during the
        // first load is ignored.
        if (isLoading) {
            return;
        }
        switch (loadType) {
            // The first load skips the network check and shows the loading view.
            case 0://首次加载
                page = 1;
                refreshLayout.showLoad();
                break;
            case 1://下拉刷新
                // Offline: stops the refresh animation, shows a toast and returns with page
                // unchanged.
                if (!NetworkUtil.isNetworkAvailable(activity)) {
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                    }
                    showShortToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                page = 1;
                break;
            case 2://加载更多
                // Returns before page++, so an offline load-more leaves page where it was.
                if (!NetworkUtil.isNetworkAvailable(activity)) {
                    showShortToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                page++;
                break;
        }
        isLoading = true;

        HashMap<String, String> params = new HashMap<>();
        params.put("page", Integer.toString(page));
        // The size of 10 matches the under-10 last-page test in onSuccess.
        params.put("size", "10");
        params.put("type", "chatroom");
        params.put("id", userId);

        RequestManager.request(NewMyInfoFeed.class,
                "https://cloud.example/elastic/v2/feeds/list",
                params,
                REQUEST_TAG,
                new ResponseListener(
                        appContext) {

                    @Override
                    public <T extends BaseFeed> void onSuccess(T response) {
                        super.onSuccess(response);
                        NewMyInfoFeed newMyInfoFeed = (NewMyInfoFeed) response;
                        finishLoading(loadType);
                        // For types 0 and 1 an empty or null data list leaves the current items as
                        // they are and falls through to the empty-view check; for type 2 an empty
                        // list is handled below as the end of the data.
                        if (newMyInfoFeed != null && (loadType == 2 || !ListUtil.isEmpty(newMyInfoFeed.data))) {
                            isLoading = false;

                            switch (loadType) {
                                case 0:
                                case 1:
                                    if (loadType == 1) {
                                        refreshLayout.finishRefresh();
                                    }
                                    // A refresh clears the old items first, so page 1 replaces the
                                    // list rather than appending to it.
                                    dataList.clear();//Refresh , Clear
                                    dataList.addAll(newMyInfoFeed.data);
                                    adapter.setNewData(dataList);
                                    adapter.notifyDataSetChanged();

                                    // Fewer items than the page size means the last page; for
                                    // example, 7 items stops further load-more calls.
                                    if (newMyInfoFeed.data.size() <10) {
                                        adapter.loadMoreEnd();//没有更多
                                    }

                                    break;
                                default:
                                    // The footer is reset first, then the new page is appended, or
                                    // marked as the end if it came back empty.
                                    adapter.loadMoreComplete();
                                    if(AppUtil.isNotEmpty(newMyInfoFeed.data)) {
                                        adapter.addData(newMyInfoFeed.data);
                                        adapter.notifyDataSetChanged();
                                    }else{
                                        adapter.loadMoreEnd();//没有更多
                                    }
                                    break;
                            }
                        }
                        // Runs after every success: no data at all shows the empty view, otherwise
                        // the loading overlay is hidden.
                        if(refreshLayout != null){
                            if(AppUtil.isEmpty(adapter.getData())){
                                refreshLayout.showEmpty("暂时没有数据",null);
                            }else{
                                refreshLayout.hideLoad();
                            }
                        }
                    }

                    @Override
                    public <T extends BaseFeed> boolean onFail(T response, boolean flag) {
                        finishLoading(loadType);
                        if(loadType == 0) {
                            if(refreshLayout != null){
                                if(AppUtil.isEmpty(adapter.getData())){
                                    refreshLayout.showError(v->retryOnEmpty(loadType,v));
                                }
                            }
                        }else if(loadType == 2 ){
                            if(adapter!=null){
                                adapter.loadMoreEnd();
                            }
                        }
                        return true;
                    }

                    // Re-enters requestData with the same load type; isLoading is already cleared
                    // by finishLoading.
                    private void retryOnEmpty(int loadType, View v) {
                        requestData(loadType);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        super.onError(error);
                        finishLoading(loadType);
                        if(loadType == 0) {
                            if(refreshLayout != null){
                                if(AppUtil.isEmpty(adapter.getData())){
                                    refreshLayout.showError(v->retryOnError(loadType,v));
                                }
                            }
                        }else if(loadType == 2 ){
                            if(adapter!=null){
                                adapter.loadMoreEnd();
                            }
                        }
                    }
                    private void retryOnError(int loadType, View v) {
                        requestData(loadType);
                    }
                });

    }

    /**
     * If the layout is gone, this returns early and leaves isLoading unchanged along with the UI.
     */
    private void finishLoading(int loadType) {
        if (refreshLayout == null) {
            return;
        }
        isLoading = false;
        // Each type resets only the UI it started: the loading overlay, the refresh animation or
        // the load-more footer.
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
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears Fresco's in-memory image caches when the fragment is destroyed.
        Fresco.getImagePipeline().clearMemoryCaches();
    }


    @Override
    protected boolean isEventBusEnabled() {
        // Tells the base class this fragment does not use its event bus.
        return false;
    }

    /**
     * 当前页面没有头部View，返回null
     * @return
     */
    @Override
    public View getHeaderView() {
        return null;
    }
}
