/*
 * Runs the advisory home screen: a grid of service options, up to three promo image slots with a
 * countdown, an ad grid and a tabbed goods pager, all filled from server requests, plus navigation
 * to other screens on tap. initView builds the score dialog and the option adapter, then starts
 * the three loads with sta 0. Pull-to-refresh repeats them with sta 1, so the refresh spinner is
 * closed instead of the loading view. The options list is shared between the grid adapter and the
 * load callbacks, which refill it in place. A "qa" option chains checkScoreAndOpenQa into
 * openAdvisoryOrRecord, and onResume checks for a doctor alert that can raise a transfer dialog.
 */
package cn.velrenex.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chatdao.ChatList;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.net.request.FeedCallback;
import cn.velrenex.common.net.http.HttpCallback;
import cn.velrenex.common.net.http.HttpClient;
import cn.velrenex.common.ui.adapter.UniversalAdapter;
import cn.velrenex.common.ui.adapter.ViewHolder;
import cn.velrenex.common.ui.fragment.BaseHaoFragment;
import cn.velrenex.common.ui.view.NoScrollGridView;
import cn.velrenex.common.ui.view.dialog.ConfirmDialog;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.common.ui.widget.refresh.RefreshListener;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.commonhyb.ApiUrl;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.util.AppConfig;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.dao.BingChengXuanXiangBean;
import cn.velrenex.dao.LinkBean;
import cn.velrenex.feed.AddBingliFeed;
import cn.velrenex.feed.GoodsFeed;
import cn.velrenex.feed.HaoYunYiYuanFeed;
import cn.velrenex.feed.MineLevelFeed;
import cn.velrenex.feed.YiYuanOptionFeed;
import cn.velrenex.feed.chat.AlerDianNewFeed;
import cn.velrenex.ui.activity.advisory.AdviserActivity;
import cn.velrenex.ui.activity.advisory.ExamineTabActivity;
import cn.velrenex.ui.activity.advisory.FaceObserveActivity;
import cn.velrenex.ui.activity.advisory.FindHospitalActivity;
import cn.velrenex.ui.activity.advisory.HaoHospitalActivity;
import cn.velrenex.ui.activity.advisory.HyDocSearchActivity;
import cn.velrenex.ui.activity.advisory.NewAdvisoryActivity;
import cn.velrenex.ui.activity.advisory.NewCaptureActivity;
import cn.velrenex.ui.activity.advisory.PlusListActivity;
import cn.velrenex.ui.activity.advisory.ShiGuanActivity;
import cn.velrenex.ui.activity.advisory.SurgeryTabActivity;
import cn.velrenex.ui.activity.advisory.YiZhenActivity;
import cn.velrenex.ui.activity.my.BingliActivity;
import cn.velrenex.ui.activity.my.ScoreTaskActivity;
import cn.velrenex.ui.activity.web.BaseH5Activity;
import cn.velrenex.ui.adapter.GoodsViewPageAdapter;
import cn.velrenex.ui.adapter.YiYuanOptionAdapter;
import cn.velrenex.util.CommonUtil;
import cn.velrenex.util.LogUtils;
import cn.velrenex.util.AppPrefs;
import cn.velrenex.util.LoginUtil;
import cn.velrenex.util.helper.CarouselLoader;

import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 咨询页面
 */
public class AdvisoryFragmentOld extends BaseHaoFragment {
    /**
     * ButterKnife assigns these views through the generated binder, which is why they are
     * package-private. They become null after onDestroyView.
     */
    @Bind(R.id.gv_xiangmu) cn.velrenex.view.gridview.HaoGridView gv_xiangmu;
    @Bind(R.id.sv_main) ScrollView sv_main;
    @Bind(R.id.refresh_Layout) HybRefreshLayout refresh_Layout;
    @Bind(R.id.iv_find_hospital) SimpleDraweeView iv_find_hospital;
    @Bind(R.id.iv_find_doctor) SimpleDraweeView iv_find_doctor;
    @Bind(R.id.iv_right_top) SimpleDraweeView iv_right_top;
    @Bind(R.id.iv_right_bottom) SimpleDraweeView iv_right_bottom;
    @Bind(R.id.ll_goods) LinearLayout ll_goods;
    @Bind(R.id.mt_goods) SmartTabLayout mt_goods;
    @Bind(R.id.gv_advertisement) NoScrollGridView gv_advertisement;
    @Bind(R.id.vp_goods) ViewPager vp_goods;

