/*
 * Shows search results for a keyword as a tabbed pager, with a suggestion list that takes the
 * place of the results while the user types. readArguments sets keyword and searchType. initView
 * runs performSearch, which records the keyword in local history, builds five tab fragments and
 * stores lastKeyword. Text changes fetch suggestions over the network. Picking a suggestion or
 * pressing search runs performSearch again, unless the keyword equals lastKeyword. Each network
 * request carries TAG, so clearing the field, typing, reusing a keyword or stopping the activity
 * cancels pending suggestion calls.
 */
package cn.velrenex.ui.activity.home;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.ui.activity.base.BaseSwipeBackActivity;
import cn.velrenex.common.ui.adapter.UniversalVPAdapter;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.util.interfaceadapter.OnPageChangeListenerAdapter;
import cn.velrenex.common.util.interfaceadapter.SimpleTextWatcher;
import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.dao.SearchKeywordBean;
import cn.velrenex.dao.db.SearchHistoryDB;
import cn.velrenex.feed.SearchKeywordFeed;
import cn.velrenex.ui.adapter.SearchKeywordAdapter;
import cn.velrenex.ui.fragment.group.UserSearchFragment;
import cn.velrenex.ui.fragment.home.HomeSearchResultFragment;
import cn.velrenex.ui.fragment.home.HospitalSearchResultFragment;
import cn.velrenex.ui.fragment.home.SearchArticleListFragment;
import cn.velrenex.ui.fragment.home.SearchDoctorsListFragment;
import cn.velrenex.ui.fragment.home.SearchGoodsListFragment;
import cn.velrenex.ui.fragment.home.SearchHospitalsListFragment;
import cn.velrenex.ui.fragment.home.SearchTopicListFragment;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.StatisticsUtil;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.litepal.crud.DataSupport;

public class HomeSearchResultActivity extends BaseSwipeBackActivity {

    /**
     * Request tag shared by every suggestion request, so that
     * RequestManager.cancelRequests(mActivity, TAG) drops them all together.
     */
    public static final String TAG = "HomeSearchResultActi";
    public final static String EXTRA_KEYWORD = "search_keyword";
    public final static String EXTRA_TYPE = "search_type";


    /**
     * Bound to left_btn by the ViewBinder; that is the only id handled, and it behaves like the
     * system back key.
     */
    @OnClick(R.id.left_btn)
    public void onViewClick(View view) {
        switch (view.getId()) {
        case R.id.left_btn:
            onBackPressed();
            break;
        }
    }

    @Bind(R.id.et_search)
    EditText et_search;
    @Bind(R.id.rv_search_input)
    RecyclerView rv_search_input;
    @Bind(R.id.vp_main)
    ViewPager vp_main;
    @Bind(R.id.mt_title)
    SmartTabLayout mt_title;
    @Bind(R.id.ll_search_result)
    LinearLayout ll_search_result;

