/*
 * Shows one user's articles in a two-column staggered grid, paging through a feed endpoint ten
 * items at a time. initData reads the user id from the arguments, wires up the adapter, item
 * clicks and load-more, and then starts the first load. loadData and finishLoad share the page
 * counter and the loading flag, so a new load is skipped while one is pending. A response replaces
 * the list on a first load or refresh and appends to it on load-more, and the refresh layout shows
 * a loading, empty or error state based on the adapter's data. Tapping an item opens a video,
 * detail, deep-link or web page, chosen by its type and extra fields.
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

public class NewUserInfoArticleFragment extends BaseScrollableFragment {

    /**
     * Passed with each feed request as its tag.
     */
    public static final String TAG = "NewUserInfoAllFragment";

    @Bind(R.id.rv_main)
    BetterRecyclerView rvMain;
    @Bind(R.id.refresh_Layout)
    HybRefreshLayout refreshLayout;

    /**
     * The page number sent to the feed, counted from 1; first load and refresh reset it to 1, and
     * each load-more advances it before sending.
     */
    private int page = 1;
    public static final String ID_KEY = "id";
    /**
     * Holds the key text itself until newInstance or initData assigns the real id, which is sent
     * as the id query parameter.
     */
    public String userId = ID_KEY;
    private boolean loading;// 是否正在加载数据

    private RecommendAdapter adapter;
    /**
     * The list given to the adapter; first load and refresh clear and refill it in place, and
     * load-more appends through the adapter.
     */
    private List<NewMyInfoBean> articles = new ArrayList<>(); // 数据

    /**
     * Stores the id both in the field and in the arguments bundle, so initData can read it back
     * when the fragment is recreated with only its arguments.
     */
    public static NewUserInfoArticleFragment newInstance(String id) {
        NewUserInfoArticleFragment newUserAllInfoFragment = new NewUserInfoArticleFragment();
        newUserAllInfoFragment.userId = id;
        Bundle args = new Bundle();
        args.putString(ID_KEY, id);
        newUserAllInfoFragment.setArguments(args);
        return newUserAllInfoFragment;
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_new_user_info_all;
    }

    @Override
    protected void initData() {
        // A missing or null id in the arguments leaves the current field value unchanged.
        if (getArguments() != null && getArguments().getString(ID_KEY) != null) {
            userId = getArguments().getString(ID_KEY);
        }
        refreshLayout.setLayoutRefreshListener(null);

        adapter = new RecommendAdapter(articles);
        adapter.setLoadMoreView(new LoadMoreFooterView());
        // Load-more always uses type 2, which advances the page; the adapter calls it when the
        // user scrolls to the end of rvMain.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(2);
            }
        }, rvMain);

        rvMain.setLayoutManager(new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL));
        rvMain.setHasFixedSize(true);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // An empty list or an item without a type only shows a toast; otherwise the item's
                // title, if present, is logged as a statistics event before routing.
                if (articles != null && articles.size() > 0 && articles.get(position).getType() != null) {
                    if (!TextUtils.isEmpty(articles.get(position).getTitle())) {
                        StatisticsUtil.onEvent(activity, "chatroom_list", articles.get(position).getTitle());
                    }
                    NewMyInfoBean mItemBean = articles.get(position);
                    if (mItemBean != null && mItemBean.getType().equals("topic") || mItemBean.getType().equals("article")) {// 文章列表
                        // For topics and articles, a short video with a video id opens the video
                        // detail screen; anything else opens the mixed detail screen, adding the
                        // topic type when extra is present.
                        if (mItemBean.getExtra() != null && mItemBean.getExtra().getVideoType() != null && mItemBean.getExtra().getVideoType().equals("shortVideo") && mItemBean.getExtra().getVideoId() != null) {
                            Intent intent = new Intent(activity, HybVideoDetailActivity.class);
                            intent.putExtra("topic_id", articles.get(position).getId());
                            intent.putExtra("type", articles.get(position).getType());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(activity, CommixtureDetailActivity.class);
                            intent.putExtra("topic_id", articles.get(position).getId());
                            intent.putExtra("type", articles.get(position).getType());
                            if (articles.get(position).getExtra() != null) {
                                intent.putExtra("topicType", articles.get(position).getExtra().getTopicType());
                            }
                            startActivity(intent);
                        }
                    } else if (mItemBean != null && mItemBean.getType() != null && mItemBean.getType().equals("ad")) {
                        // Ads go through the deep-link helper, with an empty string for any
                        // missing first image, url or title.
                        String imgUrl = "";
                        if (mItemBean.getImages() != null && mItemBean.getImages().size() > 0 && !TextUtils.isEmpty(mItemBean.getImages().get(0))) {
                            imgUrl = mItemBean.getImages().get(0);
                        }
                        String url = "";
                        if (!TextUtils.isEmpty(mItemBean.getExtra().getUrl())) {
                            url = mItemBean.getExtra().getUrl();
                        }
                        String title = "";
                        if (!TextUtils.isEmpty(mItemBean.getTitle())) {
                            title = mItemBean.getTitle();
                        }
                        DeepLinkUtil.routeLink(activity, url, title, imgUrl);
                    } else if (mItemBean != null && mItemBean.getExtra() != null && mItemBean.getExtra().getUrl() != null) {
                        Intent intent = new Intent(activity, BaseH5Activity.class);
                        intent.putExtra(BaseH5Activity.URL_KEY, mItemBean.getExtra().getUrl());
                        intent.putExtra(BaseH5Activity.SHOW_TITLE, true);
                        intent.putExtra(BaseH5Activity.SHOW_SHARE, true);
                        startActivity(intent);
                    }

                } else {
                    ToastUtil.showTitleToast(activity, "暂无此类型");
                }
            }
        });
        rvMain.setAdapter(adapter);

        // Type 0 resets to page 1 and shows the full-screen loading state.
        loadData(0);
    }

    /**
     * 加载网络数据
     *
     * @param loadType 0 首次加载, 1 刷新, 2 加载更多
     */
    private void loadData(final int loadType) {
        // The call is dropped rather than queued; a dropped load-more leaves page unchanged,
        // because the increment happens later in this method.
        if (loading) {
            return;
        }
        switch (loadType) {
            case 0:
                page = 1;
                refreshLayout.showLoad();
                break;
            case 1:
                // With no network, a refresh stops its spinner and shows a toast; neither refresh
                // nor load-more changes page or sends a request.
                if (!NetworkUtil.isConnected((Context) activity)) {
                    if (refreshLayout != null)
                        refreshLayout.finishRefresh();
                    showShortToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                page = 1;
                break;
            case 2:
                if (!NetworkUtil.isConnected((Context) activity)) {
                    showShortToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                // Example: after the first load page is 1, so the first load-more asks for page 2.
                page++;
                break;
            default:
        }

        loading = true;

        //网络请求数据
        HashMap<String, String> queryMap = new HashMap<String, String>();
        // The query asks for this page, a fixed size of 10, the article type and the user id.
        queryMap.put("page", Integer.toString(page));
        queryMap.put("size", "10");
        queryMap.put("type", "article");
        queryMap.put("id", userId);

        RequestManager.request(NewMyInfoFeed.class, "https://api.example/elastic/v2/feeds/list", queryMap, TAG, new ResponseListener(appContext) {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                super.onSuccess(response);
                NewMyInfoFeed feed = (NewMyInfoFeed) response;
                // finishLoad runs first; it clears loading and ends the loading view, spinner or
                // load-more footer that belongs to this load type.
                finishLoad(loadType);
                // A first load or refresh that returns no items skips the update and keeps the old
                // list; load-more always goes on, so an empty page can end paging.
                if (feed != null && (loadType == 2 || !ListUtil.isEmpty(feed.data))) {
                    loading = false;
                    if (loadType == 1 || loadType == 0) {
                        if (loadType == 1) {
                            refreshLayout.finishRefresh();
                        }

                        articles.clear();
                        articles.addAll(feed.data);
                        adapter.setNewData(articles);
                        adapter.notifyDataSetChanged();

                        // Fewer than 10 items, the page size, means there is no next page; for
                        // example, 7 items ends load-more at once.
                        if (feed.data.size() < 10) {
                            adapter.loadMoreEnd();
                        }
                    } else if (loadType != 0 && loadType != 1) {
                        adapter.loadMoreComplete();

                        // An empty page marks the end of the list; a non-empty one is appended.
                        if (AppUtil.isNotEmpty(feed.data)) {
                            adapter.addData(feed.data);
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter.loadMoreEnd();
                        }
                    }
                }
                // On every success path, the layout shows the empty state if the adapter has no
                // items, and otherwise hides the loading view.
                if (refreshLayout != null) {
                    if (AppUtil.isEmpty(adapter.getData())) {
                        refreshLayout.showEmpty("暂时没有数据", null);
                    } else {
                        refreshLayout.hideLoad();
                    }
                }
            }

            @Override
            public <T extends BaseFeed> boolean onFailure(T response, boolean isCache) {
                finishLoad(loadType);
                // Only a first load that leaves the list empty shows the error view, whose retry
                // calls loadData with type 0 again; a failed load-more ends paging, and a failed
                // refresh only stops its spinner inside finishLoad.
                if (loadType == 0 && refreshLayout != null && AppUtil.isEmpty(adapter.getData())) {
                    refreshLayout.showError(view -> loadData(loadType));
                } else if (loadType == 2 && adapter != null) {
                    adapter.loadMoreEnd();
                }
                return true;
            }

            @Override
            public void onError(VolleyError error) {
                // Network errors take the same recovery path as failed responses.
                super.onError(error);
                finishLoad(loadType);
                if (loadType == 0 && refreshLayout != null && AppUtil.isEmpty(adapter.getData())) {
                    refreshLayout.showError(view -> loadData(loadType));
                } else if (loadType == 2 && adapter != null) {
                    adapter.loadMoreEnd();
                }
            }
        });
    }

    private void finishLoad(int loadType) {
        // Returns early when refreshLayout is null, as it is after unbind, and leaves loading as
        // it was.
        if (refreshLayout == null) return;

        loading = false;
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
        // The image pipeline is shared across the app, so this frees all decoded images held in
        // memory, not only this fragment's.
        Fresco.getImagePipeline().clearMemoryCaches();
    }
}