    /**
     * The adapter is created once, over the options list, and is told of changes through
     * notifyDataSetChanged after each refill.
     */
    private YiYuanOptionAdapter optionAdapter;
    private GoodsViewPageAdapter goodsAdapter;
    /**
     * This same list instance is passed to the adapter, so loads clear and refill it rather than
     * replace it. Its indexes line up with grid positions, which onOptionItemClick relies on.
     */
    private List<BingChengXuanXiangBean> options = new ArrayList<>();
    /**
     * Set to true in initView just before the first loads, and read by scrollToBottom so the
     * scroll view is not used before setup.
     */
    private boolean initialized = false;//是否初始化加载
    /**
     * A new dialog is built on each showTransferDialog call. checkDoctorAlert reads isShowing on
     * the current one so that a second alert does not stack a dialog on top of a visible one.
     */
    ConfirmDialog transferDialog;//转诊dialog

    @Bind(R.id.tv_time_cutdown)
    LinearLayout tv_time_cutdown;
    @Bind(R.id.hour)
    TextView hour;
    @Bind(R.id.min)
    TextView min;
    @Bind(R.id.second)
    TextView second;
    @Bind(R.id.iv_cutdown_img)
    SimpleDraweeView iv_cutdown_img;
    /**
     * At most one timer runs at a time, because startCountDown cancels any previous one before
     * creating another.
     */
    private CountDownTimer countDownTimer;
    /**
     * Built once in initView and shown by checkScoreAndOpenQa when the user's score is below 100.
     */
    private ConfirmDialog scoreDialog;

    public static AdvisoryFragmentOld newInstance() {
        return new AdvisoryFragmentOld();
    }

    @Override protected int getLayoutId() {
        return R.layout.fragment_advisory;
    }

    /**
     * Loads the two fixed tile images, configures focus, builds the score dialog and option grid,
     * and registers pull-to-refresh. Then it marks the fragment initialized and issues the first
     * round of loads.
     */
    @Override protected void initView() {
        ImageLoader.load(iv_find_hospital,"http://img.velrenex.cn/user/hospital/ico_zhaoyiyuan.png");
        ImageLoader.load(iv_find_doctor,"http://img.velrenex.cn/user/hospital/ico_zhaoyisheng.png");
        //禁止自动获取焦点
        sv_main.setFocusable(false);
        sv_main.setFocusableInTouchMode(false);
        sv_main.requestFocus();
        vp_goods.setFocusable(false);
        vp_goods.setFocusableInTouchMode(false);
        vp_goods.requestFocus();

        //好孕棒不足提示dialog
        scoreDialog = new ConfirmDialog(activity) {
            @Override public void onLeftClick() {
                Intent intent = new Intent(context, ScoreTaskActivity.class);
                startActivity(intent);
                scoreDialog.dismiss();
            }

            @Override public void onRightClick() {
                Intent intent = new Intent(context, BaseH5Activity.class);
                intent.putExtra(BaseH5Activity.EXTRA_URL,"http://mall.velrenex.com.cn/hmall/goodscategories/56a07b8b0cf2ce422347f9c7?type=doctor-service");
                intent.putExtra(BaseH5Activity.EXTRA_FLAG,true);
                intent.putExtra(BaseH5Activity.EXTRA_PAGE_INFO, CommonUtil.buildPageInfo("12","http://mall.velrenex.com.cn/hmall/goodscategories/56a07b8b0cf2ce422347f9c7?type=doctor-service","备孕顾问"));
                startActivity(intent);
                scoreDialog.dismiss();
            }
        };
        // The message quotes the same threshold of 100 that checkScoreAndOpenQa compares against.
        scoreDialog.setMessage("您的好孕棒不足100,无法使用快速咨询功能");
        scoreDialog.setSubMessage("您可做任务赚取好孕棒，也可购买私人顾问进行无限次快速咨询");
        scoreDialog.setLeftText("赚好孕棒");
        scoreDialog.setRightText("私人顾问");

        // The adapter receives the options list itself, not a copy, so later clear and addAll
        // calls show up after notifyDataSetChanged.
        optionAdapter = new YiYuanOptionAdapter(activity, options);
        gv_xiangmu.setAdapter(optionAdapter);

        // The lambda only forwards to onOptionItemClick, which reads the tapped entry from options
        // by position.
        gv_xiangmu.setOnItemClickListener((parent, view, position, id) -> onOptionItemClick(parent,view,position,id));
        // Only onRefresh does any work; the load-more and finish hooks are left empty.
        refresh_Layout.setLayoutRefreshListener(new RefreshListener() {
            @Override public void onLoadMore() {

            }

            @Override public void onLoadMoreFinish() {

            }

            @Override public void onRefresh() {
                //下拉刷新
                loadActiveLinks(1);
                loadOptions();
                loadGoods();
            }

            @Override public void onRefreshFinish() {

            }
        });
        // The flag is set before the loads are issued, so it is already true while their responses
        // are still pending.
        initialized = true;
        // Passing 0 marks a first load: the cache callback may show the loading view, and
        // handleLoadState later dismisses it.
        loadActiveLinks(0);
        loadOptions();
        loadGoods();
    }

