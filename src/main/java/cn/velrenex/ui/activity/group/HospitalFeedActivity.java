/*
 * Shows a scrolling hospital home page: a header with a banner carousel, a five-column tab grid, a
 * rotating news line and four shortcut tiles, above a paged list of feed items. initView sets up
 * pull-to-refresh and the list adapter, then initHeaderView builds the header and requests its
 * data, then the first feed page is requested. Both loaders go through RequestManager with a
 * ResponseListener whose onCache, onSuccess, onFailure and onError callbacks fill adapters and end
 * loading indicators according to a loadType of 0 (first load), 1 (pull refresh) or 2 (load more).
 * Lifecycle methods pause and resume the carousels and cancel outstanding requests.
 */
package cn.velrenex.ui.activity.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import cn.velrenex.ui.activity.base.BaseSwipeBackActivity;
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
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * Taps on the back icon and the header tiles arrive through onClick; the search box and code icon
 * go through onViewClick instead.
 */
public class HospitalFeedActivity extends BaseSwipeBackActivity implements View.OnClickListener {

    /**
     * Tag passed with both the home and feed requests and again to RequestManager.cancel in
     * onDestroy.
     */
    public static final String FRAGMENT_TAG = "HospitalFeedFragment";

    @Bind(R.id.refresh_Layout)
    HybRefreshLayout refresh_Layout;
    @Bind(R.id.rv_hospital_feed)
    RecyclerView rv_main;
    @Bind(R.id.ll_title)
    LinearLayout ll_title;
    @Bind(R.id.et_search)
    EditText et_search; // 搜索框
    @Bind(R.id.iv_qrcode_gray)
    ImageView iv_qrcode_gray; // 灰色二维码图标
    @Bind(R.id.mav_gray)
    MessageAlertView mav_gray; // 灰色消息通知
    @Bind(R.id.iv_left)
    ImageView ivLeft; // 左边图标

