/*
 * Shows a paged feed list for one tag that is read from the launching intent's extras.
 * getBundleExtras must have filled tagBean before initViews runs, because initViews closes the
 * screen when the tag or its id is missing. Pull-down refresh, the layout's load-more and the
 * adapter's load-more footer all route to loadFeeds with type 0 (first load), 1 (refresh) or 2
 * (load more). loadFeeds and its response callbacks share pageIndex: types 0 and 1 reset it to 1,
 * each success advances it, so the next load-more requests the following page. updateRefreshState
 * ends the indicator matching the type after every outcome.
 */
package cn.velrenex.ui.activity.home;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseListener;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.common.ui.widget.refresh.RefreshListener2;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.common.util.ListUtil;
import cn.velrenex.common.util.NetworkUtil;
import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.commonhyb.dao.GroupTagBean;
import cn.velrenex.feed.HomeFeedFeed;
import cn.velrenex.ui.adapter.HomeFeedAdapter;
import cn.velrenex.view.LoadMoreFooterView;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class TagFeedsActivity extends BaseTSwipActivity {

    public static final String TAG = "TagFeedsActivity";
    /**
     * Extra key for the Parcelable GroupTagBean read in getBundleExtras.
     */
    public static String KEY_TAG_INFO = "tag_info";
    /**
     * Extra key for the string sent as the "type" request parameter.
     */
    public static String KEY_TAG_TYPE = "tag_type";

    @Bind(R.id.rv_main)
    RecyclerView rv_main; //主要内容展示
    @Bind(R.id.refresh_Layout)
    HybRefreshLayout refresh_Layout; //刷新控件

    /**
     * The initial 0 is never sent, because every first load or refresh sets it to 1 before the
     * request is built.
     */
    private int pageIndex = 0;// 翻页
    private GroupTagBean tagBean; //标签
    /**
     * Overwritten by the extra in getBundleExtras, and it becomes null if that extra is absent.
     */
    private String tagType = "";
    private HomeFeedAdapter adapter; //数据适配器

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_only_recycle_refresh;
    }

    @Override
    protected void getBundleExtras(Bundle savedInstanceState) {
        tagBean = savedInstanceState.getParcelable(KEY_TAG_INFO);
        tagType = savedInstanceState.getString(KEY_TAG_TYPE);
    }

    @Override
    protected void initViews() {
        // No request can be built without a tag id, so the screen finishes and skips the remaining
        // setup.
        if(tagBean == null || TextUtils.isEmpty(tagBean.getId())){
            finish();
            return;
        }
        // A level of 0 is overwritten with 3 on tagBean before the title is set.
        if(tagBean.getLevel() == 0){
            tagBean.setLevel(3);
        }
        setTitleText(tagBean.getName());
        // The layout's two gestures map to refresh (type 1) and load more (type 2).
        refresh_Layout.setLayoutRefreshListener(new RefreshListener2() {
            @Override
            public void onRefresh() {
                loadFeeds(1);
            }

            @Override
            public void onLoadMore() {
                loadFeeds(2);
            }
        });
        adapter = new HomeFeedAdapter();
        adapter.setLoadMoreView(new LoadMoreFooterView());
        // Reaching the adapter's footer also loads more, so type 2 can start either from the
        // layout or from the adapter.
        adapter.setOnLoadMoreListener(() -> loadMore(), rv_main);
        adapter.bindToRecyclerView(rv_main);
        rv_main.setBackgroundColor(ContextCompat.getColor(context, R.color.background));
        rv_main.setAdapter(adapter);
        rv_main.setLayoutManager(new LinearLayoutManager(context));
        loadFeeds(0);
    }


    /**
     * 加载更多数据
     */
    private void loadMore() {
        loadFeeds(2);
    }

    /**
     * 获取标签下的动态数据
     * @param type 0 is first 1 refresh 2 loadmore
     */
    private void loadFeeds(int type) {
        // Without a network, type 0 shows a no-network page whose retry repeats type 0, while
        // types 1 and 2 stop their own indicator and show a toast. Type 2 keeps the current
        // pageIndex.
        switch (type) {
            case 0:
                if (!NetworkUtil.isNetworkAvailable(context)) { //无网络状态
                    refresh_Layout.showNoNet(v -> onRetryClick(v));
                    return;
                }
                refresh_Layout.showLoad();
                pageIndex = 1;
                break;
            case 1:
                if (!NetworkUtil.isNetworkAvailable(context)) {
                    refresh_Layout.finishRefresh();
                    showToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                pageIndex = 1;
                break;
            case 2:
                if (!NetworkUtil.isNetworkAvailable(context)) {
                    refresh_Layout.finishLoadMore();
                    showToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                break;
        }
        String url = ApiEndpoints.buildApiUrl("/feed/search_feeds_tag", new String[0]);
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("tag_id", tagBean.getId());
        // Page and a fixed limit of 20 are sent; the limit matches the last-page check in
        // onSuccess.
        params.put("page", pageIndex+"");
        params.put("limit", 20+"");
        params.put("type", tagType);
        RequestManager.sendRequest(HomeFeedFeed.class, url, params, TAG, new ResponseListener(appContext) {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                HomeFeedFeed feedFeed = (HomeFeedFeed)response;
                // The counter advances once per success, e.g. the first load sends page 1 and
                // leaves 2 for the next load-more.
                pageIndex++;
                updateRefreshState(type);
                // A null or empty result becomes an empty list so the calls below never see null.
                if(ListUtil.isEmpty(feedFeed.data)){
                    feedFeed.data = new ArrayList<>();
                }
                // Types 0 and 1 replace the list and type 2 appends to it.
                switch (type){
                    case 0:
                    case 1:
                        adapter.setNewData(feedFeed.data);
                        break;
                    case 2:
                        adapter.addData((Collection) feedFeed.data);
                        adapter.loadMoreComplete();
                        break;
                }
                // Fewer than 20 feeds means the last page, e.g. 12 feeds on page 3 call
                // loadMoreEnd.
                if(feedFeed.data.size() < 20){
                    adapter.loadMoreEnd();
                }
                // The empty view appears only when the adapter holds no items at all, not when an
                // append returns none.
                if(ListUtil.isEmpty(adapter.getData())){
                    refresh_Layout.showEmpty("暂时没有数据",null);
                }
            }

            @Override
            public <T extends BaseFeed> boolean onFail(T response, boolean isReFresh) {
                // Failure, error and network error only end the indicator for this type, so rows
                // already shown stay in place.
                updateRefreshState(type);
                return true;
            }

            @Override
            public <T extends BaseFeed> void onError(T response) {
                updateRefreshState(type);
            }

            @Override
            public void onNetError(VolleyError volleyError) {
                updateRefreshState(type);
            }
        });
    }
    /**
     * 重试按钮点击
     */
    private void onRetryClick(View v) {
        loadFeeds(0);
    }

    /**
     * 请求结束后，处理上拉下拉状态
     */
    private void updateRefreshState(int type) {
        // refresh_Layout is null after unbind, so a late response leaves the views alone.
        if (refresh_Layout == null) {
            return;
        }
        switch (type) {
            case 0:
                refresh_Layout.hideLoad();
                break;
            case 1:
                refresh_Layout.finishRefresh();
                break;
            case 2:
                refresh_Layout.finishLoadMore();
                // The adapter's footer is also completed, since load-more may have started from
                // it.
                adapter.loadMoreComplete();
                break;
        }
    }


    @Override
    protected View getLoadingTargetView() {
        // Loading is shown through refresh_Layout.showLoad rather than through a separate target
        // view.
        return null;
    }

    @Override
    protected void onEventComming(HaoEvent eventCenter) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics session tracking is opened here and closed in onPause as a pair.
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
        // Cancels this screen's tagged requests so that their callbacks do not run once it is
        // stopped.
        RequestManager.cancelRequests(appContext, TAG);
    }
}
