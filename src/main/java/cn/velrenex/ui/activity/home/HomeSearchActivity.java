/*
 * Runs the home search screen, which shows typed-ahead suggestions, up to six recommended tags and
 * the locally stored search history for one search type. Typing calls loadAssociate, and a
 * non-empty reply swaps the sv_search panel for the suggestion list. Clearing the text restores
 * the panel. Tapping a suggestion, tag or history row, or pressing search on the keyboard, opens
 * HomeSearchResultActivity with the keyword and searchType. History rows are read from and deleted
 * in LitePal, filtered by a type column equal to searchType, and onResume reloads them. Every
 * network request uses requestTag and TAG, which lets a new keystroke or onStop cancel pending
 * requests.
 */
package cn.velrenex.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.listener.AnimListener;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.net.request.FeedCallback;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.ui.view.dialog.ConfirmDialog;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.common.util.KeyboardUtil;
import cn.velrenex.common.util.interfaceadapter.SimpleTextWatcher;
import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.commonhyb.dao.GroupTagBean;
import cn.velrenex.commonhyb.feed.GroupTagFeed;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.dao.SearchKeywordBean;
import cn.velrenex.dao.db.SearchHistoryDB;
import cn.velrenex.feed.SearchKeywordFeed;
import cn.velrenex.ui.adapter.SearchKeywordAdapter;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.AppUtil2;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.util.VideoUrlProvider;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.litepal.crud.DataSupport;

public class HomeSearchActivity extends BaseTSwipActivity {

    public static final String TAG = "HomeSearchActivity";
    /**
     * Intent extra key for the search type. getBundleExtras reads it, and every launch of the
     * result screen passes it on.
     */
    public static final String SEARCH_TYPE_KEY = "search_type";


    @Bind(R.id.et_search)
    EditText city_hospital_seach;

    @Bind(R.id.iv_input_clear)
    ImageView clear_search_text;

    @Bind(R.id.rv_search_input)
    RecyclerView rv_search_input;

    @Bind(R.id.sv_search)
    ScrollView sv_search;

    @Bind(R.id.ll_search_everybody_history)
    LinearLayout ll_search_everybody_history;

    @Bind(R.id.ll_search_everybody)
    LinearLayout ll_search_everybody;

    @Bind(R.id.tv_search_everybody_title)
    TextView tv_search_everybody_title;

    @Bind(R.id.rv_search_everybody)
    RecyclerView rv_search_everybody;

    @Bind(R.id.ll_search_history)
    LinearLayout ll_search_history;

    @Bind(R.id.rv_search_history)
    RecyclerView rv_search_history;

    protected ConfirmDialog dialog;
    private SearchKeywordAdapter searchInputAdapter;
    private BaseQuickAdapter everybodyAdapter;
    private BaseQuickAdapter historyAdapter;

    /**
     * Set to false when a suggestion request is actually sent, and set back to true by each of its
     * callbacks.
     */
    private boolean searchIdle = true;
    /**
     * Holds the last non-empty text typed. toggleSearchPanel writes it back into the field when
     * the panel is shown.
     */
    private String searchKeyword = "";
    /**
     * Defaults to 0 when the extra is absent. It filters history rows by type, and the value 1
     * switches the recommended tags to the "hospital" type.
     */
    private int searchType = 0;
    /**
     * Sent as the type parameter of the tag request. It stays "search" unless the user stage or
     * searchType replaces it in initViews.
     */
    private String searchTypeTag = "search";
    /**
     * Holds the history rows last loaded for the current type. refreshHistory replaces it, and a
     * single-row delete indexes into it by adapter position.
     */
    private List<SearchHistoryDB> historyList = new ArrayList();

    /**
     * Becomes true after the panel is shown and the keyword restored, and false after the panel is
     * hidden.
     */
    private boolean keywordRestored = false;

    @OnClick({R.id.tv_cancel,R.id.tv_clear_search_history})
    public void onViewClick(View view) {
        if (view.getId() == R.id.tv_cancel) {
            onBackPressed();
        } else if (view.getId() == R.id.tv_clear_search_history) {
            // Position -1 asks the dialog to delete every history row of the current type.
            showDeleteDialog(-1);
        }
    }

