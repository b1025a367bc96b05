/*
 * Shows the hospital home tab: a title bar that fades in, an image banner, a five-column grid of
 * tag menus, a rotating news ticker, recommended doctors, and service and goods lists, all filled
 * from one /hospital/index request. initData wires the refresh and scroll listeners, builds the
 * grid adapter and starts the first load; pull-to-refresh repeats the same request through
 * loadData. The loading flag is shared by loadData, its callbacks and onStop so that one request
 * runs at a time. tags_text carries the joined tags from the latest response to the service list's
 * more click. Lifecycle methods start and stop the banner and ticker and cancel pending requests.
 */
package cn.velrenex.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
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
import cn.velrenex.common.util.NetworkUtil;
import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.util.banner.EventUtil;
import cn.velrenex.dao.FoundBean;
import cn.velrenex.dao.HospitalTabBean;
import cn.velrenex.dao.LinkBean;
import cn.velrenex.feed.HospitalHomeFeed;
import cn.velrenex.ui.activity.advisory.FindHospitalActivity;
import cn.velrenex.ui.activity.advisory.HaoHospitalActivity;
import cn.velrenex.ui.activity.advisory.HospitalTabActivity;
import cn.velrenex.ui.activity.advisory.NewCaptureActivity;
import cn.velrenex.ui.activity.advisory.ServiceGoodsListActivity;
import cn.velrenex.ui.activity.advisory.SpecialActivity;
import cn.velrenex.ui.activity.home.HomeSearchActivity;
import cn.velrenex.ui.activity.web.ArticleWebActivity;
import cn.velrenex.ui.activity.web.BaseH5Activity;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.util.UserUtil;
import cn.velrenex.util.banner.DeepLinkUtil;
import cn.velrenex.view.MessageAlertView;
import cn.velrenex.view.layout.DoctorsListView;
import cn.velrenex.view.layout.PartListView;
import cn.velrenex.view.scrollview.SmoothScrollView;
import cn.velrenex.widget.viewpager.FrescoImageLoader;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HospitalFragment extends BaseHaoFragment {

    /**
     * Also serves as the request tag that onStop cancels by and as the page name for the page
     * start and end calls.
     */
    public static final String TAG = "HospitalFragment";
    /**
     * True while a request is in flight, and loadData returns early while it is set. It is cleared
     * by the success, failure and error callbacks, by some branches of handleResponse, and by
     * onStop.
     */
    private boolean loading;
    /**
     * Created in initData before the first load; response callbacks replace its data with
     * tag_menus.
     */
    private BaseQuickAdapter tabAdapter;
    /**
     * Holds the comma-joined tags_arr of the last response that had any. It is read only when the
     * service list's more button is clicked, so it reflects the newest data at click time, and it
     * stays empty until such a response arrives.
     */
    private String tags_text = "";

    public static HospitalFragment newInstance() {
        return new HospitalFragment();
    }

    /**
     * These fields are filled by the view binder. They are null before binding and after unbind,
     * which is why top_banner and mgr_content are null-checked in the lifecycle methods.
     */
    @Bind(R.id.refresh_Layout)
    HybRefreshLayout refresh_Layout;
    @Bind(R.id.v_title_bg)
    View v_title_bg;
    @Bind(R.id.ll_title)
    LinearLayout ll_title;
    @Bind(R.id.et_search)
    EditText et_search;
    @Bind(R.id.iv_qrcode_white)
    ImageView iv_qrcode_white;
    @Bind(R.id.iv_qrcode_gray)
    ImageView iv_qrcode_gray;
    @Bind(R.id.mav_white)
    MessageAlertView mav_white;
    @Bind(R.id.mav_gray)
    MessageAlertView mav_gray;
    @Bind(R.id.psl_main)
    SmoothScrollView psl_main;
    @Bind(R.id.top_banner)
    Banner top_banner;
    @Bind(R.id.rv_tab)
    RecyclerView rv_tab;
    @Bind(R.id.ll_news)
    LinearLayout ll_news;
    @Bind(R.id.mgr_content)
    LazyMerryGoRoundView mgr_content;
    @Bind(R.id.dlv_doctor)
    DoctorsListView dlv_doctor;
    @Bind(R.id.plv_service)
    PartListView plv_service;
    @Bind(R.id.plv_goods)
    PartListView plv_goods;

    /**
     * Listeners and the adapter are set up before loadData(0), because the response callbacks
     * write into tabAdapter and the bound views.
     */
    @Override
    protected void initData() {
        // Load-more is turned off; only the pull-down refresh drives loading.
        refresh_Layout.setCanLoadMore(false);
        refresh_Layout.setLayoutRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                // A pull counts as a refresh (type 1). It checks the network and ends the refresh
                // header instead of showing the full-page loader.
                loadData(1);
            }

            @Override
            public void onLoadMore() {
            }

            @Override
            public void onRefreshComplete() {
                // Restores the title bar that onHeadScroll faded during the pull.
                ll_title.setAlpha(1f);
            }

            @Override
            public void onLoadMoreComplete() {

            }
        });

        //设置刷新监听
        refresh_Layout.setOnRefreshHeadScrollListener(new HybRefreshLayout.HeadScrollListener() {
            @Override
            public void onHeadScroll(float pullDistance, float pullRatio) {
                // The default of 1 hides the title completely; only a pull within the first sixth
                // of pullRatio gives a partial fade.
                float distance = 1;
                // Example: with pullRatio 600, pullDistance may go up to 100. At 50, distance is
                // 50 / 600 * 6 = 0.5, so the title is at half opacity. At 0 it stays fully shown,
                // and past 100 the condition fails and the title is hidden. A pullRatio of zero
                // also leaves distance at 1.
                if (pullDistance >= 0 && pullRatio > 0 && pullDistance <= pullRatio / 6) {
                    distance = pullDistance / pullRatio * 6.0f;
                    // Keeps distance at or below 1 so the alpha below stays between 0 and 1.
                    if (distance > 1) {
                        distance = 1;
                    }
                }

                ll_title.setAlpha(1 - distance);
            }
        });

        //设置滚动监听器
        psl_main.setOnScrollChangeListener(new SmoothScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(int scrollY, int oldScrollY) {
                // Over the first 300 of scroll, the title background and gray icons fade in while
                // the white icons fade out. At scrollY 150 each of these views sits at 0.5.
                if (scrollY >= 0 && scrollY <= 300) {
                    float alpha = scrollY / 300.0f;
                    v_title_bg.setAlpha(alpha);
                    iv_qrcode_gray.setAlpha(alpha);
                    iv_qrcode_white.setAlpha(1 - alpha);
                    mav_gray.setAlpha(alpha);
                    mav_white.setAlpha(1 - alpha);

                    //当滑动到顶部时
                    if (scrollY == 0) {
                        et_search.setBackgroundResource(R.drawable.corners_blck_solid_kuang);
                    }

                } else if (scrollY > 300) {
                    v_title_bg.setAlpha(1f);
                    iv_qrcode_gray.setAlpha(1f);
                    iv_qrcode_white.setAlpha(0f);
                    mav_gray.setAlpha(1f);
                    mav_white.setAlpha(0f);

                    et_search.setBackgroundResource(R.drawable.solid_circular_gray_f5);
                }
            }
        });

        // The image loader is set once here, so every later loadBanner call reuses it.
        if (top_banner != null) {
            top_banner.setImageLoader(new FrescoImageLoader());
        }

        // Each grid cell shows the tag's name and loads its avatar into the SimpleDraweeView. The
        // list starts empty and is replaced from tag_menus.
        tabAdapter = new BaseQuickAdapter<HospitalTabBean, BaseViewHolder>(R.layout.item_advise_option, new ArrayList<HospitalTabBean>()) {
            @Override
            protected void convert(BaseViewHolder holder, HospitalTabBean item) {
                holder.setText(R.id.tv_text, item.name);
                ImageLoader.loadImage((SimpleDraweeView) holder.getView(R.id.iv_img), item.avatar);
            }
        };
        tabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem can return null for a position outside the data, and the click is
                // ignored in that case.
                HospitalTabBean item = (HospitalTabBean) adapter.getItem(position);
                if (item == null) {
                    return;
                }

                // Opens the special page for the tapped tag by its _id, then records the click
                // under the tag's name.
                Intent intent = new Intent(activity, SpecialActivity.class);
                intent.putExtra("special_id", item._id);
                activity.startActivity(intent);
                EventUtil.trackEvent(activity, "hos_special_click", item.name);
            }
        });
        // Five cells per row. setHasFixedSize tells the RecyclerView that its own size does not
        // change with the adapter's contents.
        rv_tab.setLayoutManager(new GridLayoutManager(activity, 5));
        rv_tab.setHasFixedSize(true);
        rv_tab.setAdapter(tabAdapter);

        // The first load shows the full-page loader rather than the refresh header.
        loadData(0);

        // Records a page view; onHiddenChanged records another each time the fragment becomes
        // visible again.
        StatisticsUtil.track(activity, "hospital_index", "view", "", "", "");
    }

    /**
     * 加载数据
     * @param loadType 0 首次加载，1 下拉刷新
     */
    private void loadData(int loadType) {
        // A call made while a request is running is dropped, so a pull during the first load does
        // not start a second request.
        if (loading) {
            return;
        }

        // The first load skips the network check and shows the loader. A refresh with no network
        // ends the refresh, shows a toast and returns before loading is set, so the flag stays
        // clear.
        if (loadType == 0) {
            refresh_Layout.showLoad();

        } else if (!AppUtil.isNetworkAvailable(activity)) {
            refresh_Layout.finishRefresh();
            showShortToast(resources.getString(R.string.no_net_connet));
            return;
        }

        loading = true;

        // Builds the endpoint with no extra segments and sends the stored access token as a
        // parameter, or an empty string when none is saved.
        String url = ApiEndpoints.buildApiUrl("/hospital/index", new String[0]);
        HashMap<String, String> map = new HashMap<>();
        map.put("accesstoken", UserPrefs2.getStringPref(activity, "user_accesstoken", ""));
        // The request can be cancelled by TAG from onStop. The callbacks capture loadType, so each
        // response knows whether to end the refresh header or the full-page loader.
        RequestManager.request(HospitalHomeFeed.class, url, map, "hospital_fragment", true, TAG, new ResponseListener(appContext) {

            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                // The indicator that loadData started is ended before the data is read, so it
                // clears even when the feed turns out empty.
                if (loadType == 1) {
                    refresh_Layout.finishRefresh();
                } else {
                    refresh_Layout.hideLoad();
                }
                loading = false;

                final HospitalHomeFeed feed = (HospitalHomeFeed) response;
                // A null feed or null data shows an empty page and stops here; content already on
                // screen is not cleared.
                if (feed == null || feed.data == null) {
                    refresh_Layout.showEmpty("获取数据失败~", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    return;
                }

                // Each section is filled only when its list is non-empty. An empty banner, tag or
                // doctor list leaves the previous content in place, while empty news, services or
                // goods hide their section.
                if (AppUtil.isNotEmpty(feed.data.banner_list)) {
                    loadBanner(feed.data.banner_list);
                }

                if (AppUtil.isNotEmpty(feed.data.tag_menus)) {
                    tabAdapter.setNewData(feed.data.tag_menus);
                }

                if (AppUtil.isNotEmpty(feed.data.news)) {
                    // The ticker shows titles only. Its click handler maps a position back into
                    // feed.data.news, so titles and items share the same indices.
                    List<String> list = new ArrayList<>();
                    for (FoundBean item : feed.data.news) {
                        list.add(item.art_title);
                    }
                    mgr_content.setNewsData(list);
                    mgr_content.setOnItemClickListener(new LazyMerryGoRoundView.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // Reads the feed captured by this response. A later load installs a
                            // new listener over its own list.
                            FoundBean item = feed.data.news.get(position);
                            if (item == null) {
                                return;
                            }
                            // Opens the article page with its link, id, title and image; art_refer
                            // fills both the URL and the refer URL.
                            Intent intent = new Intent(activity, ArticleWebActivity.class);
                            intent.putExtra(BaseH5Activity.URL_KEY, item.art_refer);
                            intent.putExtra(BaseH5Activity.SHOW_TITLE_KEY, true);
                            intent.putExtra(BaseH5Activity.IS_ARTICLE_KEY, true);
                            intent.putExtra(BaseH5Activity.ARTICLE_ID_KEY, item.id);
                            intent.putExtra(BaseH5Activity.TITLE_KEY, item.art_title);
                            intent.putExtra(BaseH5Activity.IMAGE_KEY, item.art_img);
                            intent.putExtra(BaseH5Activity.REFER_URL_KEY, item.art_refer);
                            activity.startActivity(intent);
                        }
                    });

                } else {
                    ll_news.setVisibility(View.GONE);
                }

                if (AppUtil.isNotEmpty(feed.data.doctors)) {
                    // The doctor list receives the same tags_arr that is joined into tags_text
                    // below.
                    dlv_doctor.setDoctorsData(feed.data.doctors, 0, "", "", "", "名医推荐", feed.data.tags_arr, null);
                }

                if (AppUtil.isNotEmpty(feed.data.tags_arr)) {
                    // Joins the tags with commas and no trailing comma: ["a", "b", "c"] gives
                    // "a,b,c", and a single tag gives just that tag.
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < feed.data.tags_arr.size(); i++) {
                        builder.append(feed.data.tags_arr.get(i));
                        if (i != feed.data.tags_arr.size() - 1) {
                            builder.append(",");
                        }
                    }
                    tags_text = builder.toString();
                }
                if (AppUtil.isNotEmpty(feed.data.services)) {
                    // Services always pass false as the first argument. Goods pass whether
                    // services were non-empty in the same response.
                    plv_service.initServiceGoods(false, "优选服务", feed.data.services, "查看更多", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(activity, ServiceGoodsListActivity.class);
                            intent.putExtra(ServiceGoodsListActivity.TITLE_KEY, "优选服务");
                            intent.putExtra(ServiceGoodsListActivity.SOURCE_KEY, "");
                            // tags_text is read when the button is clicked, not when this listener
                            // is built.
                            intent.putExtra(ServiceGoodsListActivity.TAGS_KEY, tags_text);
                            startActivity(intent);
                        }
                    });
                } else {
                    plv_service.setVisibility(View.GONE);
                }

                if (AppUtil.isNotEmpty(feed.data.goods)) {
                    plv_goods.initServiceGoods(AppUtil.isNotEmpty(feed.data.services), "优选商品", feed.data.goods, "好孕有我，更多优质商品", new View.OnClickListener(){
                        @Override
                        public void onClick(View v) {
                            EventUtil.trackEvent(activity, "home_hotsale_more");
                            Intent intent = new Intent(activity, BaseH5Activity.class);
                            intent.putExtra(BaseH5Activity.URL_KEY, "https://mall.example/hmall/v2/index?score=1");
                            intent.putExtra(BaseH5Activity.SHOW_TITLE_KEY, true);
                            startActivity(intent);
                        }
                    });
                } else {
                    plv_goods.setVisibility(View.GONE);
                }
            }

            // A failed refresh only ends its header. A failed first load replaces the loader with
            // an error page whose retry calls loadData again with the same type.
            @Override
            public <T extends BaseFeed> void onFailure(T result) {
                if (loadType == 1) {
                    refresh_Layout.finishRefresh();
                } else {
                    refresh_Layout.hideLoad();
                    refresh_Layout.showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadData(loadType);
                        }
                    });
                }
                // Without this reset, retries and later refreshes would be dropped by the guard at
                // the top of loadData.
                loading = false;
            }

            // Network-level errors are handled the same way as onFailure.
            @Override
            public void onError(VolleyError error) {
                if (loadType == 1) {
                    refresh_Layout.finishRefresh();
                } else {
                    refresh_Layout.hideLoad();
                    refresh_Layout.showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadData(loadType);
                        }
                    });
                }
                loading = false;
            }

            // For a first load whose response carries data, this renders every section the same
            // way onSuccess does and clears loading. In every other case it keeps the loader up
            // while the network is available. With no network it clears loading and shows a
            // no-network page on a first load, or ends the refresh otherwise.
            @Override
            public <T extends BaseFeed> boolean handleResponse(T response) {
                final HospitalHomeFeed feed = (HospitalHomeFeed) response;
                if (loadType == 0 && feed != null && feed.data != null) {
                    refresh_Layout.hideLoad();
                    loading = false;

                    if (AppUtil.isNotEmpty(feed.data.banner_list)) {
                        loadBanner(feed.data.banner_list);
                    }

                    if (AppUtil.isNotEmpty(feed.data.tag_menus)) {
                        tabAdapter.setNewData(feed.data.tag_menus);
                    }

                    if (AppUtil.isNotEmpty(feed.data.news)) {
                        List<String> list = new ArrayList<>();
                        for (FoundBean item : feed.data.news) {
                            list.add(item.art_title);
                        }
                        mgr_content.setNewsData(list);
                        mgr_content.setOnItemClickListener(new LazyMerryGoRoundView.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                FoundBean item = feed.data.news.get(position);
                                if (item == null) {
                                    return;
                                }
                                Intent intent = new Intent(activity, ArticleWebActivity.class);
                                intent.putExtra(BaseH5Activity.URL_KEY, item.art_refer);
                                intent.putExtra(BaseH5Activity.SHOW_TITLE_KEY, true);
                                intent.putExtra(BaseH5Activity.IS_ARTICLE_KEY, true);
                                intent.putExtra(BaseH5Activity.ARTICLE_ID_KEY, item.id);
                                intent.putExtra(BaseH5Activity.TITLE_KEY, item.art_title);
                                intent.putExtra(BaseH5Activity.IMAGE_KEY, item.art_img);
                                intent.putExtra(BaseH5Activity.REFER_URL_KEY, item.art_refer);
                                activity.startActivity(intent);
                            }
                        });

                    } else {
                        ll_news.setVisibility(View.GONE);
                    }

                    if (AppUtil.isNotEmpty(feed.data.doctors)) {
                        dlv_doctor.setDoctorsData(feed.data.doctors, 0, "", "", "", "名医推荐", feed.data.tags_arr, null);
                    }

                    if (AppUtil.isNotEmpty(feed.data.tags_arr)) {
                        StringBuilder builder = new StringBuilder();
                        for (int i = 0; i < feed.data.tags_arr.size(); i++) {
                            builder.append(feed.data.tags_arr.get(i));
                            if (i != feed.data.tags_arr.size() - 1) {
                                builder.append(",");
                            }
                        }
                        tags_text = builder.toString();
                    }

                    if (AppUtil.isNotEmpty(feed.data.services)) {
                        plv_service.initServiceGoods(false, "优选服务", feed.data.services, "查看更多", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(activity, ServiceGoodsListActivity.class);
                                intent.putExtra(ServiceGoodsListActivity.TITLE_KEY, "优选服务");
                                intent.putExtra(ServiceGoodsListActivity.SOURCE_KEY, "");
                                intent.putExtra(ServiceGoodsListActivity.TAGS_KEY, tags_text);
                                startActivity(intent);
                            }
                        });
                    } else {
                        plv_service.setVisibility(View.GONE);
                    }

                    if (AppUtil.isNotEmpty(feed.data.goods)) {
                        plv_goods.initServiceGoods(AppUtil.isNotEmpty(feed.data.services), "优选商品", feed.data.goods, "好孕有我，更多优质商品", new View.OnClickListener(){
                            @Override
                            public void onClick(View v) {
                                EventUtil.trackEvent(activity, "home_hotsale_more");
                                Intent intent = new Intent(activity, BaseH5Activity.class);
                                intent.putExtra(BaseH5Activity.URL_KEY, "https://mall.example/hmall/v2/index?score=1");
                                intent.putExtra(BaseH5Activity.SHOW_TITLE_KEY, true);
                                startActivity(intent);
                            }
                        });
                    } else {
                        plv_goods.setVisibility(View.GONE);
                    }

                } else {
                    // While the network is available, loading stays set and the request's own
                    // callbacks are left to clear it.
                    if (NetworkUtil.isNetworkAvailable(activity)) {
                        if (loadType == 0) {
                            refresh_Layout.showLoad();
                        }
                    } else {
                        loading = false;
                        if (loadType == 0) {
                            // Retry reruns loadData with the same type when tapped.
                            refresh_Layout.showNoNet(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadData(loadType);
                                }
                            });
                        } else {
                            refresh_Layout.finishRefresh();
                        }
                    }
                }
                // Checks the network again rather than reusing the earlier result, and returns
                // true only when the network is unavailable.
                return !NetworkUtil.isNetworkAvailable(activity);
            }
        });
    }


    /**
     * Banners with an empty img are left out of the image list. Clicks index the shown banners,
     * guarded by their count.
     */
    private void loadBanner(final List<LinkBean> banners) {
        // urls and shown grow together, so image index i matches shown.get(i). Example: banners A,
        // B (empty img) and C give images [A.img, C.img], and a tap at position 1 opens C.
        List<Object> urls = new ArrayList<>();
        final List<LinkBean> shown = new ArrayList<>();
        for (LinkBean item : banners) {
            if (!TextUtils.isEmpty(item.img)) {
                urls.add(item.img);
                shown.add(item);
            }
        }
        if (top_banner != null) {
            top_banner.setImages(urls);
            // Waits 3000 ms between pages.
            top_banner.setDelayTime(3000);
            // Each call replaces the listener, so taps always use the shown list from the latest
            // response.
            top_banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    if (shown.size() > position) {
                        LinkBean item = shown.get(position);
                        // Tracks the link, opens it through DeepLinkUtil, then records a click
                        // under the item's slink for this page.
                        EventUtil.trackEvent(activity, "hos_carousel_image", item.link);
                        DeepLinkUtil.openLink(activity, item);
                        StatisticsUtil.trackClick(activity, item.slink, "hospital_index");
                    }
                }
            });
            // Called after the configuration above so the images, delay and listener take effect.
            top_banner.start();
        }
    }

    /**
     * Shared handler for the six views wired in the binder. Search and scan require login first;
     * when requireLogin returns false they return without opening anything or tracking. Every
     * other case opens its screen and then records a function click with its label.
     */
    @OnClick({R.id.rl_find_hospital, R.id.rl_find_doctor, R.id.iv_qrcode_white, R.id.et_search, R.id.rl_zhenliao_fuwu, R.id.rl_pregnant_mall})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.rl_find_hospital:
                startActivity(new Intent(activity, FindHospitalActivity.class));
                EventUtil.trackEvent(activity, "hos_function_click", "找医院");
                break;
            case R.id.rl_find_doctor:
                startActivity(new Intent(activity, HaoHospitalActivity.class));
                EventUtil.trackEvent(activity, "hos_function_click", "找医生");
                break;
            case R.id.et_search:
                if (!UserUtil.requireLogin(activity)) {
                    return;
                }
                // The search screen receives search_type 1 as given.
                Intent intent = new Intent(activity, HomeSearchActivity.class);
                intent.putExtra("search_type", 1);
                startActivity(intent);
                EventUtil.trackEvent(activity, "hos_topbtn_click", "搜索");
                break;
            case R.id.iv_qrcode_white:
                if (!UserUtil.requireLogin(activity)) {
                    return;
                }
                startActivity(new Intent(activity, NewCaptureActivity.class));
                EventUtil.trackEvent(activity, "hos_topbtn_click", "扫一扫");
                break;
            case  R.id.rl_zhenliao_fuwu:
                startActivity(new Intent(activity, HospitalTabActivity.class));
                EventUtil.trackEvent(activity, "hos_function_click", "诊疗服务");
                break;
            case R.id.rl_pregnant_mall:
                Intent mallIntent = new Intent(activity, BaseH5Activity.class);
                mallIntent.putExtra(BaseH5Activity.URL_KEY, "https://mall.example/hmall/v2/index?score=1");
                mallIntent.putExtra(BaseH5Activity.SHOW_TITLE_KEY, true);
                startActivity(mallIntent);
                EventUtil.trackEvent(activity, "hos_function_click", "好孕商城");
                break;
            // Other ids are ignored; the binder only routes the six ids listed above to this
            // method.
            default:
                break;
        }
    }


    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    /**
     * This layout must contain every id that the view binder looks up.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_hospital;
    }

    /**
     * Counts a page view each time the fragment is shown again after being hidden, matching the
     * one recorded in initData.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if(!hidden) {
            StatisticsUtil.track(activity, "hospital_index", "view", "", "", "");
        }
    }

    /**
     * Resumes banner autoplay and the ticker, and starts the page timing that onPause ends under
     * the same TAG.
     */
    @Override
    public void onResume() {
        super.onResume();
        // banner
        if (top_banner != null) {
            top_banner.startAutoPlay();
        }
        MobclickAgent.onPageStart(TAG);
        if (mgr_content != null) {
            mgr_content.start();
        }
    }

    /**
     * psl_main is the view handed to the base class as its target.
     */
    @Override protected View getTargetView() {
        return psl_main;
    }

    /**
     * Mirrors onResume: stops autoplay and pauses the ticker while the fragment is paused, and
     * ends the page timing.
     */
    @Override
    public void onPause() {
        super.onPause();
        // banner
        if (top_banner != null) {
            top_banner.stopAutoPlay();
        }
        MobclickAgent.onPageEnd(TAG);
        if (mgr_content != null) {
            mgr_content.pause();
        }
    }

    /**
     * Cancels any request tagged TAG so its callbacks are not delivered. loading is reset so the
     * next loadData is not blocked by a request that will never report back.
     */
    @Override
    public void onStop() {
        super.onStop();
        RequestManager.cancelRequest(appContext, TAG);
        loading = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mgr_content != null) {
            mgr_content.stop();
        }
    }
}
