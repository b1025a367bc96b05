/*
 * Fetches one page of advice entries from the advise_list endpoint, using the stored access token,
 * and shows them in a custom list view with pull-to-refresh. loadAdvise builds and sends the
 * request. Its callback stores the response in the shared feed field and then picks a handler by
 * the type code. For the first load and for refresh, finishRefresh sets page to 1 and
 * bindFirstPage copies the feed into dataList and installs a new adapter. appendNextPage instead
 * adds the feed to loadedList and notifies the existing adapter. Requests carry TAG so that onStop
 * can cancel them.
 */
package cn.velrenex.ui.activity.home;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.commonhyb.view.listview.CustomListView;
import cn.velrenex.dao.HaoAdviseBean;
import cn.velrenex.feed.HaoAdviseFeed;
import cn.velrenex.ui.adapter.VelrenexAdviseAdapter;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.AppUtil2;
import cn.velrenex.util.UserPrefs2;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VelrenexAdviseActivity extends BaseTSwipActivity implements SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = "VelrenexAdviseActivity";
    /**
     * Set in initData and used as the Context inside the request callbacks.
     */
    private VelrenexAdviseActivity activity;
    private CustomListView listView;
    private SwipeRefreshLayout refreshLayout;
    private VelrenexAdviseAdapter adapter;
    private HaoAdviseFeed feed;
    /**
     * The list the adapter displays; it is refilled from loadedList so the adapter sees each
     * change.
     */
    List<HaoAdviseBean> dataList = new ArrayList<HaoAdviseBean>();
    /**
     * Holds every entry received so far, across pages.
     */
    List<HaoAdviseBean> loadedList = new ArrayList<HaoAdviseBean>();
    /**
     * Sent as the "page" parameter: 0 on the first load, set to 1 after each successful first load
     * or refresh, and raised by one on each non-empty append.
     */
    private int page = 0;
    private int pageSize = 20;

    @Override
    protected void initData() {
        activity = this;
        doInitView();
    }

    private void doInitView() {
        setToolbarTitle("好孕建议");

        // These views are looked up by id, so velrenex_advise_layout must contain both ids.
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        refreshLayout.setColorScheme(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
        refreshLayout.setOnRefreshListener(this);

        listView = (CustomListView) findViewById(R.id.velrenex_advise_list);
        loadAdvise(0);
    }

    /**
     * @param type 0: first load, 1: refresh, 2: load more
     */
    private void loadAdvise(final int type) {
        // Without a network the spinner is stopped and a toast is shown, and no request is sent
        // for any type.
        if (!AppUtil.isNetworkAvailable(activity)) {
            AppUtil2.showShortToast(activity, activity.getResources().getString(R.string.no_net_connet));
            refreshLayout.setRefreshing(false);
            return;
        }
        // A load-more call returns here after the network check, without sending a request.
        if (type == 2) {
            return;
        }
        Map<String, String> mParams = new HashMap<String, String>();
        // A missing token is sent as an empty string, not left out.
        String accesstoken = UserPrefs2.getStringPref(activity, "user_accesstoken", "");
        mParams.put("accesstoken", accesstoken);
        mParams.put("page", page + "");
        mParams.put("limit", pageSize + "");

        // The TAG on the request lets onStop cancel it.
        RequestManager.request(HaoAdviseFeed.class, requestContext,
                UrlBuilder.build("api/new/user_action/advise_list", new String[0]), mParams, TAG,new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                // The feed field is stored before the switch because bindFirstPage and
                // appendNextPage read it, not the callback argument.
                feed = (HaoAdviseFeed) response;
                switch (type) {
                    case 0:
                    case 1:
                        refreshLayout.setRefreshing(false);
                        hideLoading();
                        finishRefresh();
                        break;
                    case 2:
                        appendNextPage();
                        break;
                }
            }

            @Override
            public void onError(VolleyError error) {
                refreshLayout.setRefreshing(false);
                hideLoading();
                AppUtil2.showShortToast(activity, activity.getResources().getString(R.string.post_fail));
            }

            @Override
            public <T extends BaseFeed> void onFailure(T response) {
                refreshLayout.setRefreshing(false);
                hideLoading();
            }

            @Override
            public <T extends BaseFeed> void onCache(T response) {
                // The cached feed is stored but not bound, so the list stays as it was until
                // onSuccess binds it.
                feed = (HaoAdviseFeed) response;
                refreshLayout.setRefreshing(false);
                hideLoading();
            }
        });
    }

    // 刷新完成
    private void finishRefresh() {
        listView.onRefreshComplete();
        listView.setCanLoadMore(false);
        // After a first load or refresh the next page number is 1, so a later append asks the
        // server for page 1.
        page = 1;
        // 下拉刷新后page设置为1
        bindFirstPage();
    }

    private void bindFirstPage() {
        // A missing or empty response leaves the previous rows and adapter in place.
        if (feed != null && feed.data != null && feed.data.size() > 0) {
            // loadedList becomes the feed's own list, so later appends add into it.
            loadedList = feed.data;
            listView.setOnLoadListener(null);
            listView.setCanLoadMore(false);
            listView.removiewFooterView();
            dataList.clear();
            dataList.addAll(loadedList);
            // Each successful refresh replaces the adapter, always over the same dataList
            // instance.
            adapter = new VelrenexAdviseAdapter(activity, dataList);
            listView.setAdapter(adapter);

        }
    }

    private void appendNextPage() {
        listView.onLoadMoreComplete();

        // An empty or missing page turns load-more off and leaves page unchanged.
        final boolean canLoadMore = feed != null && feed.data != null && feed.data.size() > 0;
        if (canLoadMore) {
            page++;
            loadedList.addAll(feed.data);
            dataList.clear();
            dataList.addAll(loadedList);
            // The adapter must already exist from bindFirstPage. For example, 20 loaded rows plus
            // 20 new ones give 40 rows, and page goes from 1 to 2.
            adapter.notifyDataSetChanged();
            listView.setCanLoadMore(true);
        } else {
            listView.setCanLoadMore(false);
        }
    }

    @Override
    protected void onEventComming(HaoEvent event) {
    }

    @Override
    public void onRefresh() {
        loadAdvise(1);
    }

    @Override
    protected boolean isSwipeEnabled() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.velrenex_advise_layout;
    }

    @Override
    protected View getContentView() {
        return null;
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Requests tagged TAG are cancelled whenever the activity stops.
        RequestManager.cancelRequest(requestContext, TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause so the analytics agent records this screen's session.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void readExtras(Bundle extras) {

    }
}