    /**
     * Acts only when position falls inside options and the entry has a non-empty type. The type
     * check also keeps the string switch below from ever seeing null. An analytics event records
     * obj_name before the validity check, so disabled entries are counted too. is_valid 0 shows a
     * placeholder toast. A non-empty server URL takes priority over the type and opens in the web
     * activity. Otherwise the type picks the screen, and unknown types do nothing. For example,
     * pre_check with an empty category_id starts ExamineTabActivity without the extra.
     */
    final void onOptionItemClick(AdapterView parent, View view, int position, long id) {
        if (position < options.size()) {
            BingChengXuanXiangBean bingChengXuanXiangBean = options.get(position);
            if (!TextUtils.isEmpty(bingChengXuanXiangBean.getType())) {
                String obj_name = bingChengXuanXiangBean.getObj_name();
                if (!TextUtils.isEmpty(obj_name)) {
                    HashMap<String, String> mapLoadFail = new HashMap<String, String>();
                    mapLoadFail.put("type", obj_name);
                    MobclickAgent.onEvent(activity, "click_hospi_func", mapLoadFail);
                }

                if (bingChengXuanXiangBean.getIs_valid() == 0) {
                    LogUtils.showToast(activity,"敬请期待");
                } else {
                    //优先处理服务端配置的链接
                    if (!TextUtils.isEmpty(bingChengXuanXiangBean.getUrl())){
                        Intent intent_web = new Intent(activity, BaseH5Activity.class);
                        intent_web.putExtra(BaseH5Activity.EXTRA_URL, bingChengXuanXiangBean.getUrl());
                        intent_web.putExtra(BaseH5Activity.EXTRA_FLAG, true);
                        activity.startActivity(intent_web);
                        return;
                    }

                    switch (bingChengXuanXiangBean.getType()) {
                        case "guwen"://私人顾问
                            // Only guwen and qa require a login; when checkLogin returns false,
                            // nothing further happens in this method.
                            if (LoginUtil.checkLogin(activity)) {
                                Intent intent = new Intent(activity, AdviserActivity.class);
                                startActivity(intent);
                            }
                            break;
                        case "qa"://快速咨询
                            if (LoginUtil.checkLogin(activity)) {
                                checkScoreAndOpenQa();
                            }
                            break;
                        case "freeqa":
                            openActivity(YiZhenActivity.class);
                            break;
                        case "pre_jiahao"://加号
                            openActivity(PlusListActivity.class);
                            break;
                        case "pre_check":
                            Intent intent = new Intent(activity, ExamineTabActivity.class);
                            if (!TextUtils.isEmpty(bingChengXuanXiangBean.getCategory_id())){
                                intent.putExtra("category_id", bingChengXuanXiangBean.getCategory_id());
                            }
                            startActivity(intent);
                            break;
                        case "mianzhen"://面诊
                            openActivity(FaceObserveActivity.class);
                            break;
                        case "surgery"://手术
                            openActivity(SurgeryTabActivity.class);
                            break;
                        // The two shiguan cases open the same activity and differ only in the
                        // typeKey value, 0 or 1. The category id is passed even when empty.
                        case "guonei_shiguan":
                            Intent intent1 = new Intent(activity, ShiGuanActivity.class);
                            intent1.putExtra(ShiGuanActivity.typeKey, 0);
                            intent1.putExtra(ShiGuanActivity.categoryIdKey, bingChengXuanXiangBean.getCategory_id());
                            startActivity(intent1);
                            break;
                        case "haiwai_shiguan":
                            Intent intent2 = new Intent(activity, ShiGuanActivity.class);
                            intent2.putExtra(ShiGuanActivity.typeKey, 1);
                            intent2.putExtra(ShiGuanActivity.categoryIdKey, bingChengXuanXiangBean.getCategory_id());
                            startActivity(intent2);
                            break;
                    }
                }
            }
        }
    }

