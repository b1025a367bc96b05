/*
 * Shows the hospital home tab: a header with an image banner, a five-column tag grid, a scrolling
 * news ticker and four shortcut tiles, above a paged list of feed items with one advert spliced
 * in. initData sets up pull-to-refresh and the list adapter, then initHeaderView builds the header
 * and starts the header request through loadHomeData, and then loadFeedPage fetches the first list
 * page. Both loaders send requests through RequestManager under the fragment's TAG, and each
 * listener handles a cached response in onCache and a network response in onSuccess. A loadType
 * argument picks initial load (0), pull refresh (1) or next page (2) and decides which loading
 * indicator is closed.
 */
package cn.velrenex.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseListener;
import cn.velrenex.common.ui.fragment.BaseHaoFragment;
import cn.velrenex.common.ui.view.LazyMerryGoRoundView;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.common.ui.widget.refresh.RefreshListener;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.common.util.ListUtil;
import cn.velrenex.common.util.NetworkUtil;
import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.util.banner.EventUtil;
import cn.velrenex.dao.FoundBean;
import cn.velrenex.dao.HospitalTabBean;
import cn.velrenex.dao.LinkBean;
import cn.velrenex.feed.HospitalFeed;
import cn.velrenex.feed.HospitalHomeFeed;
import cn.velrenex.ui.activity.advisory.FindHospitalActivity;
import cn.velrenex.ui.activity.advisory.HaoHospitalActivity;
import cn.velrenex.ui.activity.advisory.HospitalTabActivity;
import cn.velrenex.ui.activity.advisory.NewCaptureActivity;
import cn.velrenex.ui.activity.advisory.SpecialActivity;
import cn.velrenex.ui.activity.home.HomeSearchActivity;
import cn.velrenex.ui.activity.web.ArticleWebActivity;
import cn.velrenex.ui.activity.web.BaseH5Activity;
import cn.velrenex.ui.adapter.HospitalFeedAdapter;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.util.UserUtil;
import cn.velrenex.util.WeChatHelper;
import cn.velrenex.util.banner.DeepLinkUtil;
import cn.velrenex.view.LoadMoreFooterView;
import cn.velrenex.view.MessageAlertView;
import cn.velrenex.widget.viewpager.FrescoImageLoader;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HospitalFeedFragment extends BaseHaoFragment implements View.OnClickListener {
    /**
     * Passed as the request tag for every request this fragment makes and to cancelAll in onStop,
     * so header and list requests are cancelled together.
     */
    public static final String  TAG = "HospitalFeedFragment";
    /**
     * The fields annotated with Bind are filled by the generated view binder and are null again
     * after it unbinds.
     */
    @Bind(R.id.et_search)
    EditText                    et_search;
    @Bind(R.id.iv_qrcode_gray)
    ImageView                   iv_qrcode_gray;
    @Bind(R.id.mav_gray)
    MessageAlertView            mav_gray;
    @Bind(R.id.refresh_Layout)
    HybRefreshLayout            refresh_Layout;
    @Bind(R.id.rv_hospital_feed)
    RecyclerView                rv_main;
    @Bind(R.id.ll_title)
    LinearLayout                ll_title;

    /**
     * One-based page number sent as the page parameter; loadFeedPage resets it to 1 for loadType 0
     * and 1 and increments it for any other type before requesting.
     */
    private int                 pageIndex = 1;
    /**
     * Guards loadHomeData only: it is set before the header request and cleared in the callbacks,
     * so a second header load is dropped while one is still pending.
     */
    private boolean             isLoading;
    /**
     * Holds the current page of items and is handed to adapter.setNewData on first load and
     * refresh; later pages are appended through adapter.addData instead.
     */
    private List<MultiItemEntity> feedList;
    private HospitalFeedAdapter adapter;
    /**
     * Drives the five-column tag grid in the header and is filled from the tag_menus of the header
     * response.
     */
    private BaseQuickAdapter<HospitalTabBean, BaseViewHolder> menuAdapter;
    /**
     * The header views are looked up in initHeaderView; bannerView and newsCarousel are
     * null-checked in the lifecycle methods.
     */
    Banner bannerView;
    RecyclerView menuRecycler;
    LinearLayout newsLayout;
    LazyMerryGoRoundView newsCarousel;

    public static HospitalFeedFragment newInstance() {
        return new HospitalFeedFragment();
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    /**
     * Dereferences the bound refresh_Layout and rv_main, so it needs the views bound first.
     * Load-more on the refresh layout is turned off; paging comes from the adapter's load-more
     * listener instead.
     */
    @Override
    protected void initData() {

        refresh_Layout.setCanLoadMore(false);
        // A pull refresh reloads only the first list page with loadType 1; the header data is not
        // requested again.
        refresh_Layout.setLayoutRefreshListener(new RefreshListener() {
            @Override
            public void onRefreshComplete() {
                // Sets the title bar back to fully opaque when the refresh layout reports
                // completion.
                ll_title.setAlpha(1);
            }

            @Override
            public void onLoadMoreComplete() {

            }

            @Override
            public void onRefresh() {
                loadFeedPage(1);
            }

            @Override
            public void onLoadMore() {
            }
        });

        // Records a page view when the data is first set up; onHiddenChanged records the same
        // event each time the tab is shown again.
        StatisticsUtil.track(activity, "hospital_index","view","","","");
        feedList = new ArrayList();
        adapter = new HospitalFeedAdapter();
        adapter.openLoadAnimation();
        adapter.setLoadMoreView(new LoadMoreFooterView());
        // Load-more always calls loadFeedPage(2), which raises pageIndex by one before the
        // request, so each trigger asks for the next page.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadFeedPage(2);
            }
        }, rv_main);
        rv_main.setLayoutManager(new LinearLayoutManager(activity));
        rv_main.setHasFixedSize(true);
        rv_main.setAdapter(adapter);
        // Must run after adapter is created because it calls adapter.addHeaderView; it also starts
        // the header request.
        initHeaderView();

        // Initial list load: pageIndex goes back to 1 and the request is made with its loading
        // indicator on.
        loadFeedPage(0);
    }

    /**
     * Inflates the header without a parent, keeps its views in fields and makes this fragment the
     * click listener for the four tiles that onClick handles.
     */
    private void initHeaderView(){
        View headView = View.inflate(activity, R.layout.head_hospital_feed, null);
        bannerView = headView.findViewById(R.id.top_banner);
        menuRecycler = headView.findViewById(R.id.rv_tab);
        newsLayout = headView.findViewById(R.id.ll_news);
        newsCarousel = headView.findViewById(R.id.mgr_content);
        headView.findViewById(R.id.rl_find_hospital).setOnClickListener(this);
        headView.findViewById(R.id.rl_find_doctor).setOnClickListener(this);
        headView.findViewById(R.id.rl_zhenliao_fuwu).setOnClickListener(this);
        headView.findViewById(R.id.rl_pregnant_mall).setOnClickListener(this);

        if (bannerView != null) {
            bannerView.setImageLoader(new FrescoImageLoader());
        }

        // Each cell shows the tab's name and avatar; the list starts empty and is replaced whole
        // by setNewData when header data arrives.
        menuAdapter = new BaseQuickAdapter<HospitalTabBean, BaseViewHolder>(R.layout.item_advise_option, new ArrayList()) {
            @Override
            protected void convert(BaseViewHolder helper, final HospitalTabBean item) {
                helper.setText(R.id.tv_text, item.name);
                SimpleDraweeView imageView = helper.getView(R.id.iv_img);
                ImageLoader.loadImage(imageView, item.avatar);
            }
        };

        menuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Here adapter is the callback parameter, meaning the menu adapter, not the feed
                // adapter field it shadows.
                HospitalTabBean item = (HospitalTabBean) adapter.getItem(position);
                if (item == null) return;

                // Two fixed ids open a web page built from the id in the generic H5 screen with
                // its title shown; every other tab opens SpecialActivity with the id as
                // special_id. The test uses contains, so an id that embeds either value also takes
                // the web branch.
                if (item._id.contains("5a3b5a813412040064c4c9f7") || item._id.contains("5a3b5a243412040064c4c9f2")) {
                    String url = "https://m.pregnancy-care.example/hy_hospital/disease/" + item._id + "?from=app";
                    Intent intent = new Intent(activity, BaseH5Activity.class);
                    intent.putExtra(BaseH5Activity.EXTRA_URL, url);
                    intent.putExtra(BaseH5Activity.EXTRA_SHOW_TITLE, true);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(activity, SpecialActivity.class);
                    intent.putExtra("special_id", item._id);
                    activity.startActivity(intent);
                }
                // The click is logged with the tab name for both branches, after navigation has
                // started.
                EventUtil.onEvent(activity, "hos_special_click", item.name);
            }
        });

        menuRecycler.setLayoutManager(new GridLayoutManager(activity, 5));
        menuRecycler.setHasFixedSize(true);
        menuRecycler.setAdapter(menuAdapter);

        // The header is shown above the feed items and is not part of the adapter's data list.
        adapter.addHeaderView(headView);
        // The header is requested with loadType 0, which puts up the full-page loading view.
        loadHomeData(0);
    }

    /**
     * With loadType 0 the full loading view is shown; any other value checks the network first
     * and, when offline, finishes the pull refresh and shows a toast without sending a request.
     * Returns at once if a header request is still pending.
     */
    private void loadHomeData(final int loadType) {
        if (isLoading) {
            return;
        }
        if (loadType == 0) {
            refresh_Layout.showLoad();
        } else {
            if (!AppUtil.isNetworkAvailable(activity)) {
                refresh_Layout.finishRefresh();
                showShortToast(resources.getString(R.string.no_net_connet));
                return;
            }
        }

        isLoading = true;

        String url = ApiEndpoints.buildApiUrl("/hospital/index", new String[0]);
        HashMap<String, String> param = new HashMap<>();
        // An empty token is sent when none is stored.
        param.put("accesstoken", UserPrefs2.getStringPref(activity, "user_accesstoken", ""));
        RequestManager.request(HospitalHomeFeed.class, url, param, "hospital_fragment", true, TAG, new ResponseListener(appContext) {
            @Override
            public <T extends BaseFeed> boolean onCache(T response) {
                final HospitalHomeFeed feed = (HospitalHomeFeed)response;
                // Only the initial load uses cached header data; with other load types, or when
                // the cache holds nothing usable, control falls through to the connectivity
                // handling below.
                if (loadType == 0 && feed != null && feed.data != null) {
                    refresh_Layout.hideLoad();
                    isLoading = false;

                    if (AppUtil.isNotEmpty(feed.data.banner_list)) {
                        showBanners(feed.data.banner_list);
                    }

                    if (AppUtil.isNotEmpty(feed.data.tag_menus)) {
                        menuAdapter.setNewData(feed.data.tag_menus);
                    }

                    // Titles go to the ticker in list order, and the click listener indexes the
                    // same feed.data.news list by position, so a tapped title opens its own
                    // article.
                    if (AppUtil.isNotEmpty(feed.data.news)) {
                        List<String> newsData = new ArrayList<>();
                        for (FoundBean news : feed.data.news) {
                            newsData.add(news.art_title);
                        }
                        newsCarousel.setNewsData(newsData);
                        newsCarousel.setOnItemClickListener(new LazyMerryGoRoundView.OnItemClickListener() {
                            @Override
                            public void onItemClick(int pos) {
                                FoundBean item = feed.data.news.get(pos);
                                if (item == null) return;

                                Intent intent = new Intent(activity, ArticleWebActivity.class);
                                intent.putExtra(BaseH5Activity.EXTRA_URL,item.art_refer);
                                intent.putExtra(BaseH5Activity.EXTRA_SHOW_TITLE,true);
                                intent.putExtra(BaseH5Activity.EXTRA_SHOW_SHARE, true);
                                intent.putExtra(BaseH5Activity.EXTRA_ID,item.id);
                                intent.putExtra(BaseH5Activity.EXTRA_TITLE,item.art_title);
                                intent.putExtra(BaseH5Activity.EXTRA_IMAGE,item.art_img);
                                intent.putExtra(BaseH5Activity.EXTRA_REFER_URL,item.art_refer);
                                activity.startActivity(intent);
                            }
                        });
                    } else {
                        // With no news the whole news row is hidden.
                        newsLayout.setVisibility(View.GONE);
                    }
                    return !NetworkUtil.isConnected((Context) activity);
                }

                // Without usable cache: when online the loading view stays up and the network
                // callbacks finish the work; when offline isLoading is cleared and the initial
                // load shows a no-network page whose retry calls loadHomeData(0).
                if (NetworkUtil.isConnected((Context) activity)) {
                    if (loadType == 0) {
                        refresh_Layout.showLoad();
                    }
                } else {
                    isLoading = false;
                    if (loadType == 0) {
                        refresh_Layout.showNoNet(view -> loadHomeData(0));
                    } else {
                        refresh_Layout.finishRefresh();
                    }
                }

                return !NetworkUtil.isConnected((Context) activity);
            }

            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                // loadType 1 closes the pull-to-refresh indicator; any other type hides the full
                // loading view.
                if (loadType == 1) {
                    refresh_Layout.finishRefresh();
                } else {
                    refresh_Layout.hideLoad();
                }
                isLoading = false;

                final HospitalHomeFeed feed = (HospitalHomeFeed)response;
                // The same three sections as in onCache are filled from the network response; a
                // response without data shows an empty state instead.
                if (feed != null && feed.data != null) {
                    if (AppUtil.isNotEmpty(feed.data.banner_list)) {
                        showBanners(feed.data.banner_list);
                    }

                    if (AppUtil.isNotEmpty(feed.data.tag_menus)) {
                        menuAdapter.setNewData(feed.data.tag_menus);
                    }

                    if (AppUtil.isNotEmpty(feed.data.news)) {
                        List<String> newsData = new ArrayList<>();
                        for (FoundBean news : feed.data.news) {
                            newsData.add(news.art_title);
                        }
                        newsCarousel.setNewsData(newsData);
                        newsCarousel.setOnItemClickListener(new LazyMerryGoRoundView.OnItemClickListener() {
                            @Override
                            public void onItemClick(int pos) {
                                FoundBean item = feed.data.news.get(pos);
                                if (item == null) return;

                                Intent intent = new Intent(activity, ArticleWebActivity.class);
                                intent.putExtra(BaseH5Activity.EXTRA_URL,item.art_refer);
                                intent.putExtra(BaseH5Activity.EXTRA_SHOW_TITLE,true);
                                intent.putExtra(BaseH5Activity.EXTRA_SHOW_SHARE, true);
                                intent.putExtra(BaseH5Activity.EXTRA_ID,item.id);
                                intent.putExtra(BaseH5Activity.EXTRA_TITLE,item.art_title);
                                intent.putExtra(BaseH5Activity.EXTRA_IMAGE,item.art_img);
                                intent.putExtra(BaseH5Activity.EXTRA_REFER_URL,item.art_refer);
                                activity.startActivity(intent);
                            }
                        });
                    } else {
                        newsLayout.setVisibility(View.GONE);
                    }
                } else {
                    refresh_Layout.showEmpty("获取数据失败~", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
                }
            }

            @Override
            public <T extends BaseFeed> void onFail(T response) {
                // On failure a refresh only stops its indicator; any other load type shows an
                // error page whose retry repeats the request with the same loadType.
                if (loadType == 1) {
                    refresh_Layout.finishRefresh();
                } else {
                    refresh_Layout.hideLoad();
                    refresh_Layout.showError(view -> loadHomeData(loadType));
                }
                isLoading = false;
            }

            @Override
            public void onError(VolleyError error) {
                // Transport errors are handled the same way as a failed response.
                if (loadType == 1) {
                    refresh_Layout.finishRefresh();
                } else {
                    refresh_Layout.hideLoad();
                    refresh_Layout.showError(view -> loadHomeData(loadType));
                }
                isLoading = false;
            }
        });
    }

    /**
     * Example: after the initial load pageIndex is 1, the first load-more sends page 2 and the
     * next sends page 3, and a refresh sets it back to 1. Every request asks for ten items per
     * page.
     */
    private void loadFeedPage(final int loadType) {
        if (loadType == 0) {
            pageIndex = 1;
        } else if (loadType == 1) {
            pageIndex = 1;
        } else {
            ++pageIndex;
        }

        HashMap param = new HashMap();
        param.put("accesstoken", UserPrefs2.getStringPref(activity, "user_accesstoken", ""));
        param.put("length", "10");
        param.put("page", pageIndex + "");
        // The request's loading indicator is asked for only on page 1, never for load-more pages.
        boolean showLoad = pageIndex == 1;
        RequestManager.request(HospitalFeed.class, "https://p.pregnancy-care.example/api/case/weblist", param, "hospital_fragment_feed", showLoad, TAG, new ResponseListener(appContext) {
            @Override
            public <T extends BaseFeed> boolean onCache(T response) {
                HospitalFeed feed = (HospitalFeed)response;
                if ((feed != null) && (!AppUtil.isEmpty(feed.data))) {
                    if (loadType == 0) {
                        feedList.clear();
                        feedList.addAll(feed.data);
                        adapter.setNewData(feedList);
                    } else if ((loadType == 1) && (feed != null) && (!AppUtil.isEmpty(feed.data))) {
                        feedList.clear();
                        feedList.addAll(feed.data);
                        adapter.setNewData(feedList);
                    }

                    // The first advert is inserted as the third row when more than two items are
                    // present, otherwise at the end. Example: with 10 cached items it lands at
                    // index 2, between the second and third item.
                    if (loadType != 2 && ListUtil.isNotEmpty(feed.advert)) {
                        if (adapter.getData().size() > 2) {
                            adapter.addData(2, feed.advert.get(0));
                        } else {
                            adapter.addData(feed.advert.get(0));
                        }
                    }

                    // When offline the pending indicator is closed here: a refresh finishes, and
                    // load-more is marked complete and then ended.
                    if (!NetworkUtil.isConnected((Context) activity)) {
                        if (loadType == 1) {
                            refresh_Layout.finishRefresh();
                        } else if (loadType == 2) {
                            adapter.loadMoreComplete();
                            adapter.loadMoreEnd();
                        }
                    }
                }
                return !NetworkUtil.isConnected((Context) activity);
            }

            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                HospitalFeed feed = (HospitalFeed)response;
                // First load and refresh replace the list and add the advert with the same index-2
                // rule; an empty data list leaves the current items as they are.
                if ((loadType == 0) || (loadType == 1)) {
                    if (loadType == 1) {
                        refresh_Layout.finishRefresh();
                    }
                    if (AppUtil.isNotEmpty(feed.data)) {
                        feedList.clear();
                        feedList.addAll(feed.data);
                        adapter.setNewData(feedList);

                        if (ListUtil.isNotEmpty(feed.advert)) {
                            if (adapter.getData().size() > 2) {
                                adapter.addData(2, feed.advert.get(0));
                            } else {
                                adapter.addData(feed.advert.get(0));
                            }
                        }
                    }
                } else {
                    // The load-more footer is reset before appending; an empty page calls
                    // loadMoreEnd, which stops further load-more requests.
                    adapter.loadMoreComplete();
                    if (AppUtil.isNotEmpty(feed.data)) {
                        // The advert goes in at index 2 of this page, not of the whole list.
                        int pageStart = adapter.getData().size();
                        adapter.addData(feed.data);

                        if (ListUtil.isNotEmpty(feed.advert)) {
                            // Example: with 21 items present and a 10-item page, pageStart is 21
                            // and the advert lands at index 23, the third row of the new page; a
                            // page of one or two items gets the advert at its end.
                            if (feed.data.size() > 2) {
                                adapter.addData(pageStart + 2, feed.advert.get(0));
                            } else {
                                adapter.addData(feed.advert.get(0));
                            }
                        }
                    } else {
                        adapter.loadMoreEnd();
                    }
                }
            }

            @Override
            public <T extends BaseFeed> void onFail(T response) {
                // On failure a refresh stops its indicator and load-more ends paging; an initial
                // load changes no indicator here.
                if (loadType == 1) {
                    refresh_Layout.finishRefresh();
                } else if (loadType == 2) {
                    adapter.loadMoreComplete();
                    adapter.loadMoreEnd();
                }
            }

            @Override
            public void onError(VolleyError error) {
                // Transport errors close the indicators the same way a failed response does.
                if (loadType == 1) {
                    refresh_Layout.finishRefresh();
                } else if (loadType == 2) {
                    adapter.loadMoreComplete();
                    adapter.loadMoreEnd();
                }
            }
        });
    }

    /**
     * Skips links whose img is empty, adding to images and shown together so a banner position
     * maps to the same link. Example: links with images A, empty, C give images [A, C], and
     * tapping position 1 opens the third link. Slides advance every 3000 ms.
     */
    private void showBanners(List<LinkBean> banners) {
        List<String> images = new ArrayList<>();
        List<LinkBean> shown = new ArrayList<>();
        for (LinkBean link : banners) {
            if (!TextUtils.isEmpty(link.img)) {
                images.add(link.img);
                shown.add(link);
            }
        }
        if (bannerView != null) {
            bannerView.setImages(images);
            bannerView.setDelayTime(3000);
            bannerView.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // Bounds-checks the position before indexing the shown banners.
                    if (shown.size() > position) {
                        LinkBean bean = shown.get(position);
                        // Logs the link, opens it through the deep-link helper, then reports the
                        // click with its slink under the hospital_index page.
                        EventUtil.onEvent(activity, "hos_carousel_image", bean.link);
                        DeepLinkUtil.openLink(activity, bean);

                        StatisticsUtil.trackClick(activity, bean.slink, "hospital_index");
                    }
                }
            });
            bannerView.start();
        }
    }

    /**
     * Scan and search both require login and return without doing anything when requireLogin
     * returns false. Search opens with search_type 1, and each action logs hos_topbtn_click with
     * its own label.
     */
    @OnClick({R.id.iv_qrcode_gray, R.id.et_search})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_qrcode_gray:
                if (!UserUtil.requireLogin(activity)) {
                    return;
                }
                startActivity(new Intent(activity, NewCaptureActivity.class));
                EventUtil.onEvent(activity, "hos_topbtn_click", "扫一扫");
                break;
            case R.id.et_search:
                if (!UserUtil.requireLogin(activity)) {
                    return;
                }
                Intent intent = new Intent(activity, HomeSearchActivity.class);
                intent.putExtra("search_type", 1);
                startActivity(intent);
                EventUtil.onEvent(activity, "hos_topbtn_click", "搜索");
                break;
        }
    }

    /**
     * Hiding and showing a fragment does not call onResume, so the tab's page view is tracked here
     * each time it becomes visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            StatisticsUtil.track(activity, "hospital_index","view","","","");
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_hospital_feed;
    }

    @Override
    protected View getTargetView() {
        return rv_main;
    }

    /**
     * Restarts the banner autoplay and the ticker that onPause halts, and redraws the list; the
     * page-start analytics call pairs with the page-end call in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (bannerView != null) bannerView.startAutoPlay();
        MobclickAgent.onPageStart("HospitalFragment");
        if (newsCarousel != null) newsCarousel.start();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();

        // The banner is null-checked because it is only found in the header layout.
        if (bannerView != null) bannerView.stopAutoPlay();
        MobclickAgent.onPageEnd("HospitalFragment");
        if (newsCarousel != null) newsCarousel.pause();
    }

    /**
     * Header and list requests share TAG, so this one call cancels both.
     */
    @Override
    public void onStop() {
        super.onStop();
        RequestManager.cancelAll(appContext, TAG);
    }

    /**
     * The ticker is fully stopped only here; onPause merely pauses it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (newsCarousel != null) newsCarousel.stop();
    }

    /**
     * Handles the four header tiles registered in initHeaderView. Each one opens its screen, or a
     * mini program through WeChatHelper with a fixed id, and logs hos_function_click with the
     * tile's label.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_find_doctor:
                startActivity(new Intent(activity, HaoHospitalActivity.class));
                EventUtil.onEvent(activity, "hos_function_click", "找医生");
                break;
            case R.id.rl_find_hospital:
                startActivity(new Intent(activity, FindHospitalActivity.class));
                EventUtil.onEvent(activity, "hos_function_click", "找医院");
                break;
            case R.id.rl_pregnant_mall:
                WeChatHelper.openMiniProgram(activity, "gh_xxxxxxxxxxxx", "");
                EventUtil.onEvent(activity, "hos_function_click", "孕婴商城");
                break;
            case R.id.rl_zhenliao_fuwu:
                startActivity(new Intent(activity, HospitalTabActivity.class));
                EventUtil.onEvent(activity, "hos_function_click", "诊疗服务");
                break;
            default:
                break;
        }
    }
}
