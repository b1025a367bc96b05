/*
 * Shows search results for one keyword on the home screen. loadSearchResults fetches subjects,
 * topics, articles and goods/services in one request and fills one SearchListView per group,
 * hiding the empty ones. Then, either through finishLoad or directly, loadUsers adds matching
 * users and shows an empty-state message if nothing was found. The loading and hasResults flags
 * are shared by both requests' callbacks, and every callback first checks refresh_Layout for null
 * because unbinding clears it. onClick turns a clicked view's tag into a tab index and posts it on
 * the EventBus.
 */
package cn.velrenex.ui.fragment.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.common.ui.fragment.BaseHaoFragment;
import cn.velrenex.common.ui.view.LazyMerryGoRoundView;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.common.ui.widget.refresh.RefreshListener2;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.common.util.NetworkUtil;
import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.dao.SearchResultBean;
import cn.velrenex.feed.FriendListFeed;
import cn.velrenex.feed.SearchResultFeed;
import cn.velrenex.ui.activity.web.BaseH5Activity;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.view.layout.SearchListView;
import cn.velrenex.view.layout.WeichatGroupView;

import com.android.volley.VolleyError;

import org.greenrobot.eventbus.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeSearchResultFragment extends BaseHaoFragment implements View.OnClickListener{

    private static final String TAG = "HomeSearchResultFragmen";

    /**
     * Search term. It stays empty unless set by newInstance, is URL-encoded for the main search,
     * and is sent unencoded as the search parameter in loadUsers.
     */
    private String keyword = "";
    /**
     * Keeps a second search from starting while one is running. It is cleared when the device is
     * offline, when a search response succeeds and in finishLoad.
     */
    private boolean loading = false;
    /**
     * True once any group of the current search has data. It is reset at the start of each search
     * and read by loadUsers, which passes it to initUsers and uses it to decide whether to show
     * the empty message.
     */
    private boolean hasResults = false;

    @Bind(R.id.refresh_Layout)
    HybRefreshLayout refresh_Layout;
    @Bind(R.id.mgr_content_view)
    LazyMerryGoRoundView mgr_content_view;
    @Bind(R.id.slv_subject)
    SearchListView slv_subject;
    @Bind(R.id.slv_topic)
    SearchListView slv_topic;
    @Bind(R.id.slv_article)
    SearchListView slv_article;
    @Bind(R.id.slv_goods)
    SearchListView slv_goods;
    @Bind(R.id.slv_users)
    SearchListView slv_users;

    public static HomeSearchResultFragment newInstance(String keyword){
        HomeSearchResultFragment fragment = new HomeSearchResultFragment();
        fragment.keyword = keyword;
        return fragment;
    }

    @Override
    protected void initData() {
        // Pull-to-refresh uses type 1, so only finishRefresh runs when it ends. The first load
        // below uses type 0, which shows the full loading view.
        refresh_Layout.setLayoutRefreshListener(new RefreshListener2() {
            @Override
            public void onRefresh() {
                loadSearchResults(1);
            }
        });
        WeichatGroupView.setContentText("的问题已被解答",mgr_content_view);
        loadSearchResults(0);
    }

    @OnClick(R.id.tv_group_open)
    public void btnClick(View view){
        // Opens a fixed page in BaseH5Activity with EXTRA_FLAG set, then records a click event for
        // statistics.
        Intent intent = new Intent(activity, BaseH5Activity.class);
        intent.putExtra(BaseH5Activity.EXTRA_URL, "https://m.app.example/questionnaire/sg_get");
        intent.putExtra(BaseH5Activity.EXTRA_FLAG, true);
        startActivity(intent);
        StatisticsUtil.track(activity, "tube_coach", "click", "", "", "", "home");
    }

    /**
     * type 0 is a first load or a retry and shows the full loading view; type 1 comes from
     * pull-to-refresh. A call made while loading is true is dropped, so refreshing during a
     * running search does nothing.
     */
    protected void loadSearchResults(final int type){
        if (loading){
            return;
        }
        loading = true;
        hasResults = false;

        if (!NetworkUtil.isConnected(activity)) {
            // The flag is cleared at once so that the retry on the no-network view, reloadData
            // with type 0, can start a new search.
            loading = false;
            refresh_Layout.showNoNet(this::reloadData);
            return;
        }

        if (type == 0){
            refresh_Layout.showLoad();
        }

        String url_code = "";
        // UTF-8 is a charset every Java platform must support, so the catch should not run. If it
        // did, the title parameter would be sent empty.
        try {
            url_code = URLEncoder.encode(keyword, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Always asks for page 1 with up to 20 items, so a refresh requests the same first page
        // again.
        String api = ApiEndpoints.buildApiUrl("/feed/search?", new String[0]) + "type=topic_main&limit=20&page=1&title="+url_code;
        RequestManager.request(SearchResultFeed.class, appContext, api, TAG, new ResponseCallback(){

            @Override
            public <T extends BaseFeed> void onSuccess(T result) {
                SearchResultFeed feed = (SearchResultFeed) result;
                // Cleared before the null check, so a response that arrives after unbind does not
                // block a later search.
                loading = false;
                if (refresh_Layout == null)
                    return;
                if (feed!=null && feed.data!=null){
                    if (AppUtil.isNotEmpty(feed.data.subjects)){
                        slv_subject.initSubject(false,"",feed.data.subjects);
                        hasResults = true;
                    }else {
                        slv_subject.setVisibility(View.GONE);
                    }

                    if (AppUtil.isNotEmpty(feed.data.topic)){
                        // Each group's first argument tells whether a group above it is shown. For
                        // example, with no subjects but some topics, initTopic gets false and
                        // initArticle gets true.
                        slv_topic.initTopic(AppUtil.isNotEmpty(feed.data.subjects),feed.data.topic, HomeSearchResultFragment.this,"home_topic");
                        hasResults = true;
                    }else {
                        slv_topic.setVisibility(View.GONE);
                    }

                    if (AppUtil.isNotEmpty(feed.data.article)) {
                        slv_article.initArticle(AppUtil.isNotEmpty(feed.data.subjects) || AppUtil.isNotEmpty(feed.data.topic), feed.data.article, HomeSearchResultFragment.this, "home_article");
                        hasResults = true;
                    }else {
                        slv_article.setVisibility(View.GONE);
                    }

                    // Goods and services share one list, goods first. The group is shown when
                    // either of them has items.
                    if(AppUtil.isNotEmpty(feed.data.goods) || AppUtil.isNotEmpty(feed.data.service)) {
                        List<SearchResultBean> list = new ArrayList<>();
                        if (AppUtil.isNotEmpty(feed.data.goods))
                            list.addAll(feed.data.goods);
                        if (AppUtil.isNotEmpty(feed.data.service))
                            list.addAll(feed.data.service);
                        slv_goods.initGoods(AppUtil.isNotEmpty(feed.data.subjects) || AppUtil.isNotEmpty(feed.data.topic) || AppUtil.isNotEmpty(feed.data.article), list, HomeSearchResultFragment.this,"home_goods");
                        hasResults = true;
                    } else {
                        slv_goods.setVisibility(View.GONE);
                    }

                    // If any group is shown, finishLoad ends the loading UI and then searches
                    // users. If none is, loadUsers runs directly and its callbacks hide the
                    // loading view, so users are searched in both cases.
                    if (hasResults)
                        finishLoad(type);
                    else
                        loadUsers();
                }else {
                    // A null feed or null data is treated as no results: the groups are left as
                    // they were and the user search decides whether the empty message appears.
                    loadUsers();
                }
            }

            @Override
            public <T extends BaseFeed> void onFail(T result) {
                // Even on failure, finishLoad clears loading and still starts the user search. For
                // type 0, the error view then covers the page, and its retry repeats the same
                // type.
                finishLoad(type);
                if (type == 0 && refresh_Layout != null) {
                    refresh_Layout.showError(view -> loadSearchResults(type));
                }
            }

            @Override
            public void onError(VolleyError error) {
                finishLoad(type);
                if (type == 0 && refresh_Layout != null) {
                    refresh_Layout.showError(view -> loadSearchResults(type));
                }
            }
        });
    }

    private void reloadData(View v) {
        loadSearchResults(0);
    }

    /**
     * Second request, started only from the main search's callbacks. It always ends both the
     * loading view and the refresh indicator itself, because the no-results path reaches it
     * without going through finishLoad.
     */
    private void loadUsers(){
        String api = UrlBuilder.buildUrl("api/v1/topic/search", new String[0]);
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("page", "1");
        params.put("limit", "20");
        params.put("search", keyword);
        params.put("flag", "user");
        RequestManager.requestWithParams(FriendListFeed.class, appContext, api, params,TAG, new ResponseCallback(){

            @Override
            public <T extends BaseFeed> void onSuccess(T result) {
                if (refresh_Layout == null)
                    return;

                refresh_Layout.hideLoad();
                refresh_Layout.finishRefresh();

                FriendListFeed feed = (FriendListFeed) result;
                if(feed != null && !AppUtil.isEmpty(feed.data)) {
                    if (slv_users != null) {
                        // hasResults tells initUsers whether other groups sit above the users.
                        // Setting it to true afterwards skips the empty message below.
                        slv_users.initUsers(hasResults, feed.data, HomeSearchResultFragment.this, "home_user");
                        hasResults = true;
                    }

                    if (!hasResults)
                        refresh_Layout.showEmpty("与“" + keyword + "“相关的内容很快就有了，先去看看别的吧~",null);
                } else {
                    // Without users, the users group is hidden, and the empty text naming the
                    // keyword appears only if no other group had data.
                    if (slv_users != null)
                        slv_users.setVisibility(View.GONE);

                    if (!hasResults)
                        refresh_Layout.showEmpty("与“" + keyword + "“相关的内容很快就有了，先去看看别的吧~",null);
                }
            }

            @Override
            public <T extends BaseFeed> void onFail(T result) {
                if (refresh_Layout == null)
                    return;

                refresh_Layout.hideLoad();
                refresh_Layout.finishRefresh();

                // On failure the user search counts as empty: the message appears only when the
                // main search showed nothing.
                if (!hasResults)
                    refresh_Layout.showEmpty("与“" + keyword + "“相关的内容很快就有了，先去看看别的吧~",null);

                if (slv_users != null)
                    slv_users.setVisibility(View.GONE);
            }

            @Override
            public void onError(VolleyError error) {
                if (refresh_Layout == null)
                    return;

                refresh_Layout.hideLoad();
                refresh_Layout.finishRefresh();

                if (!hasResults)
                    refresh_Layout.showEmpty("与“" + keyword + "“相关的内容很快就有了，先去看看别的吧~",null);

                if (slv_users != null)
                    slv_users.setVisibility(View.GONE);
            }
        });
    }

    private void finishLoad(int type){
        if (refresh_Layout == null){
            return;
        }
        loading = false;
        // Only 0 and 1 are handled: 0 hides the full loading view and 1 stops the pull-to-refresh
        // indicator. Any other value ends neither.
        switch (type) {
            case 0:
                refresh_Layout.hideLoad();
                break;
            case 1:
                refresh_Layout.finishRefresh();
                break;
        }

        // Users are searched after the main results
        loadUsers();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_home_search_result;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Tags are the strings passed to the init methods above; for example, a view tagged
        // home_article posts index 2. An unknown non-empty tag posts index 0, and an empty or
        // missing tag posts nothing.
        String tag = (String) v.getTag();
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        int index;
        switch (tag) {
            case "home_topic":
                index = 1;
                break;
            case "home_article":
                index = 2;
                break;
            case "home_goods":
                index = 3;
                break;
            case "home_user":
                index = 4;
                break;
            default:
                index = 0;
        }
        EventBus.getDefault().post(new HaoEvent("search_tab_change", index));
    }
}
