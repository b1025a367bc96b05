/*
 * Shows a paged list of service items from the feed search endpoint, filtered by the source,
 * location and tags read from the launching bundle. getBundleExtras fills those filter strings
 * before initViews wires up pull-to-refresh, the load-more footer and the adapter, then starts the
 * first load. All loads go through loadData with an action type: 0 is the first load with a
 * full-screen loader, 1 is pull-to-refresh and 2 is the next page. The shared loading flag blocks
 * new calls while a request is pending and is cleared by onLoadComplete, the no-network path or
 * onStop; results either replace or extend the adapter's data.
 */
package cn.velrenex.ui.activity.advisory;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.common.ui.widget.refresh.RefreshListener2;
import cn.velrenex.common.util.NetworkUtil;
import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.feed.SearchResultFeed;
import cn.velrenex.ui.adapter.ServiceGoodsAdapter;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.view.LoadMoreFooterAltView;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collection;

public class ServiceGoodsListActivity extends BaseTSwipActivity {

    /**
     * Doubles as the request tag, so onStop can cancel only this screen's pending requests.
     */
    public static final String TAG = "ServiceGoodsListActiv";
    /**
     * Bundle keys read in getBundleExtras; a missing key yields an empty string.
     */
    public static String TITLE_KEY = "service_goods_list_title";
    public static String SOURCE_KEY = "service_goods_list_source";
    public static String TAGS_KEY = "service_goods_list_tags";
    public static String REGIONS_KEY = "service_goods_list_regions";

    @Bind(R.id.refresh_Layout)
    HybRefreshLayout refresh_Layout;
    @Bind(R.id.rv_main)
    RecyclerView rv_main;

    private ServiceGoodsAdapter adapter;

    /**
     * True while a request is pending; loadData returns at once while it is set, so a refresh and
     * a load-more cannot overlap.
     */
    private boolean loading;

    /**
     * One-based page sent to the server: reset to 1 by actions 0 and 1, raised before an action 2
     * request and lowered again when that request fails.
     */
    private int pageNum = 1;

    private String title = "";
    private String source = "";
    private String tags = "";
    private String regions = "";

    @Override
    protected void initViews() {
        setTitleText(title);
        // Pull-to-refresh uses action 1, which resets to page 1 without showing the full-screen
        // loader.
        refresh_Layout.setLayoutRefreshListener(new RefreshListener2() {
            @Override
            public void onRefresh() {
                loadData(1);
            }
        });
        adapter = new ServiceGoodsAdapter();
        adapter.setLoadMoreView(new LoadMoreFooterAltView());
        // Scrolling to the footer asks for the next page through action 2.
        adapter.setOnLoadMoreListener(() -> {
            loadData(2);
        }, rv_main);
        adapter.openLoadAnimation();
        rv_main.setAdapter(adapter);
        rv_main.setLayoutManager(new LinearLayoutManager(context));
        rv_main.setHasFixedSize(true);
        loadData(0);
    }