    /**
     * keyword follows the current query text, while lastKeyword is the keyword the tabs were last
     * built for. Comparing the two decides whether a search rebuilds the pager or only hides the
     * suggestions.
     */
    private String keyword = "";
    private String lastKeyword = "";
    /**
     * 1 selects the hospital tab set; any other value selects the general set. It is also the type
     * column of saved history rows.
     */
    private int searchType = 0;
    private SearchKeywordAdapter searchAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.acitivity_home_search_result;
    }

    @Override
    protected void readArguments(Bundle arg) {
        // With no extra, keyword stays "", so no history row is saved and the first tabs are built
        // with an empty keyword.
        keyword = arg.getString(HomeSearchResultActivity.EXTRA_KEYWORD, "");
        searchType = arg.getInt(HomeSearchResultActivity.EXTRA_TYPE, 0);
    }


        @Override
    protected void initView() {
        // Runs before the text watcher is added, so its setText does not trigger a suggestion
        // fetch for the keyword from the intent.
        performSearch();
        rv_search_input.setLayoutManager(new LinearLayoutManager(mContext));
        // 设置布局管理器
        rv_search_input.setHasFixedSize(true);

        searchAdapter = new SearchKeywordAdapter();

        searchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SearchKeywordBean searchKeywordBean = (SearchKeywordBean) adapter.getData().get(position);
                if (searchKeywordBean == null) {
                    return;
                }
                // Set before the comparison, so the text watcher later sees the same text and
                // skips fetching suggestions.
                keyword = searchKeywordBean.content;
                // The same keyword as the last committed search would only rebuild identical tabs,
                // so the rebuild is skipped and the existing results are shown again.
                if (TextUtils.equals(lastKeyword, keyword)) {
                    // Cancels any in-flight suggestion request so that a late response cannot show
                    // the list again over the results.
                    RequestManager.cancelRequests(mActivity, TAG);
                    et_search.setText(keyword);
                    et_search.setSelection(keyword.length());
                    rv_search_input.setVisibility(View.GONE);
                    ll_search_result.setVisibility(View.VISIBLE);
                    return;
                }
                performSearch();
            }
        });
        rv_search_input.setAdapter(searchAdapter);
        et_search.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field empties and hides the suggestions and resets keyword, but
                // lastKeyword is kept. Retyping that same word and pressing search therefore only
                // shows the existing tabs.
                if (s.length() == 0) {
                    RequestManager.cancelRequests(mActivity, TAG);
                    searchAdapter.getData().clear();
                    searchAdapter.notifyDataSetChanged();

                    rv_search_input.setVisibility(View.GONE);
                    ll_search_result.setVisibility(View.VISIBLE);

                    keyword = "";

                } else if (s.length() > 0) {
                    // Text set by code to the current keyword (performSearch, suggestion click)
                    // ends here, so no request is sent for it.
                    if (TextUtils.equals(keyword, s.toString())) {
                        return;
                    }
                    keyword = s.toString();
                    RequestManager.cancelRequests(mActivity, TAG);
                    fetchSuggestions(keyword);
                }
            }
        });

        // An empty field consumes the action and does nothing. With the Enter key, both the down
        // and up events can arrive. The second one finds keyword equal to lastKeyword and only
        // hides the suggestions. After performSearch, control falls through to return false.
        et_search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

                if (TextUtils.isEmpty(et_search.getText())) {
                    return true;
                }
                if (TextUtils.equals(lastKeyword, keyword)) {
                    RequestManager.cancelRequests(mActivity, TAG);
                    rv_search_input.setVisibility(View.GONE);
                    ll_search_result.setVisibility(View.VISIBLE);
                    return true;
                }

                performSearch();
            }
            return false;
        });

        et_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // performSearch hides the cursor after filling the field; tapping the field shows
                // it again for editing.
                et_search.setCursorVisible(true);
            }
        });
    }

    /**
     * A row is saved only when no history row of the same type has that exact title. For example,
     * "x" already stored under type 0 is skipped for type 0 but saved again under type 1. The
     * pager is rebuilt even when keyword is empty.
     */
    private void performSearch() {
        if (!TextUtils.isEmpty(keyword)) {
            et_search.setText(keyword);
            et_search.setSelection(keyword.length());
            et_search.setCursorVisible(false);

            // LitePal binds placeholders as strings, so searchType is turned into text for the
            // type column.
            List<SearchHistoryDB> searchList = DataSupport.where("type = ?", searchType + "").
                    find(SearchHistoryDB.class);
            boolean isIn = false;
            if (AppUtil.isNotEmpty(searchList)) {
                for (SearchHistoryDB db : searchList) {
                    if (TextUtils.equals(db.getTitle(), keyword)) {
                        isIn = true;
                        break;
                    }
                }
            }

            if (!isIn) {
                SearchHistoryDB db = new SearchHistoryDB();
                db.setTitle(keyword);
                db.setType(searchType);
                db.save();
            }
        }

        // Title order must match the order of the added fragments, since both the tab labels and
        // the statistics below index into tabTitles by pager position.
        String[] tabTitles;
        if (searchType == 1) {
            tabTitles = new String[]{"综合", "医院", "医生", "服务", "商品"};

            UniversalVPAdapter.with(this)
                    .setTitles(tabTitles)
                    .addFragment(HospitalSearchResultFragment.newInstance(keyword)) //综合
                    .addFragment(SearchHospitalsListFragment.newInstance(keyword)) //医院
                    .addFragment(SearchDoctorsListFragment.newInstance(keyword)) //医生
                    .addFragment(SearchGoodsListFragment.newInstance("service", keyword))  //服务
                    .addFragment(SearchGoodsListFragment.newInstance("goods", keyword)) //商品
                    .setupWith(vp_main, mt_title);
        } else {
            tabTitles = new String[]{"综合", "帖子", "文章", "商品", "用户"};

            UniversalVPAdapter.with(this)
                    .setTitles(tabTitles)
                    .addFragment(HomeSearchResultFragment.newInstance(keyword)) //综合
                    .addFragment(SearchTopicListFragment.newInstance(keyword)) //帖子
                    .addFragment(SearchArticleListFragment.newInstance(keyword)) //文章
                    .addFragment(SearchGoodsListFragment.newInstance("goods_main", keyword)) //商品
                    .addFragment(UserSearchFragment.newInstance(keyword)) //用户
                    .setupWith(vp_main, mt_title);
        }

        mt_title.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
            @Override
            public void onTabClicked(int position) {
                // The bound check keeps a position outside the five titles from reaching the
                // array.
                if (AppUtil.isNotEmpty(tabTitles) && position < tabTitles.length) {
                    StatisticsUtil.onEvent(mContext, "search_tab_click", tabTitles[position]);
                }
            }
        });

        vp_main.addOnPageChangeListener(new OnPageChangeListenerAdapter() {
            @Override
            public void onPageSelected(int position) {
                if (AppUtil.isNotEmpty(tabTitles) && position < tabTitles.length) {
                    StatisticsUtil.onEvent(mContext, "search_tab_click", tabTitles[position]);
                }
            }
        });
        // With five pages, a limit of 5 keeps every tab's fragment alive while the user switches
        // tabs.
        vp_main.setOffscreenPageLimit(5);
        rv_search_input.setVisibility(View.GONE);
        ll_search_result.setVisibility(View.VISIBLE);
        // Updated only after the pager is rebuilt, so the later comparisons reflect the tabs
        // currently shown.
        lastKeyword = keyword;
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    protected View getHeaderView() {
        return null;
    }

    /**
     * The keyword parameter hides the field, so the callback passes the adapter the text this
     * request was made for. With no network, a toast is shown and both views keep their current
     * visibility.
     */
    private void fetchSuggestions(String keyword) {

        if (!AppUtil.isNetworkAvailable(mContext)) {
            ToastUtil.show(mContext, mContext.getResources().getString(R.string.no_net_connet));
            return;
        }

        if (TextUtils.isEmpty(keyword)) {
            return;
        }

        String result = "";
        try {
            // The keyword is URL-encoded, so "a b" becomes "a+b" in the query. If encoding throws,
            // result stays "" and the request is sent with an empty keyword.
            result = URLEncoder.encode(keyword, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String apiUrl = ApiEndpoints.buildApiUrl("/feed/associate?");
        apiUrl = apiUrl + "size=20&keyword=" + result;

        RequestManager.get(SearchKeywordFeed.class, mActivity, apiUrl, TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T feed) {
                // Only a non-empty suggestion list replaces the results. An empty list, a wrong
                // feed type, a failure and an error all show the results again instead.
                if (feed != null && (feed instanceof SearchKeywordFeed)) {
                    SearchKeywordFeed searchKeywordFeed = (SearchKeywordFeed) feed;
                    if (searchKeywordFeed != null && AppUtil.isNotEmpty(searchKeywordFeed.data)) {
                        searchAdapter.setKeyword(keyword);
                        searchAdapter.setNewData(searchKeywordFeed.data);
                        rv_search_input.scrollToPosition(0);

                        rv_search_input.setVisibility(View.VISIBLE);
                        ll_search_result.setVisibility(View.GONE);
                        return;
                    }
                }

                rv_search_input.setVisibility(View.GONE);
                ll_search_result.setVisibility(View.VISIBLE);
            }

            @Override
            public <T extends BaseFeed> void onFailure(T feed) {
                rv_search_input.setVisibility(View.GONE);
                ll_search_result.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(VolleyError volleyError) {
                rv_search_input.setVisibility(View.GONE);
                ll_search_result.setVisibility(View.VISIBLE);
            }
        });
    }


    @Override
    protected void onEventComming(HaoEvent haoEvent) {
        // Another screen can switch tabs by posting "search_tab_change" with an index. getData is
        // cast to int, and the index is checked against the pager's current child view count
        // before it is applied.
        if (haoEvent.getEventType() != null && TextUtils.equals(
                haoEvent.getEventType(), "search_tab_change")) {
            int tabIndex = (int) haoEvent.getData();
            if (vp_main != null && tabIndex < vp_main.getChildCount()) {
                vp_main.setCurrentItem(tabIndex);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen logs another view event with the
        // URL-encoded current keyword.
        String result = "";
        try {
            result = URLEncoder.encode(keyword, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        StatisticsUtil.track(mContext, "search_result", "view", result, "search", "");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels pending suggestion requests so their callbacks do not change views while the
        // activity is stopped.
        RequestManager.cancelRequests(mActivity, TAG);
    }
}
