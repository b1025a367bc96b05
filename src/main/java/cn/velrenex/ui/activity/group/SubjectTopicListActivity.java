/*
 * Shows a paged list of topics found by a tag search. The title, source and tags arrive as extras,
 * and initViews connects pull-to-refresh and load-more to loadData. loadData requests pages of 20
 * topics from the feed search endpoint and fills the adapter. One loading flag lets only one
 * request run at a time, and all three load types share the page counter: it is reset to 1 for the
 * first load and for refresh, increased for load-more, and rolled back when a load-more fails. The
 * callback sends each result to the refresh layout's loading, empty, error or no-network view.
 * Requests under the activity's tag are cancelled in onStop.
 */
package cn.velrenex.ui.activity.group;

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
import cn.velrenex.ui.adapter.TopicListAdapter;
import cn.velrenex.util.AppUtil;
import cn.velrenex.view.LoadMoreFooterAltView;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collection;

/**
 * 按标签搜索的帖子列表
 */
public class SubjectTopicListActivity extends BaseTSwipActivity {

    public static final String REQUEST_TAG = "SubjectTopicListActi";

    /**
     * Keys for the extras read in getBundleExtras.
     */
    public static String EXTRA_TITLE = "subject_topic_list_title";//顶部标题
    public static String EXTRA_SOURCE = "subject_topic_list_source";//来源
    public static String EXTRA_TAGS = "subject_topic_list_tags";//tag名字

    @Bind(R.id.rv_main)
    RecyclerView rv_main;
    @Bind(R.id.refresh_Layout)
    HybRefreshLayout refresh_Layout;

    /**
     * Set while a request is in flight; loadData returns at once while it is set, and
     * finishLoading clears it.
     */
    private boolean loading;
    private TopicListAdapter adapter;

    /**
     * Page number of the last request, starting at 1; it is rolled back after a failed load-more
     * so the next attempt asks for the same page.
     */
    private int page = 1;

    private String title = "";
    private String source = "";
    private String tags = "";

    @Override
    protected int getLayoutId() {
        return R.layout.layout_only_recycle_refresh;
    }

    @Override
    protected void getBundleExtras(Bundle savedInstanceState) {
        Bundle bundle = savedInstanceState;
        // Any missing key leaves its field as an empty string, so title and tags are never null
        // when the URL and messages are built.
        title = bundle.getString(EXTRA_TITLE, "");
        source = bundle.getString(EXTRA_SOURCE, "");
        tags = bundle.getString(EXTRA_TAGS, "");
    }

    @Override
    protected View getLoadingTargetView() {
        return refresh_Layout;
    }