    protected void loadData(final int actionType) {
        // The flag is set before the network check so that a re-entrant call made during this
        // method is ignored.
        if (loading) return;
        loading = true;
        // With no network the flag is cleared again, and the retry view reloads as a first load
        // (action 0).
        if (!NetworkUtil.isNetworkAvailable(context)) {
            // Let the retry button start a new load
            loading = false;
            refresh_Layout.showNoNet((view) -> {
                reload(view);
            });
            return;
        }
        if (actionType == 0) {
            refresh_Layout.showLoad();
            pageNum = 1;
        } else if (actionType == 1) {
            pageNum = 1;
        } else if (actionType == 2) {
            pageNum++;
        }
        // Source and regions are encoded only when non-empty, so otherwise their parameters are
        // sent with an empty value; tags are always encoded.
        String encodeSource = "";
        String encodeLocations = "";
        String encodeTags = "";
        try {
            URLEncoder.encode(title, "UTF-8");
            if (!TextUtils.isEmpty(source))
                encodeSource = URLEncoder.encode(source, "UTF-8");
            if (!TextUtils.isEmpty(regions))
                encodeLocations = URLEncoder.encode(regions, "UTF-8");
            encodeTags = URLEncoder.encode(tags, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // For example, a second load-more gives limit=20&page=3 followed by the encoded source,
        // location and tags.
        String url = ApiEndpoints.buildApiUrl("/feed/search?", new String[0])
                + "type=service&limit=20&page="
                + pageNum
                + "&source="
                + encodeSource
                + "&location="
                + encodeLocations
                + "&tags="
                + encodeTags;
        RequestManager.sendRequest(SearchResultFeed.class, requestContext, url, TAG, new ResponseCallback() {

            @Override
            public <T extends BaseFeed> void onSuccess(T t) {
                // Runs before any branch, so the indicators stop and the flag clears whatever the
                // outcome.
                onLoadComplete(actionType);
                SearchResultFeed resultFeed = (SearchResultFeed) t;
                // A null feed shows an error screen only on the first load; its retry repeats the
                // same action type.
                if (resultFeed == null) {
                    if (actionType == 0 && refresh_Layout != null) {
                        refresh_Layout.showError((view) -> {
                            retryAfterNullFeed(actionType, view);
                        });
                    }
                    return;
                }
                // For the first load or a refresh, an empty result shows the empty state, naming
                // the title when one was given. For a next page it just marks the end of the list.
                if (resultFeed.data == null
                        || AppUtil.isEmpty(resultFeed.data.service)) {
                    if (actionType == 0 || actionType == 1) {
                        if (refresh_Layout != null) {
                            if (!TextUtils.isEmpty(title))
                                refresh_Layout.showEmpty("与“" + title + "“相关的服务很快就有了，先去看看别的吧~", null);
                            else
                                refresh_Layout.showEmpty("相关的服务很快就有了，先去看看别的吧~", null);
                        }
                    } else
                        adapter.loadMoreEnd();
                    return;
                }
                switch (actionType) {
                    case 0:
                    case 1:
                        adapter.setNewData(resultFeed.data.service);
                        break;
                    case 2:
                        adapter.addData((Collection) resultFeed.data.service);
                        adapter.loadMoreComplete();
                        break;
                }
                // A page smaller than the requested limit of 20 means there are no more pages; for
                // example, 12 items end paging right after they are shown.
                if (resultFeed.data.service.size() < 20)
                    adapter.loadMoreEnd();
            }

            private void retryAfterNullFeed(int actionType, View view) {
                loadData(actionType);
            }

            @Override
            public <T extends BaseFeed> void onFailure(T t) {
                onLoadComplete(actionType);
                // Only the first load gets a full error screen. A failed next page lowers pageNum
                // so that the next scroll asks for the same page again. A failed refresh only
                // stops its indicator.
                if (actionType == 0 && refresh_Layout != null) {
                    refresh_Layout.showError((view) -> {
                        retryAfterFailure(actionType, view);
                    });
                } else if (actionType == 2) {
                    pageNum--;
                    adapter.loadMoreComplete();
                }
            }

            private void retryAfterFailure(int actionType, View view) {
                loadData(actionType);
            }

            @Override
            public void onError(VolleyError volleyError) {
                onLoadComplete(actionType);
                // Same handling as onFailure, but for transport-level errors reported by Volley.
                if (actionType == 0 && refresh_Layout != null) {
                    refresh_Layout.showError((view) -> {
                        retryAfterError(actionType, view);
                    });
                } else if (actionType == 2) {
                    pageNum--;
                    adapter.loadMoreComplete();
                }
            }

            private void retryAfterError(int actionType, View view) {
                loadData(actionType);
            }
        });
    }

    private void reload(View v) {
        loadData(0);
    }

    /**
     * The flag is cleared only while the layout still exists. Action 0 hides the loader, action 1
     * ends the refresh animation, and action 2 leaves the layout unchanged because the adapter
     * manages its own footer.
     */
    private void onLoadComplete(int actionType) {
        if (refresh_Layout == null)
            return;
        loading = false;

        switch (actionType) {
            case 0:
                refresh_Layout.hideLoad();
                break;
            case 1:
                refresh_Layout.finishRefresh();
                break;
        }
    }


    @Override
    protected void onEventComming(HaoEvent event) {

    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.layout_only_recycle_refresh;
    }

    @Override
    protected boolean isBindEventBusHere() {
        // Not registered on the event bus, so onEventComming never needs to handle anything.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records a view event on every resume; the MobclickAgent resume and pause calls are
        // paired to time the screen.
        StatisticsUtil.track(context, "service_prefer", "view", "", "", "");
        MobclickAgent.onResume(this);       //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels pending requests and clears the flag, so a later load is not blocked by a
        // callback that will never arrive.
        RequestManager.cancelRequests(requestContext, TAG);
        loading = false;
    }


    @Override
    protected void getBundleExtras(Bundle savedInstanceState) {
        // Missing keys fall back to empty strings. An empty title gives the generic empty message,
        // and empty source or regions are not encoded.
        title = savedInstanceState.getString(TITLE_KEY, "");
        source = savedInstanceState.getString(SOURCE_KEY, "");
        tags = savedInstanceState.getString(TAGS_KEY, "");
        regions = savedInstanceState.getString(REGIONS_KEY, "");
    }

    @Override
    protected View getLoadingTargetView() {
        // The refresh layout is where the base class shows its loading states.
        return refresh_Layout;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
