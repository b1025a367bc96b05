/*
 * Lists the user's collected news articles with pull-to-refresh and load-more, twenty per page,
 * and opens an article web page on tap. initData wires the refresh listener and the list, then
 * makes the first load. Every load passes through loadData with a type code (0 first load, 1
 * refresh, 2 load more), and the callback keeps that code to decide how results are merged.
 * Requests go through a cached GET, so cached data can fill the list before the network reply
 * arrives. stopLoading ends whichever indicator the type used, and onStop cancels the requests
 * made under TAG.
 */
package cn.velrenex.ui.fragment.my;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.http.request.HttpManager;
import cn.velrenex.common.net.http.RequestCallback;
import cn.velrenex.common.ui.fragment.BaseHaoFragment;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.common.ui.widget.refresh.RefreshListener;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.common.util.ListUtil;
import cn.velrenex.common.util.NetworkUtil;
import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.dao.FoundBean;
import cn.velrenex.feed.FoundFeed;
import cn.velrenex.ui.activity.web.ArticleWebActivity;
import cn.velrenex.ui.activity.web.BaseH5Activity;
import cn.velrenex.ui.adapter.HaoYunBaiKeAdapter;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 文章Fragment
 */
public class CollectArticleListFragment extends BaseHaoFragment{

    public static final String TAG="CollectArticleListFragment";

    @Bind(R.id.lv_main)
    ListView lv_main;

    @Bind(R.id.refresh_Layout)
    HybRefreshLayout refresh_Layout;

    private HaoYunBaiKeAdapter adapter;

    /**
     * Page to request next. First load and refresh set it to 1, and each success raises it by one,
     * so after page 1 succeeds a load-more asks for page 2.
     */
    private int page = 0;
    /**
     * Shared by the adapter, the click handler and the callbacks, and always updated in place.
     */
    private List<FoundBean> foundList = new ArrayList<>();
    private boolean needReload;