    /**
     * Cancels and drops any running timer first, so a repeated bind does not leave two timers
     * writing the same labels. The total length is left_time seconds plus 6000 ms, with a tick
     * every second. For example, left_time 90 gives 96000 ms, and the first tick reads close to
     * 00:01:36.
     */
    private void startCountDown(long left_time) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        countDownTimer = new CountDownTimer(6000 + left_time * 1000, 1000) {
            @Override
            public void onTick(long l) {
                updateCountDownText(l);
            }

            @Override
            public void onFinish() {
                // The timer can outlive the view, and unbind nulls this field, so the null check
                // avoids touching a destroyed layout.
                if (tv_time_cutdown != null)
                    tv_time_cutdown.setVisibility(View.GONE);
            }
        };

        countDownTimer.start();
    }

    /**
     * Splits the remaining milliseconds into hours, the minutes within the hour and the seconds
     * within the minute, and pads each value below 10 with a leading zero. For example, 3725000 ms
     * gives 1 hour, 125000 ms for 2 minutes, and 5000 ms for 5 seconds, shown as 01, 02 and 05.
     * Hours above 99 display in three digits. The null check skips the update once the views are
     * unbound.
     */
    private void updateCountDownText(long left_millsecond) {
        long left_hour = left_millsecond / 3600000;
        long left_minute = left_millsecond % 3600000 / 60000;
        long left_second = left_millsecond % 60000 / 1000;
        if (hour == null || min == null || second == null) {
            return;
        }
        String hour_text = left_hour + "";
        String minute_text = left_minute + "";
        String second_text = left_second + "";
        hour_text = left_hour < 10 ? "0" + left_hour : hour_text;
        minute_text = left_minute < 10 ? "0" + left_minute : minute_text;
        second_text = left_second < 10 ? "0" + left_second : second_text;
        hour.setText(hour_text);
        min.setText(minute_text);
        second.setText(second_text);
    }


    /**
     * 加载热门广告位
     * @param sta 0 首次加载，1 下拉刷新
     */
    private void loadActiveLinks(final int sta) {
        // Sends the token and user id from CommonUserUtil, unlike the other requests here, which
        // read them from AppPrefs.
        String url = UrlBuilder.build("/other/activelink_new", new String[0]);
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("user_id", CommonUserUtil.INSTANCE.getUserId());
        // onCache runs with any cached feed before the network reply. If the cache lacks data or
        // goods, the loading view appears, but only on a first load and when AppConfig allows it.
        // Otherwise goods fill the top slots and theme fills the ad grid. When offline it toasts,
        // closes the load state and returns true; in all other cases it returns false.
        HttpClient.requestWithCache(HaoYunYiYuanFeed.class, activity, url, params, "", true, new FeedCallback() {
            @Override
            public <T extends BaseFeed> boolean onCache(T t) {
                HaoYunYiYuanFeed feed = (HaoYunYiYuanFeed) t;
                if (feed == null || CommonUtil.isEmpty(feed.data) || CommonUtil.isEmpty(feed.goods)) {
                    if (!AppConfig.loadingDisabled && sta == 0) {
                        showLoading();
                    }
                } else {
                    if (CommonUtil.isNotEmpty(feed.goods)) {
                        bindTopLinks(feed.goods);
                    }

                    if (CommonUtil.isNotEmpty(feed.theme))
                        bindAdvertisements(feed.theme);
                }

                if (!CommonUtil.isNetworkAvailable(activity)) {
                    showToast(activity.getResources().getString(R.string.no_net_connet));
                    handleLoadState(sta);
                    return true;
                }
                return false;
            }

            // Closes the load state first. The network reply then rebinds only the top links, so
            // the ad grid keeps whatever the cache supplied.
            @Override public <T extends BaseFeed> void onSuccess(T response) {
                handleLoadState(sta);
                HaoYunYiYuanFeed feed = (HaoYunYiYuanFeed) response;
                if (CommonUtil.isNotEmpty(feed.goods)) {
                    bindTopLinks(feed.goods);
                }
            }

            // Failure and error both only close the load state, leaving any cached content on
            // screen.
            @Override public <T extends BaseFeed> void onFail(T response) {
                handleLoadState(sta);
            }

            @Override public void onError(VolleyError error) {
                handleLoadState(sta);
            }
        });
    }

    /**
     * With 0 it dismisses the loading view, and with 1 it finishes the refresh if the layout is
     * still bound. Any other value does nothing.
     */
    private void handleLoadState(int sta) {
        switch (sta) {
            case 0:
                dismissLoading();
                break;
            case 1:
                if (null != refresh_Layout) {
                    refresh_Layout.finishRefresh();
                }
                break;
        }
    }

    /**
     * 加载精选项目
     */
    private void loadOptions() {
        // The cache and network callbacks apply the same treatment. Entries typed hospital and
        // then doctor are removed in two passes, and the rest replace options and refresh the
        // grid.
        String url = ApiUrl.build("api/v1/user/hospital/tools", new String[0]);
        HashMap<String, String> map = new HashMap<>();
        // An absent token is sent as an empty string, not left out.
        map.put("accesstoken", AppPrefs.getString(activity, "user_accesstoken", ""));
        map.put("version","v2");
        HttpClient.requestWithCache(YiYuanOptionFeed.class, activity, url, map, "", true, new FeedCallback() {
            @Override
            public <T extends BaseFeed> boolean onCache(T t) {
                YiYuanOptionFeed feed = (YiYuanOptionFeed) t;
                if (feed != null && !CommonUtil.isEmpty(feed.data)) {
                    //将医院、医生从列表中排除
                    for (int i = 0; i < feed.data.size(); i++) {
                        if ("hospital".equals(feed.data.get(i).getType())) {
                            feed.data.remove(i);
                        }
                    }
                    for (int i = 0; i < feed.data.size(); i++) {
                        if ("doctor".equals(feed.data.get(i).getType())) {
                            feed.data.remove(i);
                        }
                    }
                    options.clear();
                    options.addAll(feed.data);
                    optionAdapter.notifyDataSetChanged();
                }
                // Always returns false from the cache hook, whether or not the cache held data.
                return false;
            }

            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                YiYuanOptionFeed feed = (YiYuanOptionFeed) response;
                // An empty list leaves options untouched, so the grid keeps its previous entries.
                // Failure and error are ignored in the same way.
                if (!CommonUtil.isEmpty(feed.data)) {
                    //将医院、医生从列表中排除
                    for (int i = 0; i < feed.data.size(); i++) {
                        if ("hospital".equals(feed.data.get(i).getType())) {
                            feed.data.remove(i);
                        }
                    }
                    for (int i = 0; i < feed.data.size(); i++) {
                        if ("doctor".equals(feed.data.get(i).getType())) {
                            feed.data.remove(i);
                        }
                    }
                    options.clear();
                    options.addAll(feed.data);
                    optionAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public <T extends BaseFeed> void onFail(T response) {

            }

            @Override
            public void onError(VolleyError error) {

            }
        });
    }


    /**
     * 热销商品
     */
    private void loadGoods() {
        // This request uses no cache and sends an empty mark_id.
        String url = ApiUrl.build("goods/mark/list");
        HashMap<String, String> map = new HashMap<>();
        map.put("mark_id","");
        HttpClient.request(GoodsFeed.class, activity, url, map, new HttpCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T t) {
                GoodsFeed feed = (GoodsFeed) t;

                // Only a non-empty mark_list builds a fresh pager adapter on the child fragment
                // manager, keeps up to three pages on each side alive, links the tabs and shows
                // the container. Otherwise the goods block stays as it was.
                if (!CommonUtil.isEmpty(feed.mark_list)){
                    goodsAdapter = new GoodsViewPageAdapter(getChildFragmentManager(),feed);
                    vp_goods.setAdapter(goodsAdapter);
                    vp_goods.setOffscreenPageLimit(3);
                    mt_goods.setViewPager(vp_goods);
                    ll_goods.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public <T extends BaseFeed> void onFail(T response) {

            }

            @Override
            public void onError(VolleyError error) {

            }
        });
    }

    /**
     * Refreshes the inherited activity reference from getActivity once the host activity exists.
     * Every request and intent here uses that reference.
     */
    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * The hospital and doctor tiles open their screens directly. The title icon and the search bar
     * first require a login, and the search event is logged only after the login check passes.
     */
    @OnClick({ R.id.iv_title_left, R.id.ll_search,R.id.fl_find_hospital,R.id.fl_find_doctor})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.fl_find_hospital:
                //寻找医院
                startActivity(new Intent(activity, FindHospitalActivity.class));
                break;
            case R.id.fl_find_doctor:
                //寻找医生，跳转到好医院
                startActivity(new Intent(activity, HaoHospitalActivity.class));
                break;
            case R.id.iv_title_left:
                if (LoginUtil.checkLogin(activity)){
                    startActivity(new Intent(activity, NewCaptureActivity.class));
                }
                break;
            case R.id.ll_search:
                if (LoginUtil.checkLogin(activity)) {
                    StatisticsUtil.onEvent(activity, "hos_top_search");
                    startActivity(new Intent(activity, HyDocSearchActivity.class));
                }
                break;
        }
    }

    /**
     * Link index 0 drives the countdown slot, and indexes 1 and 2 drive the two right-hand images.
     * Any further links are ignored. With only two links, the third slot keeps its earlier image
     * and listener. Each listener captures its own LinkBean, so a tap opens the link that was
     * bound with that slot.
     */
    private void bindTopLinks(List<LinkBean> links) {
        if (!CommonUtil.isEmpty(links)) {
            for (int i = 0; i < links.size(); i++) {
                LinkBean linkBean = links.get(i);

                switch (i) {
                    case 0:
                        iv_cutdown_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CarouselLoader.open(activity, linkBean);
                            }
                        });

                        // A positive left_time shows the countdown and starts a new timer. Zero or
                        // a negative value hides it, and any timer already running keeps going
                        // until it finishes.
                        if (linkBean.left_time > 0) {
                            tv_time_cutdown.setVisibility(View.VISIBLE);
                            startCountDown(linkBean.left_time);
                        } else {
                            tv_time_cutdown.setVisibility(View.GONE);
                        }
                        ImageLoader.load(iv_cutdown_img, linkBean.img);
                        break;
                    case 1:
                        ImageLoader.load(iv_right_top, linkBean.img);
                        iv_right_top.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CarouselLoader.open(activity, linkBean);
                            }
                        });
                        break;
                    case 2:
                        ImageLoader.load(iv_right_bottom, linkBean.img);
                        iv_right_bottom.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CarouselLoader.open(activity, linkBean);
                            }
                        });
                        break;
                }
            }
        }
    }

    /**
     * Makes the grid visible and installs a new adapter on every call. The click handler captures
     * the same list, so positions match what is displayed.
     */
    private void bindAdvertisements(final List<LinkBean> advertisements) {
        gv_advertisement.setVisibility(View.VISIBLE);
        gv_advertisement.setAdapter(new UniversalAdapter<LinkBean>(activity, advertisements, R.layout.item_advisory_advertisement) {
            @Override
            public void convert(ViewHolder holder, LinkBean link, int position) {
                holder.setImageUrl(R.id.iv_item_main, link.img);
            }
        });
        gv_advertisement.setOnItemClickListener((parent, view, position, id) -> onAdvertisementItemClick(advertisements,parent,view,position,id));

    }

    /**
     * The position indexes the list that was bound, and the analytics event fires before the link
     * opens.
     */
    final void onAdvertisementItemClick(List advertisements, AdapterView parent, View view, int position, long id) {
        LinkBean linkBean = (LinkBean) advertisements.get(position);
        StatisticsUtil.onEvent(activity, "hospital_special");
        CarouselLoader.open(activity, linkBean);
    }

    /**
     * 检查病历，进入咨询页或病历页
     */
    private void openAdvisoryOrRecord() {
        HashMap<String, String> map = new HashMap<>();
        map.put("accesstoken", AppPrefs.getString(activity, "user_accesstoken", ""));
        String api = ApiUrl.build("api/new/app/check_bingli", new String[0]);
        HttpClient.request(AddBingliFeed.class, activity, api, map, new HttpCallback() {
            @Override public <T extends BaseFeed> void onSuccess(T t) {
                dismissLoading();
                if (((AddBingliFeed) t).data==1){
                    Intent intent = new Intent(activity, NewAdvisoryActivity.class);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(activity, BingliActivity.class);
                    intent.putExtra("bl_from_flag", 3);
                    startActivity(intent);
                }
            }

            @Override
            public <T extends BaseFeed> void onFail(T response) {
                dismissLoading();
                Intent intent = new Intent(activity, BingliActivity.class);
                intent.putExtra("bl_from_flag", 3);
                startActivity(intent);
            }

            @Override
            public void onError(VolleyError error) {
                dismissLoading();
                Intent intent = new Intent(activity, BingliActivity.class);
                intent.putExtra("bl_from_flag", 3);
                startActivity(intent);
            }
        });

    }

    /**
     * 检查好孕棒是否不足100，不足则提示，否则检查病历
     */
    private void checkScoreAndOpenQa() {
        showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("accesstoken", AppPrefs.getString(activity, "user_accesstoken", ""));
        String api = ApiUrl.build("api/v1/user/base_info", new String[0]);
        HttpClient.request(MineLevelFeed.class, activity, api, map, new HttpCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T t) {
                MineLevelFeed feed = (MineLevelFeed) t;
                //弹出框，引导去赚取好孕棒
                if (feed.getData() != null && (feed.getData().getScore() < 100)) {
                    scoreDialog.show();
                    dismissLoading();
                } else {
                    //好孕棒满足
                    openAdvisoryOrRecord();
                }

            }

            @Override
            public <T extends BaseFeed> void onFail(T response) {
                openAdvisoryOrRecord();
            }

            @Override
            public void onError(VolleyError error) {
                openAdvisoryOrRecord();
            }
        });
    }

    /**
     * 检查是否有医生咨询提醒，有则弹出转诊dialog
     */
    public void checkDoctorAlert() {
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", AppPrefs.getString(activity, "user_accesstoken", ""));
        params.put("uid", AppPrefs.getString(activity, "user_id", ""));
        String api = ApiUrl.build("api/v1/doctor/advice/alert");
        HttpClient.request(AlerDianNewFeed.class, activity, api, params, new HttpCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                AlerDianNewFeed feed = (AlerDianNewFeed) response;
                if (feed != null && feed.data != null) {
                    ChatList item = feed.data;

                    if (!TextUtils.isEmpty(item.getHas_alert())) {
                        if (transferDialog == null || !transferDialog.isShowing()) {
                            showTransferDialog(item.getHas_alert(), item.getChat_id());
                        }
                    }

                }
            }

            @Override
            public <T extends BaseFeed> void onFail(T response) {
            }

            @Override
            public void onError(VolleyError error) {
            }

        });
    }

    /**
     * An empty message does nothing. Otherwise a new dialog replaces the field: the left button
     * transfers the chat to another doctor, and the right button keeps waiting.
     */
    private void showTransferDialog(String msg, final String chatId) {
        if (!TextUtils.isEmpty(msg)) {
            transferDialog = new ConfirmDialog(getActivity()) {
                @Override
                public void onLeftClick() {
                    transferToDoctor(chatId);
                }

                @Override
                public void onRightClick() {
                    waitForDoctor(chatId);
                }
            };
            transferDialog.setCustomStyle(true);
            transferDialog.setMessage(msg);
            transferDialog.setLeftText("转给其他医生");
            transferDialog.setRightText("继续等待");
            transferDialog.show();

        }
    }

    /**
     * Sends the same chat id as both parent_id and chat_id. On success, status 1 shows the success
     * toast and any other status shows the failure toast; the dialog is dismissed in either case.
     * onFail still reads the status, so a failed reply carrying status 1 also gets the success
     * toast.
     */
    private void transferToDoctor(String chatId) {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", AppPrefs.getString(activity, "user_accesstoken", ""));
        params.put("parent_id", chatId);
        params.put("chat_id", chatId);
        HttpClient.request(BaseFeed.class, activity, ApiUrl.build("api/v1/user/doctor/change"), params, new HttpCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T feed) {
                dismissLoading();
                if (feed.status == 1) {
                    showToast("转换成功,请耐心等待医生回答");
                    if (transferDialog != null)
                        transferDialog.dismiss();
                } else {
                    showToast("转换失败,请稍后");
                    transferDialog.dismiss();
                }
            }

            @Override
            public <T extends BaseFeed> void onFail(T feed) {
                dismissLoading();
                if (transferDialog != null)
                    transferDialog.dismiss();
                if (feed == null || feed.status != 1) {
                    showToast("转换失败,请稍后");
                    transferDialog.dismiss();
                } else {
                    showToast("转换成功,请耐心等待医生回答");
                }
            }

            @Override
            public void onError(VolleyError error) {
                dismissLoading();
                showToast(context.getString(R.string.post_fail));
                if (transferDialog != null)
                    transferDialog.dismiss();
            }

        });
    }



    /**
     * Uses the same parameters as transferToDoctor but calls the wait endpoint. The dialog closes
     * on every outcome, and the patience toast appears only when a returned feed has status 1.
     */
    private void waitForDoctor(String chatId) {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", AppPrefs.getString(activity, "user_accesstoken", ""));
        params.put("parent_id", chatId);
        params.put("chat_id", chatId);
        HttpClient.request(BaseFeed.class, activity, ApiUrl.build("api/v1/user/doctor/wait"), params, new HttpCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T feed) {
                dismissLoading();
                if (transferDialog != null) {
                    transferDialog.dismiss();
                }
                if (feed != null) {
                    if (feed.status == 1) {
                        showToast("请耐心等待");

                    }
                }
            }

            @Override
            public <T extends BaseFeed> void onFail(T feed) {
                dismissLoading();
                if (transferDialog != null)
                    transferDialog.dismiss();
                if (feed != null) {
                    if (feed.status == 1) {
                        showToast("请耐心等待");
                        if (transferDialog != null)
                            transferDialog.dismiss();
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {
                dismissLoading();
                showToast(context.getString(R.string.post_fail));
                if (transferDialog != null)
                    transferDialog.dismiss();
            }

        });
    }

    /**
     * Checks for doctor alerts, resets the advisory badge counter in AppConfig, and starts page
     * tracking. onPause ends that tracking.
     */
    @Override public void onResume() {
        super.onResume();
        // 检查医生咨询提醒
        checkDoctorAlert();
        AppConfig.advisoryBadge = 0;
        MobclickAgent.onPageStart("AdvisoryFragmentOld");
    }

    @Override public void onPause() {
        MobclickAgent.onPageEnd("AdvisoryFragmentOld");
        super.onPause();
    }

    @Override protected boolean usesLazyLoad() {
        return false;
    }

    /**
     * Passes the host activity to HttpClient.cancelRequests as both arguments when the fragment
     * stops, to cancel its outstanding requests.
     */
    @Override public void onStop() {
        super.onStop();
        HttpClient.cancelRequests(getActivity(), getActivity());
    }

    /**
     * After unbinding, every bound view field is null. This is why the timer and the load-state
     * code check for null before using a view.
     */
    @Override public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Only position 1 scrolls back to the top, and only while the scroll view is still bound.
     */
    public void scrollToTop(int position) {
        if (sv_main != null && position == 1) {
            sv_main.scrollTo(0, 0);
        }
    }

    /**
     * Does nothing until initView has run. After onDestroyView, sv_main is null even though
     * initialized stays true.
     */
    public void scrollToBottom() {
        if (initialized)
            sv_main.fullScroll(ScrollView.FOCUS_DOWN);
    }
}