    @Override
    protected void initViews() {
        setTitleText(title);

        // Pull-to-refresh uses loadType 1, which reloads from page 1 and replaces the list.
        refresh_Layout.setLayoutRefreshListener(new RefreshListener2() {
            @Override
            public void onRefresh() {
                loadData(1);
            }
        });

        adapter = new TopicListAdapter();
        adapter.setLoadMoreView(new LoadMoreFooterAltView());
        // Reaching the list footer uses loadType 2, which asks for the next page and appends it.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(2);
            }
        }, rv_main);
        adapter.openLoadAnimation();

        rv_main.setAdapter(adapter);
        rv_main.setLayoutManager(new LinearLayoutManager(this.mContext));
        rv_main.setHasFixedSize(true);

        // The first load runs only after the adapter and layout manager are attached.
        loadData(0);
    }

    /**
     * 加载数据
     *
     * @param loadType 0第一次加载，1刷新数据，2加载更多数据
     */
    protected void loadData(final int loadType) {
        // Triggers that arrive while a request is pending are dropped, not queued; for example, a
        // load-more fired during a refresh is ignored.
        if (loading) {
            return;
        }
        loading = true;

        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            // The flag is released before the no-network view is shown, otherwise its retry would
            // be blocked; that retry always reloads as a first load.
            loading = false;
            refresh_Layout.showNoNet(this::retry);
            return;
        }
        // Example: the first load uses page 1, two load-mores request pages 2 and 3, and a refresh
        // goes back to page 1.
        if (loadType == 0) {
            refresh_Layout.showLoad();
            page = 1;
        } else if (loadType == 1) {
            page = 1;
        } else if (loadType == 2) {
            page++;
        }
        String listTagUTF = "";
        try {
            URLEncoder.encode(title, "UTF-8");
            // Tags are percent-encoded as UTF-8 for the query string; if encoding throws, the tags
            // parameter is sent empty.
            listTagUTF = URLEncoder.encode(tags, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The limit of 20 is the same number the size check below uses to detect the last page.
        String url = ApiEndpoints.buildApiUrl("/feed/search?") + "type=topic&limit=20&page=" + page + "&tags=" + listTagUTF;
        RequestManager.request(SearchResultFeed.class, mRequestContext, url,
                "SubjectTopicListActi", new ResponseCallback() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T data) {
                        // finishLoading runs first for every outcome, so the flag is released and
                        // the matching spinner or refresh indicator stops.
                        finishLoading(loadType);
                        SearchResultFeed feed = (SearchResultFeed) data;
                        // A null feed shows an error view with retry only on the first load;
                        // refresh and load-more just end.
                        if (feed == null) {
                            if (loadType == 0 && refresh_Layout != null) {
                                refresh_Layout.showError(view -> retryOnEmpty(loadType, view));
                            }
                            return;
                        }
                        if(feed.data != null && !AppUtil.isEmpty(feed.data.topic)){
                            // The first load and refresh replace the list; load-more appends and
                            // returns the footer to its idle state.
                            switch (loadType) {
                                case 0:
                                case 1:
                                    adapter.setNewData((java.util.List) feed.data.topic);
                                    break;
                                case 2:
                                    adapter.addData((Collection) feed.data.topic);
                                    adapter.loadMoreComplete();
                                    break;
                            }
                            // A short page, such as 12 topics, means there are no more pages, so
                            // the footer switches to its end state and stops asking.
                            if (feed.data.topic.size() < 20) {
                                adapter.loadMoreEnd();
                            }
                        }else{
                            // With no topics, the first load and refresh show an empty view whose
                            // message includes the title when it is not empty; an empty load-more
                            // page ends loading more.
                            if(loadType == 0 || loadType == 1){
                                if (refresh_Layout != null) {
                                    if(!TextUtils.isEmpty(title)){
                                        refresh_Layout.showEmpty("与\u201c"+title+"\u201c相关的帖子很快就有了，先去看看别的吧~", null);
                                    }else{
                                        refresh_Layout.showEmpty("相关的帖子很快就有了，先去看看别的吧~", null);
                                    }
                                }
                            }else{
                                adapter.loadMoreEnd();
                            }
                        }
                    }

                    @Override
                    public <T extends BaseFeed> void onFailure(T data) {
                        finishLoading(loadType);
                        // Only the first load shows an error view with retry. A failed load-more
                        // undoes the page increase so a later scroll asks for the same page, and a
                        // failed refresh only stops the indicator.
                        if (loadType == 0 && refresh_Layout != null) {
                            refresh_Layout.showError(view -> onFailureRetry(loadType, view));
                        } else if(loadType == 2){
                            page--;
                            adapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        finishLoading(loadType);
                        if (loadType == 0 && refresh_Layout != null) {
                            refresh_Layout.showError(view -> retryOnError(loadType, view));
                        }else if(loadType == 2){
                            page--;
                            adapter.loadMoreComplete();
                        }
                    }

                    // These retry handlers rerun the load type they were created with; they are
                    // only installed for loadType 0.
                    private void retryOnEmpty(int loadType, View view) {
                        loadData(loadType);
                    }

                    private void onFailureRetry(int loadType, View v) {
                        loadData(loadType);
                    }

                    private void retryOnError(int loadType, View v) {
                        loadData(loadType);
                    }
                });
    }

    private void retry(View v) {
        loadData(0);
    }

    /**
     * 加载完成
     *
     * @param loadType 加载类型
     */
    private void finishLoading(int loadType) {
        // Returns without clearing loading when the view field is already null.
        if (refresh_Layout == null) {
            return;
        }
        this.loading = false;
        // Load-more needs nothing here because the adapter's loadMoreComplete and loadMoreEnd
        // manage the footer.
        switch (loadType) {
            case 0:
                refresh_Layout.hideLoad();
                break;
            case 1:
                refresh_Layout.finishRefresh();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics session tracking, paired between onResume and onPause.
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
        // Cancels requests made with the same tag string that loadData passes.
        RequestManager.cancel(mRequestContext, "SubjectTopicListActi");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected boolean isBindEventBus() {
        // Not registered with the event bus, so onEventComming stays empty.
        return false;
    }

    @Override
    protected void onEventComming(HaoEvent event) {

    }

}