    /**
     * Backing list handed to feedAdapter by setNewData; page-1 results replace its contents, while
     * later pages are appended through the adapter.
     */
    private List<MultiItemEntity> feedList;
    private HospitalFeedAdapter feedAdapter;
    /**
     * One-based page number sent as the page parameter; first load and refresh reset it to 1, load
     * more increments it.
     */
    private int pageIndex = 1;
    Banner bannerView;
    RecyclerView tabRecycler;
    LinearLayout newsLayout;
    LazyMerryGoRoundView merryGoRoundView;
    /**
     * Holds the tab adapter built in initHeaderView, whose items are HospitalTabBean; home
     * responses hand it their tag_menus.
     */
    private BaseQuickAdapter tabAdapter;
    /**
     * Read and set only by loadHospitalHome, and cleared by its callbacks and by onStop;
     * loadFeedList ignores it.
     */
    private boolean isLoading; // 是否正在加载

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    public static HospitalFeedActivity newInstance() {
        return new HospitalFeedActivity();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hospital_feed;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected View getScrollableView() {
        return rv_main;
    }

    /**
     * Order matters: feedAdapter must exist before initHeaderView adds the header to it, and the
     * adapter is attached to rv_main before the first feed request fills it.
     */
    @Override
    protected void initView() {
        // 不加载更多
        refresh_Layout.setCanLoadMore(false);
        // A pull refresh reloads only page 1 of the feed (loadType 1); the header data is not
        // requested again from here.
        refresh_Layout.setLayoutRefreshListener(new RefreshListener() {

            @Override
            public void onPullFinish() {

            }

            @Override
            public void onPullStart() {
                // The title bar is made fully opaque as soon as a pull begins.
                ll_title.setAlpha(1.0f);
            }

            @Override
            public void onLoadMore() {
            }

            @Override
            public void onRefresh() {
                loadFeedList(1);
            }
        });
        // One page-view event is recorded each time the view is set up.
        StatisticsUtil.track(mActivity, "hospital_index", "view", "", "", "");
        // 返回
        ivLeft.setOnClickListener(this);
        // initialize adapter
        feedList = new ArrayList<>();
        feedAdapter = new HospitalFeedAdapter();
        feedAdapter.openLoadAnimation();
        feedAdapter.setLoadMoreView(new LoadMoreFooterView());
        // Called when the list scrolls near its end; it requests the next page with loadType 2,
        // and passing rv_main ties the trigger to this list.
        feedAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadFeedList(2);
            }
        }, rv_main);

        rv_main.setLayoutManager(new LinearLayoutManager(mActivity));
        rv_main.setHasFixedSize(true);
        rv_main.setAdapter(feedAdapter);
        // 准备header
        initHeaderView();
        // 准备数据
        loadFeedList(0);
    }

    /**
     * Inflates the header layout, keeps references to its banner, tab grid, news container and
     * carousel, and wires the four tiles to onClick. The header becomes the first row of
     * feedAdapter, so it scrolls with the feed, and the home request started at the end fills its
     * views.
     */
    private void initHeaderView() {
        // 准备header布局
        View headView = View.inflate(mActivity, R.layout.head_hospital_feed, null);
        bannerView = (Banner) headView.findViewById(R.id.top_banner);
        tabRecycler = (RecyclerView) headView.findViewById(R.id.rv_tab);
        newsLayout = (LinearLayout) headView.findViewById(R.id.ll_news);
        merryGoRoundView = (LazyMerryGoRoundView) headView.findViewById(R.id.mgr_content);
        headView.findViewById(R.id.rl_find_hospital).setOnClickListener(this);
        headView.findViewById(R.id.rl_find_doctor).setOnClickListener(this);
        headView.findViewById(R.id.rl_zhenliao_fuwu).setOnClickListener(this);
        headView.findViewById(R.id.rl_pregnant_mall).setOnClickListener(this);
        // 准备banner
        if (bannerView != null) {
            // The banner loads its image URLs through FrescoImageLoader; setBanners supplies the
            // list once home data arrives.
            bannerView.setImageLoader(new FrescoImageLoader());
        }
        // tab
        tabAdapter = new BaseQuickAdapter<HospitalTabBean, BaseViewHolder>(R.layout.item_advise_option, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, HospitalTabBean item) {
                // Each tab cell shows the tab name and loads the tab's avatar image into the
                // drawee view.
                helper.setText(R.id.tv_text, item.name);
                SimpleDraweeView imageView = (SimpleDraweeView) helper.getView(R.id.iv_img);
                ImageLoader.display(imageView, item.avatar);
            }
        };
        tabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A null item ends the handler without navigating or logging.
                HospitalTabBean model = (HospitalTabBean) adapter.getItem(position);
                if (model == null) {
                    return;
                }
                // Tabs whose id contains either of two fixed ids open a web page built from the id
                // with its title bar shown; every other tab opens SpecialActivity with the id
                // under special_id.
                if (model._id.contains("5a3b5a813412040064c4c9f7") || model._id.contains("5a3b5a243412040064c4c9f2")) {
                    String url = "https://m.app.example/hy_hospital/disease/" + model._id + "?from=app";
                    Intent i = new Intent(mActivity, BaseH5Activity.class);
                    i.putExtra(BaseH5Activity.EXTRA_URL, url);
                    i.putExtra(BaseH5Activity.EXTRA_SHOW_TITLE, true);
                    startActivity(i);
                } else {
                    Intent intent = new Intent(mActivity, SpecialActivity.class);
                    intent.putExtra("special_id", model._id);
                    mActivity.startActivity(intent);
                }
                // The click is logged after navigation for both kinds of tab, labeled with the tab
                // name.
                EventUtil.onEvent(mActivity, "hos_special_click", model.name);
            }
        });
        // Five tabs per row, so for example ten tab menus fill two rows.
        tabRecycler.setLayoutManager(new GridLayoutManager(mActivity, 5));
        tabRecycler.setHasFixedSize(true);
        tabRecycler.setAdapter(tabAdapter);
        // The header is added before loadHospitalHome runs, so the first callback renders into a
        // view that is already in the list.
        feedAdapter.addHeaderView(headView);
        loadHospitalHome(0);
    }

    @OnClick({R.id.et_search, R.id.iv_qrcode_gray})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.et_search:
                if (!UserUtil.requireLogin(mActivity)) {
                    return;
                }
                Intent searchIntent = new Intent(mActivity, HomeSearchActivity.class);
                searchIntent.putExtra("search_type", 1);
                startActivity(searchIntent);
                EventUtil.onEvent(mActivity, "hos_topbtn_click", "搜索");
                break;
            case R.id.iv_qrcode_gray:
                if (!UserUtil.requireLogin(mActivity)) {
                    return;
                }
                startActivity(new Intent(mActivity, NewCaptureActivity.class));
                EventUtil.onEvent(mActivity, "hos_topbtn_click", "扫一扫");
                break;
        }
    }

    /**
     * Requests the header data and fills the banner, tab grid and news carousel from it. loadType
     * 0 shows the full-page loader and answers failures with a retry screen; any other value skips
     * the loader, checks the network before sending and ends a pull refresh instead. isLoading
     * turns away a second call until a callback clears it.
     */
    private void loadHospitalHome(final int loadType) {
        // 正在加载，重复则忽略
        if (isLoading) {
            return;
        }

        // A first load shows the loading state without checking the network, leaving the offline
        // case to onCache; any other loadType with no network ends the refresh with a toast and
        // sends nothing.
        if (loadType == 0) {
            refresh_Layout.showLoad();
        } else {
            if (!AppUtil.hasNetwork(mActivity)) {
                refresh_Layout.finishRefresh();
                showToast(mResources.getString(R.string.no_net_connet));
                return;
            }
        }
        // Set only after the early returns, so a call turned away for lack of network leaves the
        // flag clear.
        isLoading = true;
        String url = ApiEndpoints.buildApiUrl("/hospital/index", new String[0]);
        HashMap<String, String> params = new HashMap<>();
        // An empty access token is sent when none is stored.
        params.put("accesstoken", UserPrefs2.getString(mActivity, "user_accesstoken", ""));
        // Both requests carry FRAGMENT_TAG, so onDestroy cancels them together.
        RequestManager.request(HospitalHomeFeed.class, url, params, "hospital_fragment", true, FRAGMENT_TAG, new ResponseListener(mContext) {
            @Override
            public <T extends BaseFeed> boolean onCache(T response) {
                HospitalHomeFeed feed = (HospitalHomeFeed) response;
                if (loadType == 0 && feed != null && feed.data != null) {
                    refresh_Layout.hideLoad();
                    isLoading = false;
                    // 广告
                    if (AppUtil.isNotEmpty(feed.data.banner_list))
                        setBanners(feed.data.banner_list);
                    // tab
                    if (AppUtil.isNotEmpty(feed.data.tag_menus)) {
                        tabAdapter.setNewData(feed.data.tag_menus);
                    }
                    if (AppUtil.isNotEmpty(feed.data.news)) {
                        List<String> strings = new ArrayList<>();
                        for (FoundBean item : feed.data.news) {
                            strings.add(item.art_title);
                        }
                        merryGoRoundView.setNewsData(strings);
                        // Only titles go to the carousel; the click listener reads the full item
                        // back from feed.data.news by the same position, so both lists stay
                        // index-aligned.
                        merryGoRoundView.setOnItemClickListener(new LazyMerryGoRoundView.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                FoundBean foundBean = feed.data.news.get(position);
                                if (foundBean == null) {
                                    return;
                                }
                                // The article page gets the link as both its URL and its share
                                // URL, plus the id, title and image it needs for sharing.
                                Intent i = new Intent(mActivity, ArticleWebActivity.class);
                                i.putExtra(BaseH5Activity.EXTRA_URL, foundBean.art_refer);
                                i.putExtra(BaseH5Activity.EXTRA_SHOW_TITLE, true);
                                i.putExtra(BaseH5Activity.EXTRA_CAN_SHARE, true);
                                i.putExtra(BaseH5Activity.EXTRA_ARTICLE_ID, foundBean.id);
                                i.putExtra(BaseH5Activity.EXTRA_TITLE, foundBean.art_title);
                                i.putExtra(BaseH5Activity.EXTRA_IMAGE, foundBean.art_img);
                                i.putExtra(BaseH5Activity.EXTRA_SHARE_URL, foundBean.art_refer);
                                mActivity.startActivity(i);
                            }
                        });
                    } else {
                        // With no news the whole news row is hidden.
                        newsLayout.setVisibility(View.GONE);
                    }
                } else {
                    if (NetworkUtil.isConnected((Context) mActivity)) {
                        if (loadType == 0) {
                            refresh_Layout.showLoad();
                        }
                    } else {
                        isLoading = false;
                        if (loadType == 0) {
                            // The retry on the no-network screen restarts a first load; isLoading
                            // was cleared just above, so that call is not turned away.
                            refresh_Layout.showNoNet(this::retryLoad);
                        } else {
                            refresh_Layout.finishRefresh();
                        }
                    }
                }
                // True exactly when the device is offline, whichever branch ran above.
                return !NetworkUtil.isConnected((Context) mActivity);

            }

            private void retryLoad(View view) {
                loadHospitalHome(0);
            }


            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                if (loadType == 1) {
                    refresh_Layout.finishRefresh();
                } else {
                    refresh_Layout.hideLoad();
                }
                isLoading = false;
                HospitalHomeFeed feed = (HospitalHomeFeed) response;
                if (feed != null && feed.data != null) {
                    if (AppUtil.isNotEmpty(feed.data.banner_list))
                        setBanners(feed.data.banner_list);
                    if (AppUtil.isNotEmpty(feed.data.tag_menus)) {
                        tabAdapter.setNewData(feed.data.tag_menus);
                    }
                    if (AppUtil.isNotEmpty(feed.data.news)) {
                        List<String> strings = new ArrayList<>();
                        for (FoundBean item : feed.data.news) {
                            strings.add(item.art_title);
                        }
                        merryGoRoundView.setNewsData(strings);
                        merryGoRoundView.setOnItemClickListener(new LazyMerryGoRoundView.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                FoundBean foundBean = feed.data.news.get(position);
                                if (foundBean == null) {
                                    return;
                                }
                                Intent i = new Intent(mActivity, ArticleWebActivity.class);
                                i.putExtra(BaseH5Activity.EXTRA_URL, foundBean.art_refer);
                                i.putExtra(BaseH5Activity.EXTRA_SHOW_TITLE, true);
                                i.putExtra(BaseH5Activity.EXTRA_CAN_SHARE, true);
                                i.putExtra(BaseH5Activity.EXTRA_ARTICLE_ID, foundBean.id);
                                i.putExtra(BaseH5Activity.EXTRA_TITLE, foundBean.art_title);
                                i.putExtra(BaseH5Activity.EXTRA_IMAGE, foundBean.art_img);
                                i.putExtra(BaseH5Activity.EXTRA_SHARE_URL, foundBean.art_refer);
                                mActivity.startActivity(i);
                            }
                        });
                    } else {
                        newsLayout.setVisibility(View.GONE);
                    }
                } else {
                    refresh_Layout.showEmpty("获取数据失败~", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }

            }

            @Override
            public <T extends BaseFeed> void onFailure(T response) {
                if (loadType == 1) {
                    refresh_Layout.finishRefresh();
                } else {
                    refresh_Layout.hideLoad();
                    refresh_Layout.showError(view -> retryLoadPage(loadType, view));
                }
                isLoading = false;
            }

            private void retryLoadPage(int loadType, View view) {
                loadHospitalHome(loadType);
            }

            @Override
            public void onError(VolleyError error) {
                if (loadType == 1) {
                    refresh_Layout.finishRefresh();
                } else {
                    refresh_Layout.hideLoad();
                    refresh_Layout.showError(view -> retryLoadError(loadType, view));
                }
                isLoading = false;
            }

            private void retryLoadError(int loadType, View view) {
                loadHospitalHome(loadType);
            }

        });
    }

    /**
     * Requests one page of ten feed items. loadType 0 and 1 reset to page 1 and replace the list;
     * any other value advances pageIndex and appends. For example, two load-mores after the first
     * load request pages 2 and 3.
     */
    private void loadFeedList(final int loadType) {
        if (loadType == 0) { // 第一次加载
            pageIndex = 1;
        } else if (loadType == 1) {// 下拉刷新
            pageIndex = 1;
        } else {// 加载更多
            // Incremented before the request is sent, so the first load-more after page 1 asks for
            // page 2.
            pageIndex++;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", UserPrefs2.getString(mActivity, "user_accesstoken", ""));
        params.put("length", "10");
        params.put("page", pageIndex + "");

        // Cache lookup is turned on only for page 1; load-more pages, 2 and up, pass false.
        boolean gerCache = pageIndex == 1;
        RequestManager.request(HospitalFeed.class, "https://p.app.example/api/case/weblist",
                params, "hospital_fragment_feed", gerCache, FRAGMENT_TAG, new ResponseListener(mContext) {

                    @Override
                    public <T extends BaseFeed> boolean onCache(T response) {
                        HospitalFeed commentFeed = (HospitalFeed) response;
                        if (commentFeed != null && !AppUtil.isEmpty(commentFeed.data)) {
                            if (loadType == 0) {
                                feedList.clear();
                                feedList.addAll(commentFeed.data);
                                feedAdapter.setNewData(feedList);
                            } else if (loadType == 1) {
                                if (commentFeed != null && !AppUtil.isEmpty(commentFeed.data)) {
                                    feedList.clear();
                                    feedList.addAll(commentFeed.data);
                                    feedAdapter.setNewData(feedList);
                                }

                            }
                            // 先加入广告展位
                            if (ListUtil.isNotEmpty(commentFeed.advert)) {
                                // Only the first advert is used: with more than two rows it
                                // becomes the third row (index 2), otherwise it is appended. For
                                // example, ten cached items give an eleven-row list with the
                                // advert at index 2.
                                if (feedAdapter.getData().size() > 2) {
                                    feedAdapter.addData(2, commentFeed.advert.get(0));
                                } else {
                                    feedAdapter.addData(commentFeed.advert.get(0));
                                }
                            }

                            if (!NetworkUtil.isConnected((Context) mActivity)) {
                                if (loadType == 1) {
                                    refresh_Layout.finishRefresh();
                                } else if (loadType == 2) {
                                    feedAdapter.loadMoreComplete();
                                    feedAdapter.loadMoreEnd();
                                }
                            }
                        }
                        return !NetworkUtil.isConnected((Context) mActivity);
                    }

                    @Override
                    public <T extends BaseFeed> void onSuccess(T response) {
                        HospitalFeed commentFeed = (HospitalFeed) response;
                        if (loadType == 0 || loadType == 1) {
                            if (loadType == 1) {
                                refresh_Layout.finishRefresh();
                            }
                            if (AppUtil.isNotEmpty(commentFeed.data)) {
                                feedList.clear();
                                feedList.addAll(commentFeed.data);
                                feedAdapter.setNewData(feedList);
                                // 先加入广告展位
                                if (ListUtil.isNotEmpty(commentFeed.advert)) {
                                    if (feedAdapter.getData().size() > 2) {
                                        feedAdapter.addData(2, commentFeed.advert.get(0));
                                    } else {
                                        feedAdapter.addData(commentFeed.advert.get(0));
                                    }

                                }
                            }
                        } else {
                            // Ends the footer's loading state whether or not the page had items.
                            feedAdapter.loadMoreComplete();
                            if (AppUtil.isNotEmpty(commentFeed.data)) {
                                // The advert goes in at index 2 of this page, not of the whole list.
                                int pageStart = feedAdapter.getData().size();
                                feedAdapter.addData((Collection) commentFeed.data);
                                // 先加入广告展位
                                if (ListUtil.isNotEmpty(commentFeed.advert)) {
                                    // For example, with 11 rows before, a page of ten occupies
                                    // indexes 11 to 20 and the advert goes to index 13; a page of
                                    // two or fewer gets the advert at the end.
                                    if (commentFeed.data.size() > 2) {
                                        feedAdapter.addData(pageStart + 2, commentFeed.advert.get(0));
                                    } else {
                                        feedAdapter.addData(commentFeed.advert.get(0));
                                    }
                                }
                            } else {
                                feedAdapter.loadMoreEnd();
                            }
                        }
                    }

                    @Override
                    public <T extends BaseFeed> void onFailure(T response) {
                        if (loadType == 1) {
                            refresh_Layout.finishRefresh();
                        } else if (loadType == 2) {
                            feedAdapter.loadMoreComplete();
                            feedAdapter.loadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        if (loadType == 1) {
                            refresh_Layout.finishRefresh();
                        } else if (loadType == 2) {
                            feedAdapter.loadMoreComplete();
                            feedAdapter.loadMoreEnd();
                        }
                    }
                });
    }

    /**
     * 设置banner
     *
     * @param links
     */
    private void setBanners(List<LinkBean> links) {
        final List<LinkBean> list = links;
        List<String> bannerResList = new ArrayList<>();
        // shown keeps only links that have an image, in the same order as bannerResList, so a
        // banner position maps back to its link. For example, links A, B without an image, and C
        // give images for A and C, and position 1 opens C.
        final List<LinkBean> shown = new ArrayList<>();
        for (LinkBean link : list) {
            if (!TextUtils.isEmpty(link.img)) {
                bannerResList.add(link.img);
                shown.add(link);
            }
        }
        if (bannerView != null) {
            bannerView.setImages(bannerResList);
            // Each slide stays up for three seconds (3000 ms) before the next.
            bannerView.setDelayTime(3000);
            bannerView.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // The position indexes the shown links, because the images list skips links
                    // with no img.
                    if (shown.size() > position) {
                        LinkBean link = shown.get(position);
                        EventUtil.onEvent(mActivity, "hos_carousel_image", link.link);
                        // Opens the link, then records the click with the link's slink under the
                        // hospital_index page name.
                        DeepLinkUtil.openLink(mActivity, link);
                        StatisticsUtil.trackClick(mActivity, link.slink, "hospital_index");
                    }
                }
            });
            bannerView.start();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_find_hospital:
                startActivity(new Intent(mActivity, FindHospitalActivity.class));
                EventUtil.onEvent(mActivity, "hos_function_click", "找医院");
                break;
            case R.id.rl_find_doctor:
                startActivity(new Intent(mActivity, HaoHospitalActivity.class));
                EventUtil.onEvent(mActivity, "hos_function_click", "找医生");
                break;
            case R.id.rl_zhenliao_fuwu:
                startActivity(new Intent(mActivity, HospitalTabActivity.class));
                EventUtil.onEvent(mActivity, "hos_function_click", "诊疗服务");
                break;
            case R.id.rl_pregnant_mall:
                WeChatHelper.openMiniProgram(mActivity, "MINI_PROGRAM_ORIGINAL_ID", "");
                EventUtil.onEvent(mActivity, "hos_function_click", "好孕商城");
                break;
            case R.id.iv_left:
                finish();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerView != null)
            bannerView.startAutoPlay();
        //统计
        MobclickAgent.onPageStart("HospitalFragment");
        if (merryGoRoundView != null)
            merryGoRoundView.start();
        feedAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (bannerView != null)
            bannerView.stopAutoPlay();
        //统计
        MobclickAgent.onPageEnd("HospitalFragment");
        if (merryGoRoundView != null)
            merryGoRoundView.pause();
    }

    @Override
    public void onStop() {
        // Clears isLoading so a home load left unfinished while stopped does not turn away the
        // next loadHospitalHome call.
        super.onStop();
        isLoading = false;
    }

    @Override
    public void onDestroy() {
        // After pending requests are cancelled, the carousel is stopped for good, unlike the pause
        // in onPause.
        super.onDestroy();
        // Cancels every request tagged FRAGMENT_TAG once the page is gone.
        RequestManager.cancel(mContext, FRAGMENT_TAG);
        if (merryGoRoundView != null)
            merryGoRoundView.stop();
    }
}