    /**
     * Builds and shows a confirm dialog whose confirm action deletes history rows. With position
     * -1 it removes all rows of the current type. Any other position removes the one row at that
     * index in historyList, using the row's database id. When the adapter has no data, confirm
     * deletes nothing. Both buttons dismiss the dialog.
     */
    private void showDeleteDialog(final int position) {
        dialog = new ConfirmDialog(mContext) {
            @Override
            public void onConfirm() {
                if(historyAdapter!=null && AppUtil.isNotEmpty(historyAdapter.getData())){
                    if(position==-1){
                        // The type is passed as a string argument. For example, with searchType 1
                        // only rows whose type is 1 are removed, and rows of other types remain.
                        DataSupport.deleteAll(SearchHistoryDB.class,"type = ?",searchType+"");
                    }else if(position<historyAdapter.getData().size()){
                        DataSupport.delete(SearchHistoryDB.class,historyList.get(position).getId());
                    }
                    // Reloads from the database so the list and the section's visibility match
                    // what remains after the delete.
                    refreshHistory();
                }
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        };
        dialog.setTitleText("删除记录");
        dialog.setMessage("确定要删除搜索历史记录吗？");
        dialog.setConfirmText("确定");
        dialog.setCancelText("取消");
        dialog.show();
    }

    /**
     * Re-queries all rows whose type matches searchType and hands the new list to the adapter. The
     * whole history section is hidden when the query returns no rows and shown otherwise.
     */
    private void refreshHistory(){
        historyList.clear();
        historyList = DataSupport.where("type = ?",searchType+"").find(SearchHistoryDB.class);
        historyAdapter.setNewData(historyList);
        if(AppUtil.isNotEmpty(historyList)){
            ll_search_history.setVisibility(View.VISIBLE);
        }else{
            ll_search_history.setVisibility(View.GONE);
        }
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        searchType = bundle.getInt(SEARCH_TYPE_KEY,0);
    }

    @Override
    protected void initViews() {
        initBaseViews();

        // The stages are checked in order, and only values 4, 3 and 5 change the title and tag.
        // Any other stage keeps the layout's title and the tag "search". A searchType of 1 then
        // overrides both, whatever the stage.
        if (UserPrefs2.getUserStage(mContext) == 4) {
            tv_search_everybody_title.setText("备孕姐妹都在搜");
            searchTypeTag = "group_prepregnant";
        } else if (UserPrefs2.getUserStage(mContext) == 3) {
            tv_search_everybody_title.setText("试管姐妹都在搜");
            searchTypeTag = "group_tubebaby";
        } else if (UserPrefs2.getUserStage(mContext) == 5) {
            tv_search_everybody_title.setText("怀孕姐妹都在搜");
            searchTypeTag = "group_pregnant";
        }
        if(searchType==1){
            tv_search_everybody_title.setText("大家都在搜");
            searchTypeTag = "hospital";
        }

        rv_search_input.setLayoutManager(new LinearLayoutManager(mContext));
        // The suggestion list is filled only by loadAssociate, and the text watcher empties it.
        rv_search_input.setHasFixedSize(true);
        searchInputAdapter = new SearchKeywordAdapter();
        searchInputAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The suggestion's content becomes the result screen's keyword, and a click event
                // is logged with the same text.
                SearchKeywordBean searchKeywordBean = (SearchKeywordBean) adapter.getData().get(position);
                if (searchKeywordBean == null) {
                    return;
                }
                Intent intent = new Intent(HomeSearchActivity.this,HomeSearchResultActivity.class);
                intent.putExtra("search_keyword",searchKeywordBean.content);
                intent.putExtra(SEARCH_TYPE_KEY,searchType);
                startActivity(intent);
                StatisticsUtil.onEvent(mContext,"search_relation_click",searchKeywordBean.content);
            }
        });

        rv_search_input.setAdapter(searchInputAdapter);

        // Nested scrolling is off, so this grid scrolls with the enclosing sv_search ScrollView
        // instead of on its own. The grid has three columns.
        rv_search_everybody.setNestedScrollingEnabled(false);
        rv_search_everybody.setLayoutManager(new GridLayoutManager(mContext,3));
        rv_search_everybody.setHasFixedSize(true);
        // The adapter starts empty, and loadEverybodyTags fills it later with GroupTagBean items
        // that show their name.
        everybodyAdapter = new BaseQuickAdapter<GroupTagBean,BaseViewHolder>(R.layout.item_home_search_everybody,new ArrayList()){

            @Override
            protected void convert(BaseViewHolder baseViewHolder, GroupTagBean groupTagBean) {
                baseViewHolder.setText(R.id.tv_title,groupTagBean.getName());
            }
        };

        everybodyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GroupTagBean bean = (GroupTagBean) adapter.getItem(position);
                if(bean==null) return;
                Intent intent = new Intent(HomeSearchActivity.this,HomeSearchResultActivity.class);
                intent.putExtra("search_keyword",bean.getName());
                intent.putExtra(SEARCH_TYPE_KEY,searchType);
                startActivity(intent);
                StatisticsUtil.onEvent(mContext,"search_recommed_click",bean.getName());
            }
        });
        rv_search_everybody.setAdapter(everybodyAdapter);

        rv_search_history.setNestedScrollingEnabled(false);
        // reverseLayout is true, so the first row of historyList is drawn at the bottom and the
        // last row at the top.
        rv_search_history.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,true));
        rv_search_history.setHasFixedSize(true);
        historyAdapter = new BaseQuickAdapter<SearchHistoryDB,BaseViewHolder>(R.layout.item_home_search_history,new ArrayList()){

            @Override
            protected void convert(BaseViewHolder baseViewHolder, SearchHistoryDB searchHistoryDB) {
                baseViewHolder.setText(R.id.tv_text,searchHistoryDB.getTitle());
                // A tap on a row's clear icon goes to the child-click listener below, not to the
                // row click that opens results.
                baseViewHolder.addOnClickListener(R.id.iv_clear);
            }
        };
        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SearchHistoryDB bean = (SearchHistoryDB) adapter.getItem(position);
                if(bean==null) return;
                Intent intent = new Intent(HomeSearchActivity.this,HomeSearchResultActivity.class);
                intent.putExtra("search_keyword",bean.getTitle());
                intent.putExtra(SEARCH_TYPE_KEY,searchType);
                startActivity(intent);
                StatisticsUtil.onEvent(mContext,"search_history_click",bean.getTitle());
            }
        });
        historyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter position goes straight to showDeleteDialog, which uses it as an
                // index into historyList.
                showDeleteDialog(position);
            }
        });
        rv_search_history.setAdapter(historyAdapter);
        // Runs after everybodyAdapter exists, because its callbacks write into that adapter.
        loadEverybodyTags();

        city_hospital_seach.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Empty text cancels any pending request, clears the suggestions and brings the
                // sv_search panel back.
                if (s.length() == 0) {
                    RequestManager.cancel(requestTag, TAG);
                    searchInputAdapter.getData().clear();
                    searchInputAdapter.notifyDataSetChanged();
                    clear_search_text.setVisibility(View.GONE);
                    rv_search_input.setVisibility(View.GONE);
                    sv_search.setVisibility(View.VISIBLE);
                    return;
                }
                if (s.length() > 0) {
                    searchKeyword = s.toString();
                    clear_search_text.setVisibility(View.VISIBLE);
                    // The earlier request is cancelled before the new one is sent. So when "ab"
                    // follows "a", only the reply for "ab" can update the list.
                    RequestManager.cancel(requestTag, TAG);
                    loadAssociate(searchKeyword);
                } else {
                    if (searchIdle) {
                        loadAssociate("");
                        clear_search_text.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Fires on the keyboard's search action or on an Enter key event. Empty text consumes the
        // event and opens nothing. Otherwise it opens the result screen with the raw text and
        // returns false.
        city_hospital_seach.setOnEditorActionListener(( TextView v, int actionId, KeyEvent event) -> {
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (TextUtils.isEmpty(city_hospital_seach.getText())) {
                        return true;
                    }
                    Intent intent = new Intent(mContext, HomeSearchResultActivity.class);
                    intent.putExtra("search_keyword", city_hospital_seach.getText().toString());
                    intent.putExtra(SEARCH_TYPE_KEY, searchType);
                    startActivity(intent);
                }
                return false;
        });

        clear_search_text.setOnClickListener(( View v) -> {
            // Setting empty text triggers the watcher's empty branch, which hides this icon and
            // the suggestions.
            city_hospital_seach.setText("");
        });

        // The keyboard is requested 100 ms after initViews, not immediately.
        city_hospital_seach.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtil.showKeyboard(city_hospital_seach);
            }
        },100);
    }

    /**
     * Slides sv_search by minus its current height over 300 ms, in the direction given by show.
     * When showing ends with a non-empty searchKeyword, it reloads suggestions, puts the keyword
     * back with the cursor at its end, and sets keywordRestored. When hiding ends, it clears that
     * flag.
     */
    private void toggleSearchPanel(final boolean show) {
        final int distance = sv_search.getHeight();

        VideoUrlProvider.AnimUtil.animateSlide(sv_search, new AnimListener() {
            @Override
            public void onAnimationStart() {

            }

            @Override
            public void onAnimationEnd() {
                if (!TextUtils.isEmpty(searchKeyword) && show) {
                    clear_search_text.setVisibility(View.VISIBLE);
                    loadAssociate(searchKeyword);
                    city_hospital_seach.setText(searchKeyword);
                    city_hospital_seach.setSelection(searchKeyword.length());
                    keywordRestored = true;
                } else if (!show) {
                    keywordRestored = false;
                }
            }
        }, -distance, 300, show);
    }


    /**
     * 加载“大家都在搜”的标签
     */
    private void loadEverybodyTags() {
        // Without a network it only shows a toast, so the section keeps its layout visibility and
        // the grid stays empty.
        if (!AppUtil.isNetworkAvailable(mContext)) {
            AppUtil2.showShortToast(mContext, mContext.getResources().getString(R.string.no_net_connet));
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // The server picks tags by searchTypeTag, so the stage or searchType chosen in initViews
        // decides which list comes back.
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("type", searchTypeTag);
        RequestManager.post(GroupTagFeed.class, requestTag,
                ApiEndpoints.buildApiUrl("/user/tags/search"),
                params, "", true, TAG, new FeedCallback() {
                    @Override
                    public <T extends BaseFeed> boolean onCache(T feed) {
                        hideLoading();
                        GroupTagFeed groupTagFeed = (GroupTagFeed) feed;
                        if (groupTagFeed != null && AppUtil.isNotEmpty(groupTagFeed.data)) {
                            // At most six tags are shown. For example, a feed with 10 tags shows
                            // only indices 0 to 5.
                            if (groupTagFeed.data.size() > 6) {
                                everybodyAdapter.setNewData(groupTagFeed.data.subList(0, 6));
                            } else {
                                everybodyAdapter.setNewData(groupTagFeed.data);
                            }
                        } else {
                            ll_search_everybody.setVisibility(View.GONE);
                        }
                        return false;
                    }

                    @Override
                    public <T extends BaseFeed> void onSuccess(T feed) {
                        hideLoading();
                        GroupTagFeed groupTagFeed = (GroupTagFeed) feed;
                        if (groupTagFeed != null && AppUtil.isNotEmpty(groupTagFeed.data)) {
                            // A successful reply with tags makes the section visible again, even
                            // after an earlier reply hid it.
                            ll_search_everybody.setVisibility(View.VISIBLE);
                            if (groupTagFeed.data.size() > 6) {
                                everybodyAdapter.setNewData(groupTagFeed.data.subList(0, 6));
                            } else {
                                everybodyAdapter.setNewData(groupTagFeed.data);
                            }
                        } else {
                            ll_search_everybody.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public <T extends BaseFeed> void onFail(T feed) {
                        // Both a failed reply and a network error hide the section and leave the
                        // grid as it was.
                        hideLoading();
                        ll_search_everybody.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        hideLoading();
                        ll_search_everybody.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Fetches up to 20 suggestions for kw. The network check comes before the empty check, so an
     * empty kw still shows the toast when offline. searchIdle is cleared only when a request is
     * really sent.
     */
    private void loadAssociate(final String kw) {
        if (!AppUtil.isNetworkAvailable(mContext)) {
            AppUtil2.showShortToast(mContext, mContext.getResources().getString(R.string.no_net_connet));
            return;
        }
        if (TextUtils.isEmpty(kw)) {
            return;
        }
        searchIdle = false;
        String keyword = "";
        try {
            // The keyword is URL-encoded as UTF-8, so a space becomes "+" and non-ASCII text
            // becomes percent escapes. If the encoding throws, keyword stays "" and the request is
            // sent with an empty keyword.
            keyword = URLEncoder.encode(kw, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        RequestManager.get(SearchKeywordFeed.class, requestTag, ApiEndpoints.buildApiUrl("/feed/associate?") + "size=20&keyword=" + keyword, TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                searchIdle = true;
                SearchKeywordFeed searchKeywordFeed = null;
                if (response != null) {
                    if (response instanceof SearchKeywordFeed) {
                        searchKeywordFeed = (SearchKeywordFeed) response;
                    }
                    // A non-empty list replaces the panel with the suggestions. The adapter gets
                    // the unencoded kw along with the data. A null response, another feed type or
                    // an empty list falls through and shows the panel instead.
                    if (searchKeywordFeed != null && AppUtil.isNotEmpty(searchKeywordFeed.data)) {
                        searchInputAdapter.setKeyword(kw);
                        searchInputAdapter.setNewData(searchKeywordFeed.data);
                        rv_search_input.setVisibility(View.VISIBLE);
                        sv_search.setVisibility(View.GONE);
                        return;
                    }
                }
                rv_search_input.setVisibility(View.GONE);
                sv_search.setVisibility(View.VISIBLE);
            }

            @Override
            public <T extends BaseFeed> void onFail(T response) {
                // Failure and error only reset searchIdle. The current suggestions and the panel
                // visibility stay as they were.
                searchIdle = true;
            }

            @Override
            public void onError(VolleyError error) {
                searchIdle = true;
            }
        });
    }

    @Override
    protected boolean isBindEventBus() {
        // No event bus is registered, so onEventComming is left empty.
        return false;
    }

    @Override
    protected void onEventComming(HaoEvent event) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so rows added or deleted while the result screen was open show up
        // on return.
        refreshHistory();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pending tag and suggestion requests under requestTag and TAG are cancelled whenever the
        // activity stops.
        RequestManager.cancel(requestTag, TAG);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.acitivity_home_search;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }
}
