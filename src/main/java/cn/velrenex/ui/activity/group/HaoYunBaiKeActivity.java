/*
 * Shows a paged list of articles under a fixed header, and opens the tapped article in a web
 * screen. initView sets up the refresh layout, header, adapter and click handler, then starts the
 * first load. loadData builds a page request, and its callbacks fill foundList, which the adapter
 * reads, then close the matching progress indicator through updateRefreshState. pageNumber is the
 * shared paging cursor: it is reset to 1 on first load and refresh, advanced on load more, and
 * rolled back when that load fails.
 */
package cn.velrenex.ui.activity.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import cn.velrenex.R;
import cn.velrenex.common.net.request.FeedCallback;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.common.ui.widget.refresh.RefreshListener;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.dao.FoundBean;
import cn.velrenex.feed.FoundFeed;
import cn.velrenex.ui.activity.web.ArticleWebActivity;
import cn.velrenex.ui.activity.web.BaseH5Activity;
import cn.velrenex.ui.adapter.HaoYunBaiKeAdapter;
import cn.velrenex.ui.adapter.head.BaiKeHead;
import cn.velrenex.util.AppUtil;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HaoYunBaiKeActivity extends BaseTSwipActivity {
    @Bind(R.id.lv_baike)
    ListView lv_baike;
    @Bind(R.id.refresh_Layout)
    HybRefreshLayout refresh_Layout;

    /**
     * Also used as the request tag, so onStop can cancel this screen's pending requests.
     */
    public static final String TAG = "HaoYunBaiKeActivity";
    private HaoYunBaiKeAdapter adapter;
    /**
     * Shared with the adapter and changed in place, so each change is followed by
     * notifyDataSetChanged.
     */
    private List<FoundBean> foundList = new ArrayList<>();
    /**
     * Sent as the tab query parameter and as the last URL segment, and also given to the adapter.
     */
    private String tab = "found_dayread";
    private int pageNumber = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_baike;
    }

    @Override
    protected void initBundle(Bundle savedInstanceState) {

    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    protected void initView() {
        setTitleText("好孕百科");
        refresh_Layout.setCanLoadMore(true);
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
            public void onRefreshComplete() {

            }

            @Override
            public void onLoadMoreComplete() {

            }
        });
        adapter = new HaoYunBaiKeAdapter(mContext, foundList, tab);
        // The header is added before setAdapter and is not selectable, so item positions in the
        // click handler are shifted by one.
        lv_baike.addHeaderView(new BaiKeHead(mContext).getView(), null, false);
        lv_baike.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With one header, valid item positions run from 1 to size. For example, with 20
                // items, position 20 maps to index 19, and anything above it is ignored.
                if (position > foundList.size()) {
                    return;
                }
                // position 0 is the list header
                FoundBean bean = foundList.get(position - 1);
                if (bean == null) {
                    return;
                }
                Intent intent = new Intent(mContext, ArticleWebActivity.class);
                // The article link is used both as the page to load and as the share link.
                intent.putExtra(BaseH5Activity.EXTRA_URL, bean.art_refer);
                intent.putExtra(BaseH5Activity.EXTRA_SHOW_TITLE, true);
                intent.putExtra(BaseH5Activity.EXTRA_FULL_SCREEN, true);
                intent.putExtra(BaseH5Activity.EXTRA_ID, bean.id);
                intent.putExtra(BaseH5Activity.EXTRA_TITLE, bean.art_title);
                intent.putExtra(BaseH5Activity.EXTRA_IMAGE, bean.art_img);
                intent.putExtra(BaseH5Activity.EXTRA_SHARE_URL, bean.art_refer);
                startActivity(intent);
            }
        });
        lv_baike.setAdapter(adapter);
        loadData(0);
    }

    /**
     * @param type 0 first load, 1 pull to refresh, 2 load more
     */
    private void loadData(final int type) {
        // True only for the first load, and passed to the request call.
        boolean isShowNumber = false;
        switch (type) {
            // The first load does no network check. When offline with an empty cache,
            // onCacheLoaded shows the no-network view instead.
            case 0:
                pageNumber = 1;
                isShowNumber = true;
                break;
            case 1:
                // Offline, the spinner is closed at once and no request is sent, which leaves
                // pageNumber untouched.
                if (!AppUtil.isNetworkConnected(mContext)) {
                    refresh_Layout.finishRefresh();
                    showToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                pageNumber = 1;
                break;
            case 2:
                if (!AppUtil.isNetworkConnected(mContext)) {
                    refresh_Layout.finishLoadMore();
                    showToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                // Advanced before the request. onFail and onError undo it, so a retry asks for the
                // same page.
                pageNumber++;
                break;
        }
        Map<String, String> map = new HashMap<>();
        map.put("page", pageNumber + "");
        map.put("limit", "20");
        map.put("tab", tab);


        String url = UrlBuilder.buildUrl("api/v1/news/", tab);
        RequestManager.request(FoundFeed.class, mActivity, url, map, "", isShowNumber, TAG, new FeedCallback() {
            @Override
            public <T extends BaseFeed> boolean onCacheLoaded(T response) {
                // Cached data, when not empty, replaces the list. An empty or absent cache shows
                // the loading view when online, or a no-network view whose click retries the first
                // load.
                FoundFeed feed = (FoundFeed) response;
                if (feed == null || AppUtil.isEmpty(feed.data)) {
                    if (AppUtil.isNetworkConnected(mContext)) {
                        showLoadingView();
                    } else {
                        showNoNetView(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadData(0);
                            }
                        });
                    }
                } else {
                    foundList.clear();
                    foundList.addAll(feed.data);
                    adapter.notifyDataSetChanged();
                }
                // Returns true only when offline.
                return !AppUtil.isNetworkConnected(mContext);
            }

            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                updateRefreshState(type);
                FoundFeed feed = (FoundFeed) response;
                // Load more is switched off, then back on only when exactly 20 items came back.
                // For example, a page of 13 means the last page was reached.
                refresh_Layout.setCanLoadMore(false);
                if (AppUtil.isNotEmpty(feed.data)) {
                    if (feed.data.size() == 20) {
                        refresh_Layout.setCanLoadMore(true);
                    }
                } else {
                    // Null or empty data becomes an empty list, so the addAll below cannot be
                    // handed null.
                    feed.data = new ArrayList<>();
                }
                // Cases 0 and 1 have no break, so they clear the list and then fall into case 2's
                // append. Load more only appends.
                switch (type) {
                    case 0:
                    case 1:
                        foundList.clear();
                    case 2:
                        foundList.addAll(feed.data);
                        break;
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public <T extends BaseFeed> void onFail(T response) {
                // Undoes loadData's increment. For example, a failed page 3 sets pageNumber back
                // to 2, and the next load more asks for 3 again.
                if (type == 2) {
                    pageNumber--;
                }
                updateRefreshState(type);
            }

            @Override
            public void onError(VolleyError error) {
                if (type == 2) {
                    pageNumber--;
                }
                updateRefreshState(type);
            }
        });


    }

    /**
     * Ends whichever indicator the load type started. The null check covers callbacks that arrive
     * after the binder has cleared the fields.
     */
    private void updateRefreshState(int type) {
        if (refresh_Layout == null) {
            return;
        }
        switch (type) {
            case 0:
                hideLoadingView();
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
    protected View getLoadingTargetView() {
        return refresh_Layout;
    }


    @Override
    protected void onEventComming(HaoEvent event) {

    }


    @Override
    public void onResume() {
        super.onResume();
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
        RequestManager.cancel(mActivity, TAG);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
