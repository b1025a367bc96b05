/*
 * Shows a two-column staggered feed of recommended posts fetched page by page, with
 * pull-to-refresh and adapter-driven load-more, and opens a different screen per item type on tap.
 * initData builds the adapter over the items list, connects refresh to loadData(1) and load-more
 * to loadData(2), and starts with loadData(0). loadData sets the page for the request type, sends
 * a GET with page, size and tag, and its listener either replaces or appends items. The same
 * listener ends the spinners through updateRefreshState. page and items are shared by all these
 * callbacks, and a failed load-more moves page back so the same page is asked for again.
 */
package cn.velrenex.ui.fragment.home;

import android.content.Intent;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import cn.velrenex.R;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseListener;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.ui.fragment.BaseHaoFragment;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.common.ui.widget.refresh.RefreshListener2;
import cn.velrenex.common.util.ListUtil;
import cn.velrenex.common.util.NetworkUtil;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.dao.ReommemdBean;
import cn.velrenex.feed.RecommendFeed;
import cn.velrenex.ui.activity.group.CommixtureDetailActivity;
import cn.velrenex.ui.activity.group.HybVideoDetailActivity;
import cn.velrenex.ui.activity.web.BaseH5Activity;
import cn.velrenex.ui.adapter.RecommendAdapter2;
import cn.velrenex.util.banner.DeepLinkUtil;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.view.LoadMoreFooterView;
import cn.velrenex.view.recyclerview.BetterRecyclerView;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TubebabyFragment extends BaseHaoFragment {

    /**
     * Also passed to RequestManager as the request tag.
     */
    private static final String TAG = "TubebabyFragment";
    @Bind(R.id.tubebaby_rlv)
    BetterRecyclerView tubebabyRlv;
    @Bind(R.id.tubebaby_refresh)
    HybRefreshLayout tubebabyRefresh;
    //记录当前的页码
    private int page=1;
    //页面是在加载状态,默认是false
    private boolean loading;
    /**
     * Passed to the adapter's constructor. Refreshes clear and refill this list and then notify
     * the adapter, and item taps index into it by position.
     */
    private List<ReommemdBean> items=new ArrayList<>();
    private RecommendAdapter2 adapter;
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_tubebaby;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void initData() {
        // The refresh layout's own load-more is switched off. Paging is driven instead by the
        // adapter's load-more listener registered below.
        tubebabyRefresh.setCanLoadMore(false);
        adapter = new RecommendAdapter2(items);
        adapter.setLoadMoreView(new LoadMoreFooterView());
        tubebabyRefresh.setLayoutRefreshListener(new RefreshListener2() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                loadData(1);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(2);
            }

        }, tubebabyRlv);
        // Two vertical columns of staggered items.
        tubebabyRlv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        tubebabyRlv.setHasFixedSize(true);
        tubebabyRlv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Guards against an empty list and a null item before the position is used.
                if (items.size() > 0 && items.get(position) != null) {
                    if (!TextUtils.isEmpty(items.get(position).getTitle())) {
                        //埋点   社区帖子的点击
                        StatisticsUtil.trackClick(activity,"chatroom_list",items.get(position).getTitle());
                    }

                ReommemdBean itemReommemdBean = items.get(position);
                // topic and article items open the short-video screen when the extra has videoType
                // "shortVideo" and a video id, and the mixed detail screen otherwise. An "ad" item
                // is routed through DeepLinkUtil. Any other item with an extra URL opens a
                // full-screen web page. Items matching none of these do nothing.
                if (itemReommemdBean!=null&&("topic".equals(itemReommemdBean.getType())||"article".equals(itemReommemdBean.getType()))){
                    if (itemReommemdBean.getExtra()!=null&&itemReommemdBean.getExtra().getVideoType()!=null&&itemReommemdBean.getExtra().getVideoType().equals("shortVideo")&&itemReommemdBean.getExtra().getVideoId()!=null){
                        Intent intent=new Intent(activity, HybVideoDetailActivity.class);
                        intent.putExtra("topic_id",items.get(position).getId());
                        intent.putExtra("type",items.get(position).getType());
                        startActivity(intent);
                    }else {
                        Intent intent=new Intent(activity, CommixtureDetailActivity.class);
                        intent.putExtra("topic_id",items.get(position).getId());
                        intent.putExtra("type",items.get(position).getType());
                        if (itemReommemdBean.getExtra()!=null) {
                            intent.putExtra("topicType",items.get(position).getExtra().getTopicType());
                        }
                        startActivity(intent);
                    }


                }else if(itemReommemdBean!=null&&itemReommemdBean.getType() !=null&&itemReommemdBean.getType().equals("ad")){
                    // Falls back to an empty string when the ad has no first image, just as the
                    // URL and title do below.
                    String img = "";
                    if(itemReommemdBean.getImages()!=null&&!itemReommemdBean.getImages().isEmpty()&&!TextUtils.isEmpty(itemReommemdBean.getImages().get(0))){
                        img = itemReommemdBean.getImages().get(0);
                    }
                    DeepLinkUtil.routeLink(activity, itemReommemdBean.getExtra()==null||TextUtils.isEmpty(itemReommemdBean.getExtra().getUrl()) ? "" :  itemReommemdBean.getExtra().getUrl(),
                            TextUtils.isEmpty(itemReommemdBean.getTitle()) ? "" :  itemReommemdBean.getTitle(),img);
                }else if(itemReommemdBean!=null&&itemReommemdBean.getExtra()!=null&&itemReommemdBean.getExtra().getUrl()!=null){
                    Intent intent=new Intent(activity, BaseH5Activity.class);
                    intent.putExtra(BaseH5Activity.EXTRA_URL,itemReommemdBean.getExtra().getUrl());
                    intent.putExtra(BaseH5Activity.EXTRA_SHOW_TITLE, true);
                    intent.putExtra(BaseH5Activity.EXTRA_IS_FULL_SCREEN, true);
                    startActivity(intent);
                }
                    }
            }
        });
        // Initial load; it resets page to 1 and shows the loading view.
        loadData(0);
        StatisticsUtil.track(activity,"forum_index","view", "", "", "");
    }
    // type: 0 首次加载, 1 下拉刷新, 2 加载更多
    private void loadData(final int type) {
        // Type 0 skips the network check. Types 1 and 2 return early when offline: refresh stops
        // its spinner, load-more is marked failed, and neither changes page. Example: after the
        // first load page is 1, load-more raises it to 2, and a failed response brings it back to
        // 1.
        switch (type) {
            case 0:
                page = 1;
                tubebabyRefresh.showLoad();
                break;

            case 1:
                if (!NetworkUtil.isNetworkAvailable(activity)) {
                    if (tubebabyRefresh != null) {
                        tubebabyRefresh.finishRefresh();
                    }
                    showShortToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                page = 1;
                break;

            case 2:
                if (!NetworkUtil.isNetworkAvailable(activity)) {
                    adapter.loadMoreFail();
                    showShortToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                page++;
                break;
        }
        loading = true;
        HashMap<String, String> params = new HashMap<>();
        params.put("page", Integer.toString(page));
        // Twenty items per page.
        params.put("size", "20");
        params.put("tag", "\u8bd5\u7ba1\u5a74\u513f");
        // GET request; results arrive on the listener below, which branches on the captured type.
        RequestManager.get(RecommendFeed.class, "https://cloud.example/elastic/v2/feeds",params, TAG,
                new ResponseListener(appContext) {
                    @SuppressWarnings("unchecked")
                    @Override
                    public <T extends BaseFeed> void onSuccess(T response) {
                        super.onSuccess(response);
                        RecommendFeed newsFeed = (RecommendFeed) response;
                        // Ends the loading indicator for this request type before the data is
                        // looked at, so it also stops when the page comes back empty.
                        updateRefreshState(type);
                        if (newsFeed != null && !ListUtil.isEmpty(newsFeed.getData())) {
                            loading = false;
                            // First load and refresh replace the whole list, while load-more
                            // appends to the adapter.
                            if (type == 1 || type == 0) {
                                if (type == 1 && tubebabyRefresh != null) {
                                    tubebabyRefresh.finishRefresh();
                                }
                                items.clear();
                                items.addAll(newsFeed.getData());
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.loadMoreComplete();
                                if (AppUtil.isNotEmpty(newsFeed.getData())) {
                                    adapter.addData(newsFeed.getData());
                                } else {
                                    adapter.loadMoreEnd();
                                }
                            }
                            adapter.notifyDataSetChanged();
                        } else if (type == 2 && adapter != null) {
                            adapter.loadMoreEnd();
                        }
                    }

                    @Override
                    public <T extends BaseFeed> boolean onResponseError(T response, boolean isCache) {
                        updateRefreshState(type);
                        // The full error view with a retry only appears on a failed first load
                        // while the list is still empty. Otherwise the existing items stay
                        // visible.
                        if (type == 0 && tubebabyRefresh != null && AppUtil.isEmpty(adapter.getData())) {
                            tubebabyRefresh.showError(view -> retryOnResponseError(type, view));
                        } else if (type == 2 && adapter != null) {
                            // Undoes the increment made in loadData, so the next load-more asks
                            // for the same page again.
                            page--;
                            adapter.loadMoreFail();
                        }
                        return true;
                    }

                    // Retry repeats the request with the same type, so a first-load retry resets
                    // page to 1 again.
                    private void retryOnResponseError(int type, View view) {
                        loadData(type);
                    }

                    // Network-level failures get the same handling as error responses; super
                    // passes them to onResponseError, which moves page back.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        super.onErrorResponse(error);
                        updateRefreshState(type);
                        if (type == 0 && tubebabyRefresh != null && AppUtil.isEmpty(adapter.getData())) {
                            tubebabyRefresh.showError(view -> retryOnVolleyError(type, view));
                        } else if (type == 2 && adapter != null) {
                            adapter.loadMoreFail();
                        }
                    }

                    private void retryOnVolleyError(int type, View view) {
                        loadData(type);
                    }
                });
    }
    /**
     * 更新刷新状态
     */
    private void updateRefreshState(int type) {
        if (tubebabyRefresh == null) {
            return;
        }
        switch (type) {
            case 0:
                tubebabyRefresh.hideLoad();
                break;

            case 1:
                tubebabyRefresh.finishRefresh();
                break;

            case 2:
                adapter.loadMoreComplete();
                break;
        }
    }


}
