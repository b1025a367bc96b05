/*
 * Shows a paged list of group topics in a RecyclerView, with pull-to-refresh and load-more,
 * fetched from the topic index endpoint. Three factories pick the mode: circle/tag listing with
 * optional adverts and caching, author listing, or keyword search. The mode decides the request
 * parameters, the cache key and whether a header view is used. initData builds the adapter and
 * must run before any loadPage, because the request parameters read the adapter's items. loadPage
 * sets page for mode 0, 1 or 2, and its callbacks move topics flagged top into the header, append
 * the rest and move page back on failure.
 */
package cn.velrenex.ui.fragment.group;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseListener;
import cn.velrenex.common.ui.fragment.BaseScrollableFragment;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.common.ui.widget.refresh.RefreshListener2;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.common.util.ListUtil;
import cn.velrenex.common.util.NetworkUtil;
import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.commonhyb.dao.GroupTagBean;
import cn.velrenex.dao.TopicInfoBean;
import cn.velrenex.feed.GroupItemListFeed;
import cn.velrenex.ui.adapter.GroupTopicAdapter;
import cn.velrenex.view.LoadMoreFooterView;
import cn.velrenex.view.TopicAllHeadView;

import com.melnykov.fab.FloatingActionButton;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TopicListFragment extends BaseScrollableFragment {
    public static final String TAG = "TopicListFragment";
    @Bind(R.id.rv_main)
    RecyclerView rv_main;
    @Bind(R.id.refresh_Layout)
    HybRefreshLayout refresh_Layout;
    private FloatingActionButton fab;
    /**
     * Sent as the tab parameter and used in the cache key and the analytics page names; the
     * default all also decides whether a header view is added.
     */
    private TopicInfoBean.ListTab tab = TopicInfoBean.ListTab.all;
    private String authorId;
    protected GroupTopicAdapter adapter;
    /**
     * When empty, no quanzi_id parameter is sent; the author and search factories leave it empty.
     */
    private String circleId = "";
    /**
     * newInstance replaces a null argument with an empty bean, because getRequestParams and
     * getCacheKey call getId on it directly.
     */
    private GroupTagBean tagBean = new GroupTagBean();
    private boolean searchMode = false;
    private boolean authorMode = false;
    /**
     * Set by updateRefreshState after each finished request while the view exists, and by the
     * offline no-data path in onResponse; nothing in this class sets it back to false.
     */
    protected boolean refreshPending;
    /**
     * Only when true is the first advert of a response inserted into the list; only newInstance
     * sets it.
     */
    private boolean showAdverts;
    /**
     * Page number sent with the request: modes 0 and 1 reset it to 1, mode 2 increments it and
     * onError in mode 2 decrements it again.
     */
    protected int page = 0;
    protected boolean isSubList = false;

    /**
     * Passed to the adapter in initData; newInstance sets it to "1" and the other factories leave
     * it empty.
     */
    protected String tabName = "";

    /**
     * Created in initData only when the list tab is all; otherwise it stays null and the callbacks
     * skip the header update.
     */
    protected TopicAllHeadView headView = null;
    private String searchKeyword;

    /**
     * Circle/tag listing, the only mode whose first load can ask for a cached response.
     */
    public static TopicListFragment newInstance(TopicInfoBean.ListTab tab, String circleId, GroupTagBean tagBean, boolean showAdverts) {
        TopicListFragment fragment = new TopicListFragment();
        fragment.showAdverts = showAdverts;
        fragment.tab = tab;
        fragment.circleId = circleId;
        fragment.tagBean = tagBean == null ? new GroupTagBean() : tagBean;
        fragment.tabName = "1";

        return fragment;
    }

    /**
     * Author listing: sends author_id, turns caching off and leaves circleId empty and tagBean at
     * its default.
     */
    public static TopicListFragment newAuthorInstance(TopicInfoBean.ListTab tab,String authorId) {
        TopicListFragment fragment = new TopicListFragment();
        fragment.tab = tab;
        fragment.authorId = authorId;
        fragment.authorMode = true;
        fragment.isSubList = true;

        return fragment;
    }

    /**
     * Search listing: getListTab returns null in this mode, so no header is added even for the all
     * tab, and caching is off.
     */
    public static TopicListFragment newSearchInstance(TopicInfoBean.ListTab tab,String searchKeyword) {
        TopicListFragment fragment = new TopicListFragment();
        fragment.tab = tab;
        fragment.searchKeyword = searchKeyword;
        fragment.searchMode = true;
        fragment.isSubList = true;

        return fragment;
    }

    protected String getRequestUrl() {
        return ApiEndpoints.buildApiUrl("/topic/index");
    }

    protected boolean isCacheEnabled() {
        return !searchMode && !authorMode;
    }

    /**
     * Plain concatenation with no separator, e.g. circle "12", tab string "x" and tag id "3" give
     * "12x3".
     */
    protected String getCacheKey() {
        return circleId + tab.getTabString() + tagBean.getId();
    }

    protected TopicInfoBean.ListTab getListTab() {
        if(searchMode){
            return null;
        }
        return tab;
    }

    /**
     * Optional filters are added only when non-empty. The t_id cursor, the id of the last adapter
     * item, is sent only when the list has items and page is not 1, e.g. page 3 with last topic id
     * "t9" sends t_id=t9 and page=3. It reads the adapter, so it must not run before initData.
     */
    protected HashMap<String, String> getRequestParams() {
        HashMap<String, String> params = new HashMap<String, String>();

        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("tab", tab.getTabString());
        if (!TextUtils.isEmpty(circleId)) {
            params.put("quanzi_id", circleId);
        }

        if (!TextUtils.isEmpty(searchKeyword)) {
            params.put("q", searchKeyword);
        }

        if(!TextUtils.isEmpty(authorId)){
            params.put("author_id", authorId);
        }

        if (!TextUtils.isEmpty(tagBean.getId())) {
            params.put("tag_id", tagBean.getId());
            params.put("tag_level", tagBean.getLevel() + "");
        }

        if (ListUtil.isNotEmpty(adapter.getData()) && page != 1) {
            // When the last item is not a TopicInfoBean, no cursor is sent.
            if (adapter.getItem(adapter.getData().size() - 1) instanceof TopicInfoBean) {
                TopicInfoBean obj = (TopicInfoBean) adapter.getItem(adapter.getData().size() - 1);
                if (obj != null) {
                    params.put("t_id", obj.id);
                }
            }
        }
        params.put("page", page + "");
        params.put("limit", 20 + "");

        return params;
    }

    /**
     * Builds the adapter before the closing loadPage(0), because loadPage reads adapter items;
     * pull-to-refresh maps to mode 1 and the adapter's load-more callback to mode 2.
     */
    @Override
    protected void initData() {

        refresh_Layout.setLayoutRefreshListener(new RefreshListener2() {
            @Override
            public void onRefresh() {
                loadPage(1);
            }
        });

        adapter = new GroupTopicAdapter();
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setOnLoadMoreListener(() -> loadPage(2), rv_main);
        adapter.setTabName(tabName);

        adapter.setItemClickListener(rv_main);

        rv_main.setAdapter(adapter);
        rv_main.setLayoutManager(new LinearLayoutManager(activity));

        // The button follows list scrolling only if it was set before initData runs.
        if (fab != null)
            fab.attachToRecyclerView(rv_main);
        //初始添加head
        if(getListTab()!=null && TopicInfoBean.ListTab.all==getListTab()){
            // Receives the topics flagged top and feed.jing on each first-page or refresh
            // response.
            headView = new TopicAllHeadView(activity);
            adapter.addHeaderView(headView);
        }
        loadPage(0);
    }

    /**
     * Must be called before initData for the button to be attached to the list.
     */
    public void setFloatingActionButton(FloatingActionButton fab) {
        this.fab = fab;
    }

    public void setFloatingButton(FloatingActionButton fab) {
        setFloatingActionButton(fab);
    }

    // mode: 0 initial load, 1 pull-to-refresh, 2 load more
    protected void loadPage(final int mode) {

        // Only mode 0 sets this, and the request uses it only when isCacheEnabled also holds.
        boolean needCache = false;
        switch (mode) {
            case 0:
                //如果无cache模式直接无网络反馈
                if (!isCacheEnabled() && !NetworkUtil.isNetworkAvailable(activity)) {
                    // Without a cache there is nothing to show offline, so the no-network view is
                    // shown with a retry that runs mode 0 again; with caching on, loading goes
                    // ahead offline with the cache flag set.
                    refresh_Layout.showNoNet(this::retryLoad);
                    return;
                }
                needCache = true;
                page = 1;
                if(isCacheEnabled()){
                    // The loading view is shown only for cacheable lists; author and search first
                    // loads show none.
                    refresh_Layout.showLoad();
                }
                break;
            case 1:
                if (!NetworkUtil.isNetworkAvailable(activity)) {
                    // An offline refresh only stops the spinner; page and items stay as they are.
                    refresh_Layout.finishRefresh();
                    showShortToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                page = 1;
                break;
            case 2:
                if (!NetworkUtil.isNetworkAvailable(activity)) {
                    // page is not incremented on this path, so the next load more asks for the
                    // same page.
                    refresh_Layout.finishLoadMore();
                    showShortToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                // page is incremented before getRequestParams runs, so the request carries the new
                // number. onError moves it back.
                page++;
                break;
        }

        // The hooks are read after page has been set, so the parameters carry the new page and,
        // above page 1, the cursor.
        String url = getRequestUrl();
        HashMap<String, String> params = getRequestParams();
        String cacheKey = getCacheKey();

        // 此处添加缓存
        RequestManager.request(GroupItemListFeed.class, url, params, cacheKey, needCache && isCacheEnabled(), TopicListFragment.TAG ,new ResponseListener(appContext) {

            // With data, topics flagged top get the flag cleared and go to the header, and the
            // rest is appended as in onSuccess. With no data, online shows loading, and offline
            // sets refreshPending and shows the no-network view.
            @Override
            public <T extends BaseFeed> boolean onResponse(T result) {

                GroupItemListFeed feed = (GroupItemListFeed) result;
                if (feed != null && !ListUtil.isEmpty(feed.data)) {
                    List<TopicInfoBean> topList = new ArrayList<>();
                    List<com.chad.library.adapter.base.entity.MultiItemEntity> topInfoList = new ArrayList<>();
                    if(!ListUtil.isEmpty(feed.data)){
                        for(TopicInfoBean info:feed.data){
                            if(info.top){
                                info.top = false;
                                topList.add(info);
                            }else{
                                topInfoList.add(info);
                            }
                        }
                    }
                    if(headView != null){
                        headView.initData(topList,feed.jing);
                    }
                    adapter.addData(topInfoList);

                    if (ListUtil.isNotEmpty(feed.adverts) && showAdverts) {
                        // The advert goes to index 2 when more than two items exist, otherwise to
                        // the end: with 5 items it becomes the third of 6; with 1 item it becomes
                        // the second.
                        if (adapter.getData().size() > 2) {
                            adapter.addData(2, feed.adverts.get(0));
                        } else {
                            adapter.addData(feed.adverts.get(0));
                        }
                    }

                } else {
                    if (NetworkUtil.isNetworkAvailable(activity)) {
                        refresh_Layout.showLoad();
                    } else {
                        refreshPending = true;
                        // The retry restarts with mode 0, whatever mode produced this response.
                        refresh_Layout.showNoNet(view -> retryFirstPage(view));
                    }
                }
                // Returns true only when the device is offline at the time of this check.
                return !NetworkUtil.isNetworkAvailable(activity);
            }

            private void retryFirstPage(View view) {
                loadPage(0);
            }

            // Finishes the indicator first, then turns null or empty data into an empty list so
            // the size check at the end works; feed itself is dereferenced, so it must not be
            // null.
            @Override
            public <T extends BaseFeed> void onSuccess(T result) {

                GroupItemListFeed feed = (GroupItemListFeed) result;
                updateRefreshState(mode);

                if (ListUtil.isEmpty(feed.data)) {
                    feed.data = new ArrayList<>();
                }

                // Modes 0 and 1 move top topics to the header and append the rest plus at most one
                // advert; mode 2 appends every topic unchanged, top flag included, with no advert.
                switch (mode) {
                    case 0:
                    case 1:
                        List<TopicInfoBean> topList = new ArrayList<>();
                        List<com.chad.library.adapter.base.entity.MultiItemEntity> topInfoList = new ArrayList<>();

                        if(!ListUtil.isEmpty(feed.data)){
                            for(TopicInfoBean info:feed.data){
                                if(info.top){
                                    topList.add(info);
                                }else{
                                    topInfoList.add(info);
                                }
                            }
                        }

                        if(headView != null){
                            headView.initData(topList,feed.jing);
                        }
                        adapter.addData(topInfoList);
                        if (ListUtil.isNotEmpty(feed.adverts) && showAdverts) {
                            if (adapter.getData().size() > 2) {
                                adapter.addData(2, feed.adverts.get(0));
                            } else {
                                adapter.addData(feed.adverts.get(0));
                            }
                        }


                        break;
                    case 2:
                        adapter.addData(feed.data);
                        adapter.loadMoreComplete();
                        break;
                }

                // An empty page in any mode ends load-more, e.g. a first load that returns 0
                // topics also marks the list as complete.
                if (feed.data.size() == 0)
                    adapter.loadMoreEnd();
            }

            @Override
            public <T extends BaseFeed> boolean onError(T result,boolean unfinished) {
                // Undoes the mode 2 increment, e.g. a failed request for page 3 puts page back to
                // 2, so the next attempt sends 3 again.
                if (mode == 2)
                    page--;
                updateRefreshState(mode);
                // Only a failed first load shows the error view, whose retry reruns mode 0; a
                // failed refresh just stops the spinner through updateRefreshState.
                if (mode == 0) {
                    //try reload
                    if (refresh_Layout != null) {
                        refresh_Layout.showError(view -> retryLoadPage(mode, view));
                    }
                } else if (mode == 2) {
                    // Resets the load-more footer so another load more can be triggered.
                    adapter.loadMoreComplete();
                }

                return true;
            }

            private void retryLoadPage(int mode, View view) {
                loadPage(mode);
            }

        });
    }

    /**
     * Retry target for the mode 0 no-network view; the View argument only matches the listener
     * signature.
     */
    private void retryLoad(View view) {
        loadPage(0);
    }

    /**
     * Returns early because ButterKnife.unbind in onDestroyView sets refresh_Layout to null. Mode
     * 2 has no case because its footer is closed through the adapter in the callbacks.
     */
    private void updateRefreshState(int mode) {
        if (refresh_Layout == null)
            return;
        refreshPending = true;

        switch (mode) {
            case 1:
                refresh_Layout.finishRefresh();
                break;
            case 0:
                refresh_Layout.hideLoad();
                break;
        }
    }

    @Override
    public View getTargetView() {
        return rv_main;
    }

    /**
     * Reloads as a pull-to-refresh (mode 1) once a request has finished or the offline no-data
     * state was reached.
     */
    public void refreshIfPending() {
        if (refreshPending) {
            loadPage(1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name joins a fixed prefix and the tab; tab does not change after creation, so
        // the end call in onPause pairs with this start.
        MobclickAgent.onPageStart("GroupFragment" + tab.getTabString());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("GroupFragment" + tab.getTabString());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; any later use of refresh_Layout needs a null check.
        ButterKnife.unbind(this);
    }

    /**
     * The layout must contain rv_main and refresh_Layout, which the binder looks up as required
     * views.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.layout_only_recycle_refresh;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }
}