    public static CollectArticleListFragment newInstance () {
        return new CollectArticleListFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_only_list_refresh;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void initData() {
        // Both refresh and load-more come from the refresh layout; the finish hooks do nothing.
        refresh_Layout.setLayoutRefreshListener(new RefreshListener() {

            @Override
            public void onRefresh() {
                loadData(1);
            }

            @Override
            public void onLoadMore() {
                loadData(2);
            }

            @Override
            public void onFinishRefresh() {
            }

            @Override
            public void onFinishLoadMore() {
            }
        });

        // 初始化listview
        adapter = new HaoYunBaiKeAdapter(activity, foundList,"found_save");
        lv_main.setAdapter(adapter);
        lv_main.setOnItemClickListener((parent, view, position, id) -> {
            // Positions past the end of the current list are ignored.
            if (position >= foundList.size()) {
                return;
            }
            FoundBean bean = foundList.get(position);
            Intent intent = new Intent(activity, ArticleWebActivity.class);
            // The article's art_refer url is both the page to open and the share url, and the
            // screen is told that the article is already collected.
            intent.putExtra(BaseH5Activity.EXTRA_URL, bean.art_refer);
            intent.putExtra(BaseH5Activity.EXTRA_SHOW_SHARE, true);
            intent.putExtra(BaseH5Activity.EXTRA_COLLECTED, true);
            intent.putExtra(BaseH5Activity.EXTRA_ARTICLE_ID, bean.id);
            intent.putExtra(BaseH5Activity.EXTRA_TITLE, bean.art_title);
            intent.putExtra(BaseH5Activity.EXTRA_SHARE_IMAGE, bean.art_img);
            intent.putExtra(BaseH5Activity.EXTRA_SHARE_URL,bean.art_refer);
            startActivity(intent);
        });
        loadData(0);
    }

    /**
     * Checks the network for each type, sets page and firstLoad, then requests the collect list.
     * Load-more keeps the current page, which the last success has already raised.
     */
    private void loadData(final int type) {
        boolean firstLoad;
        switch (type) {
            case 0:
                if (!NetworkUtil.isNetworkAvailable(activity)) {
                    // When offline on the first load, the no-network view is shown, and its retry
                    // calls loadData(0) again.
                    refresh_Layout.showNoNet(this::retryLoad);
                    return;
                }
                page = 1;
                // firstLoad is true only for this case and is passed on to getWithCache.
                firstLoad = true;
                break;
            case 1:
                if (!NetworkUtil.isNetworkAvailable(activity)) {
                    refresh_Layout.finishRefresh();
                    showShortToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                page = 1;
                firstLoad = false;
                break;
            case 2:
                if (!NetworkUtil.isNetworkAvailable(activity)) {
                    refresh_Layout.finishLoadMore();
                    showShortToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                firstLoad = false;
                break;
            default:
                firstLoad = false;
                break;
        }

        String url = ApiEndpoints.buildApiUrl("/topic/collect/list", new String[0]);
        HashMap<String, String> params = new HashMap<>();
        // The current user's access token and the fixed type news select the list.
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("type", "news");
        params.put("page", page + "");
        params.put("limit", 20 + "");

        HttpManager.getWithCache(
                FoundFeed.class,
                appContext,
                url,
                params,
                "news",
                firstLoad,
                TAG,
                new RequestCallback() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T feed) {
                        FoundFeed f = (FoundFeed) feed;
                        // Raised on every success, including an empty page.
                        page++;
                        stopLoading(type);
                            // Null or empty data is replaced by an empty list, so the size check
                            // and addAll below have a list to work on.
                            if (ListUtil.isEmpty(f.data)) {
                                f.data = new ArrayList<>();
                            }
                            // Stops here once the view is unbound; page has already been raised.
                            if (refresh_Layout == null) {
                                return;
                            }
                            // The request asks for 20 items, so a full page may mean more follow:
                            // 20 items turn load-more on, while 7 turn it off.
                            refresh_Layout.setCanLoadMore(f.data.size() >= 20);

                        // Cases 0 and 1 fall through into case 2, so they clear the list and then
                        // refill it, while load-more only appends.
                        switch (type) {
                            case 0:
                            case 1:
                                foundList.clear();
                            case 2:
                                foundList.addAll(f.data);

                        }
                        adapter.notifyDataSetChanged();

                        // After merging, an empty list shows the empty view with its message;
                        // otherwise the loading view is hidden.
                        if (ListUtil.isEmpty(foundList)) {
                            refresh_Layout.showEmpty("您还没有收藏文章", null);
                        } else {
                            refresh_Layout.hideLoad();
                        }
                    }

                    @Override
                    public <T extends BaseFeed> boolean onCache(T bs) {
                        FoundFeed f = (FoundFeed) bs;
                        if (f == null || ListUtil.isEmpty(f.data)) {
                            if (NetworkUtil.isNetworkAvailable(activity)) {
                                refresh_Layout.showLoad();
                            } else {
                                needReload = true;
                                refresh_Layout.showNoNet(this::reloadOnNoNet);
                            }
                        } else {
                            foundList.clear();
                            foundList.addAll(f.data);
                            adapter.notifyDataSetChanged();
                        }
                        return !NetworkUtil.isNetworkAvailable(activity);
                    }

                    private void reloadOnNoNet(View view) {
                        loadData(0);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        stopLoading(type);
                    }

                    @Override
                    public <T extends BaseFeed> void onFailure(T res) {
                        stopLoading(type);
                    }
                });

    }

    private void retryLoad(View view) {
        loadData(0);
    }

    /**
     * Ends the indicator that matches the type, unless the view has already been unbound.
     */
    private void stopLoading(int type) {
        if (refresh_Layout == null) {
            return;
        }
        needReload = true;
        switch (type) {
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
    public void onStop() {
        super.onStop();
        // Cancels the requests that were made under TAG when the fragment stops.
        HttpManager.cancel(appContext, TAG);
    }

}
