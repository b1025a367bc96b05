/*
 * Runs a goods search screen: hot keywords from a cached request fill a grid above a paged result
 * list, and the text field or a tapped keyword drives queries of 20 items per page. The first edit
 * collapses the keyword panel through toggleKeyPanel, whose animation end starts the search and
 * sets keywordSearched. Later edits search directly until the field is emptied, which clears the
 * results and reopens the panel. searchIdle is shared by the text watcher and the callbacks of
 * searchGoods, so edits made while a request is outstanding are ignored. page holds the next page
 * to fetch.
 */
package cn.velrenex.ui.activity.advisory;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import cn.velrenex.R;
import cn.velrenex.listener.AnimationCallback;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.net.request.FeedCallback;
import cn.velrenex.common.net.http.HttpCallback;
import cn.velrenex.common.net.http.HttpClient;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.ui.adapter.UniversalAdapter;
import cn.velrenex.common.ui.adapter.ViewHolder;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.common.ui.widget.refresh.RefreshListener;
import cn.velrenex.common.util.KeyboardUtil;
import cn.velrenex.common.util.interfaceadapter.SimpleTextWatcher;
import cn.velrenex.commonhyb.ApiUrl;
import cn.velrenex.dao.GoodsBean;
import cn.velrenex.dao.HyDocSearchKeyBean;
import cn.velrenex.feed.GoodsFeed;
import cn.velrenex.feed.HyDocSearchKeyFeed;
import cn.velrenex.ui.activity.web.BaseH5Activity;
import cn.velrenex.ui.adapter.SearchGoodsAdapter;
import cn.velrenex.util.CommonUtil;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.anim.ViewAnimator;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HyDocSearchActivity extends BaseTSwipActivity{
    @Bind(R.id.search_img)
    ImageView search_img;
    @Bind(R.id.city_hospital_seach)
    EditText city_hospital_seach;
    @Bind(R.id.clear_search_text)
    ImageView clear_search_text;
    @Bind(R.id.cencel)
    TextView cencel;

    @Bind(R.id.gv_search_keyword)
    GridView gv_search_keyword;

    @Bind(R.id.ll_key_wrod)
    LinearLayout ll_key_wrod;

    @Bind(R.id.lv_search)
    ListView lv_search;
    @Bind(R.id.refresh_Layout)
    HybRefreshLayout refresh_Layout;

    @Bind(R.id.nothing_text)
    TextView nothing_text ;

    /**
     * Adapter over goods; every change to that list is followed by notifyDataSetChanged on it.
     */
    private SearchGoodsAdapter goodsAdapter;
    private UniversalAdapter<HyDocSearchKeyBean> hotKeyAdapter ;


    /**
     * False from the moment a search request is sent until its success, error or failure callback
     * runs; the text watcher acts only while it is true.
     */
    private boolean searchIdle = true ;

    private  ArrayList<HyDocSearchKeyBean> hotKeys = new ArrayList<>();

    private List<GoodsBean> goods = new ArrayList<>();

    /**
     * Current query, set by typing or by tapping a hot keyword, and reused by refresh and
     * load-more.
     */
    private String keyword = "" ;

    /**
     * True once the panel has collapsed and a search ran; typing then searches directly instead of
     * animating the panel first.
     */
    private boolean keywordSearched = false ;

    /**
     * One-based number of the next page to request; reset to 1 for a new query and advanced only
     * after a non-empty result.
     */
    private int page =1;
    @Override
    protected int getLayoutId() {
        return R.layout.acitivity_hydoc_search;
    }

    @Override
    protected boolean shouldShowHeader() {
        return false;
    }

    @Override
    protected View getHeaderView() {
        return null;
    }

    @Override
    protected void onEventComming(HaoEvent event) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * loadHotKeys runs before the grid adapter is created, but the adapter's reference to hotKeys
     * is only used for notification in onSuccess, which arrives asynchronously after this method
     * returns.
     */
    @Override
    protected void setupViews() {
        initBaseViews() ;

        loadHotKeys();

        city_hospital_seach.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // An emptied field clears the results at once and reopens the keyword panel, which
                // also resets keywordSearched.
                if(editable.length() == 0){
                    goods.clear();
                    goodsAdapter.notifyDataSetChanged();
                    toggleKeyPanel(false);
                }else if(editable.length() > 0 && searchIdle){
                    keyword = editable.toString();
                    page = 1;
                    clear_search_text.setVisibility(View.VISIBLE);
                    if (keywordSearched){
                        searchGoods(keyword);
                    }else{
                        toggleKeyPanel(true);
                    }
                }else if(searchIdle){
                    page = 1;
                    searchGoods("");
                    clear_search_text.setVisibility(View.GONE);
                }
            }
        });

        // Shows each hot keyword's info text in the grid, backed by the same hotKeys list that
        // loadHotKeys fills.
        gv_search_keyword.setAdapter(hotKeyAdapter = new UniversalAdapter<HyDocSearchKeyBean>(
                context,hotKeys,R.layout.item_searchdoc_layout) {
            public void convertKeyword(ViewHolder holder, HyDocSearchKeyBean keyWordBean, int position) {
                holder.setText(R.id.tv_key_word, keyWordBean.info);
            }

            @Override
            public void convert(ViewHolder helper, HyDocSearchKeyBean item, int position) {
                convertKeyword(helper, item, position);
            }
        }) ;
        gv_search_keyword.setOnItemClickListener(
                (parent, view, position, id) -> onHotKeyClicked(parent, view, position, id));


        goodsAdapter = new SearchGoodsAdapter(context, goods);
        lv_search.setAdapter(goodsAdapter);
        lv_search.setOnItemClickListener(
                (parent, view, position, id) -> onGoodsClicked(parent, view, position, id));

        // Only refresh and load-more act. Refresh restarts at page 1, and load-more reuses page,
        // which the previous successful search already advanced.
        refresh_Layout.setLayoutRefreshListener(new RefreshListener() {
            @Override
            public void onPullDown() {

            }

            @Override
            public void onPullUp() {

            }

            @Override
            public void onRefresh() {
                page = 1;
                searchGoods(keyword);
            }

            @Override
            public void onLoadMore() {
                searchGoods(keyword);
            }
        });
        cencel.setOnClickListener(view -> onCancelClicked(view));
        clear_search_text.setOnClickListener(view -> onClearClicked(view));
        // Opens the soft keyboard on the search field 100 ms after posting rather than
        // immediately.
        city_hospital_seach.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtil.showSoftInput(city_hospital_seach);
            }
        }, 100);
    }
    /**
     * A hot keyword with empty info leaves keyword unchanged, so the panel animation then searches
     * the previous query, if any.
     */
    final  void  onHotKeyClicked(AdapterView arg0,View arg1,int arg2,long arg3){
        if(!CommonUtil.isEmpty(hotKeys) && hotKeys.get(arg2) != null
                && !TextUtils.isEmpty(hotKeys.get(arg2).info)){
            keyword =  hotKeys.get(arg2).info;
        }
        KeyboardUtil.hideSoftInput(this);
        toggleKeyPanel(true);

    }
    /**
     * Opens the tapped item's URL in BaseH5Activity with EXTRA_FLAG set to true; the position
     * indexes goods directly.
     */
    final void  onGoodsClicked(AdapterView arg0,View arg1,int arg2,long arg3){
        if(!CommonUtil.isEmpty(goods)){
            Intent intent = new Intent(context, BaseH5Activity.class);
            intent.putExtra(BaseH5Activity.EXTRA_URL,goods.get(arg2).getUrl());
            intent.putExtra(BaseH5Activity.EXTRA_FLAG,true);
            startActivity(intent);
        }
    }
    private void  onCancelClicked(View view){
        finish();
    }
    /**
     * Emptying the text triggers the watcher's empty branch, which clears results and reopens the
     * panel.
     */
    private  void  onClearClicked(View view){
        city_hospital_seach.setText("");
    }


    /**
     * 动画收起/展开热词区域
     * @param show true 时搜索当前关键词
     */
    private  void  toggleKeyPanel(final boolean show){
        // Panel height measured now, before the animation starts; its negation is passed to
        // ViewAnimator.translate together with 300 and show.
        final int height = ll_key_wrod.getHeight() ;
        ViewAnimator.translate(ll_key_wrod, new AnimationCallback() {
            @Override
            public void onAnimationStart() {


            }

            @Override
            public void onAnimationEnd() {
                // Search runs before keywordSearched is set and the text is written. When a
                // request was sent, searchIdle is already false, so the text change from setText
                // does not start a second search.
                if(!TextUtils.isEmpty(keyword) && show){
                    clear_search_text.setVisibility(View.VISIBLE);
                    page=1;
                    searchGoods(keyword);
                    keywordSearched = true ;
                    city_hospital_seach.setText(keyword);
                    city_hospital_seach.setSelection(keyword.length());
                }else if(!show){
                    keywordSearched = false ;
                    nothing_text.setVisibility(View.GONE);
                }
            }
        }, -height, 300, show);
    }


    /**
     * 加载热点词
     */
    private void  loadHotKeys(){
        // Without network only a toast is shown, and the grid stays empty.
        if (!CommonUtil.isNetworkAvailable(context)) {
            ToastUtil.show(context, context.getResources().getString(R.string.no_net_connet));
        } else {
            HttpClient.requestCached(HyDocSearchKeyFeed.class, context, ApiUrl.getUrl("api/v1/user/goods/search_tag"),
                    new HashMap<String, String>(),"",true,new FeedCallback() {
                        @Override
                        public <T extends BaseFeed> boolean onCacheLoaded(T t) {

                            dismissProgress() ;
                            HyDocSearchKeyFeed feed = (HyDocSearchKeyFeed) t ;
                            if( feed != null && feed.status == 1)
                                if(!CommonUtil.isEmpty(feed.data)){
                                    hotKeys.clear();
                                    hotKeys.addAll(feed.data);
                                }
                            return false;
                        }

                        @Override
                        public void onError(VolleyError volleyError) {
                            dismissProgress() ;
                        }

                        @Override
                        public <T extends BaseFeed> void onSuccess(T t) {
                            dismissProgress() ;
                            HyDocSearchKeyFeed feed = (HyDocSearchKeyFeed) t ;
                            if( feed != null && feed.status == 1)
                                if(!CommonUtil.isEmpty(feed.data)){
                                    hotKeys.clear();
                                    hotKeys.addAll(feed.data);
                                    hotKeyAdapter.notifyDataSetChanged();
                                }

                        }

                        @Override
                        public <T extends BaseFeed> void onFailure(T t) {
                            dismissProgress() ;
                        }
                    });
        }
    }

    /**
     * Requests page `page` of up to 20 results. With no network a toast is shown. Both that and an
     * empty query stop the refresh indicator and return before searchIdle or the list is touched.
     */
    private void searchGoods(final String searchInfo) {
        if (!CommonUtil.isNetworkAvailable(context)) {
            refresh_Layout.finishAll();
            ToastUtil.show(context, context.getResources().getString(R.string.no_net_connet));
        } else {
            if (TextUtils.isEmpty(searchInfo)){
                refresh_Layout.finishAll();
                return;
            }
            // Results list becomes visible as soon as a request is sent, before any data arrives.
            lv_search.setVisibility(View.VISIBLE);
            searchIdle = false;
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("search_info", searchInfo);
            params.put("page", page + "");
            params.put("limit", "20");
            HttpClient.request(GoodsFeed.class, context, ApiUrl.getUrl("api/v1/user/goods/search"),
                    params, new HttpCallback() {

                        @Override
                        public <T extends BaseFeed> void onSuccess(T t) {
                            refresh_Layout.finishAll();
                            searchIdle = true;
                            GoodsFeed hfd = (GoodsFeed) t;
                            // A missing or empty data list is normalised to an empty list so the
                            // size check below cannot hit null.
                            if (CommonUtil.isEmpty(hfd.data)) {
                                hfd.data = new ArrayList<GoodsBean>();
                            }
                            // Load-more stays enabled only for a full page. For example, page 1
                            // returning 20 items allows another load and moves page to 2; a
                            // following reply of 5 items disables it.
                            refresh_Layout.setCanLoadMore(hfd.data.size() >= 20 ? true : false);
                            if (CommonUtil.isNotEmpty(hfd.data)) {
                                nothing_text.setVisibility(View.GONE);
                                // Page 1 replaces earlier results, while later pages append to
                                // them.
                                if (page == 1) {
                                    goods.clear();
                                    goods.addAll(hfd.data);
                                } else {
                                    goods.addAll(hfd.data);
                                }
                                page++;
                                goodsAdapter.notifyDataSetChanged();
                            } else {
                                // An empty first page clears old results and shows the empty text,
                                // whereas an empty later page keeps the list as it is and leaves
                                // page unchanged.
                                if (page == 1) {
                                    goods.clear();
                                    nothing_text.setVisibility(View.VISIBLE);
                                }
                                goodsAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onError(VolleyError volleyError) {
                            refresh_Layout.finishAll();

                            searchIdle = true;
                        }

                        @Override
                        public <T extends BaseFeed> void onFailure(T t) {
                            refresh_Layout.finishAll();
                           searchIdle = true;
                        }

                    });
        }
    }
}
