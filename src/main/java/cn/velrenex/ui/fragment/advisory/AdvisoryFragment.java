/*
 * Drives a home-tab screen that fills itself from several HTTP calls. initView builds the grid of
 * hospital tools, the pull-to-refresh hook and a quick-consult dialog, then starts the
 * active-link, tools and goods requests. The active-link reply feeds an auto-scrolling carousel
 * and three recommendation images, whose clicks are routed by marker text inside each link, while
 * the tools reply refills a list shared with the grid adapter. onResume restarts the carousel,
 * recomputes the unread badge and asks for a doctor alert that can lead to change or wait
 * requests; onPause and onStop stop scrolling and cancel requests. Views are bound and unbound
 * around the view's life, so several public methods test a view or the loaded flag first.
 */
package cn.velrenex.ui.fragment.advisory;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.dao.BingChengXuanXiangBean;
import cn.velrenex.dao.LinkBean;
import cn.velrenex.feed.AddBingliFeed;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.feed.GoodsFeed;
import cn.velrenex.feed.HaoYunYiYuanFeed;
import cn.velrenex.feed.YiYuanOptionFeed;
import cn.velrenex.feed.chat.AlerDianNewFeed;
import cn.velrenex.ui.activity.advisory.MingYiShouShuActivity;
import cn.velrenex.ui.activity.advisory.MyServiceActivity;
import cn.velrenex.ui.activity.advisory.NewCaptureActivity;
import cn.velrenex.ui.activity.advisory.YiZhenActivity;
import cn.velrenex.ui.activity.group.GroupArticalActivity;
import cn.velrenex.ui.activity.chat.RedDotReader;
import cn.velrenex.ui.activity.web.BaseH5Activity;
import cn.velrenex.ui.adapter.CarouselPagerAdapter;
import cn.velrenex.ui.adapter.GoodsViewPageAdapter;
import cn.velrenex.ui.adapter.YiYuanOptionAdapter;
import cn.velrenex.common.ui.fragment.BaseHaoFragment;
import cn.velrenex.util.AppConfig;
import cn.velrenex.util.CommonUtils;
import cn.velrenex.util.LoginChecker;
import cn.velrenex.util.UrlUtils;
import cn.velrenex.util.UserPrefs;
import cn.velrenex.util.http.HttpListener;
import cn.velrenex.util.http.HttpRequest;
import cn.velrenex.common.ui.view.dialog.ConfirmDialog;
import cn.velrenex.view.gridview.HaoGridView;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.view.scrollview.CustomScrollView;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.widget.viewpager.AutoHeightViewPager;
import cn.velrenex.widget.viewpager.InfiniteViewPager;
import cn.velrenex.widget.viewpager.indicator.CirclePageIndicator;

import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import io.karim.MaterialTabs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdvisoryFragment extends BaseHaoFragment {

    @Bind(R.id.gv_xiangmu)
    HaoGridView gv_xiangmu;
    /**
     * Shared with hospitalAdapter, which is built on this list in initView. loadHospitalTools
     * clears and refills this same list object rather than replacing it, then hands it to setData
     * again.
     */
    List<BingChengXuanXiangBean> optionList = new ArrayList<BingChengXuanXiangBean>();
    YiYuanOptionAdapter hospitalAdapter;

    /**
     * 轮播
     */
    @Bind(R.id.vp_lunbo)
    InfiniteViewPager zixun_viewpager;
    @Bind(R.id.vg_lunbo)
    CirclePageIndicator zixun_viewpager_dian_viewGroup;

    /**
     * Built once in initView. Both of its buttons only dismiss it, so it shows a message and
     * triggers no action.
     */
    ConfirmDialog quickConsultDialog;
    @Bind(R.id.sv_main)
    CustomScrollView sv_main;
    @Bind(R.id.refresh_Layout)
    HybRefreshLayout refresh_Layout;

    /**
     * 红点
     */
    @Bind(R.id.hyhospital_red_number)
    TextView hyhospital_red_number;

    @Bind(R.id.iv_left)
    SimpleDraweeView iv_left;
    @Bind(R.id.iv_right_top)
    SimpleDraweeView iv_right_top;
    @Bind(R.id.iv_right_bottom)
    SimpleDraweeView iv_right_bottom;
    /**
     * Set to true in initView just before the first requests go out. onFirstHide, fullScrollDown
     * and fullScrollUp do nothing while it is false.
     */
    private boolean dataLoaded = false;

    @Bind(R.id.ll_goods)
    LinearLayout ll_goods;
    @Bind(R.id.mt_goods)
    MaterialTabs mt_goods;
    @Bind(R.id.vp_goods)
    AutoHeightViewPager vp_goods;

    public static AdvisoryFragment newInstance() {
        return new AdvisoryFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_advisory;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void initView() {


        // Confirm and cancel both just close the dialog. Only the title, content and confirm text
        // are set below.
        quickConsultDialog = new ConfirmDialog(context) {
            @Override
            public void onConfirmClick() {
                dismiss();
            }

            @Override
            public void onCancelClick() {
                dismiss();
            }
        };
        quickConsultDialog.setTitleText("快速咨询每天限免一次");
        quickConsultDialog.setContentText("安心宝现推出备孕顾问服务，体验更佳，去看看吧~");
        quickConsultDialog.setConfirmText("去看看");


        hospitalAdapter = new YiYuanOptionAdapter(context, optionList);
        gv_xiangmu.setAdapter(hospitalAdapter);
        // The parameter names do not match their roles: firstVisibleItem holds the clicked
        // position and visibleItemCount the row id. Only the position is used, to fetch the
        // clicked bean.
        gv_xiangmu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(final AdapterView<?> parent, final View v, final int firstVisibleItem,
                                    final long visibleItemCount) {
                // A user who fails the login check gets no item action here. A logged-in user with
                // no stored user_link sees the quick-consult dialog instead of any item action.
                if (LoginChecker.checkLogin(context, true)) {
                    if (!TextUtils.isEmpty(UserPrefs.getString(context, "user_link", ""))) {
                        BingChengXuanXiangBean bingchengslectBean = (BingChengXuanXiangBean) parent
                                .getItemAtPosition(firstVisibleItem);
                        if (bingchengslectBean != null) {
                            // The user id is appended to the item link. Example: link p and stored
                            // user_id 42 give p?user_id=42.
                            String url = bingchengslectBean.link + "?user_id=" + UserPrefs.getString(context, "user_id", "");
                            // The link test sits inside the non-empty-name check, so an item with
                            // an empty name always opens the web page even if its link holds the
                            // BingliWeekActivity class name. A matching name or a matching link
                            // sends the click to checkBingli instead.
                            if (!TextUtils.isEmpty(bingchengslectBean.name)
                                    && (bingchengslectBean.name.equals("孕产期保健") || bingchengslectBean.link
                                    .contains("com.velrenex.ui.activity.bingliweek.BingliWeekActivity"))) {//调用android添加临床记录方法
                                checkBingli();
                            } else {
                                Intent intent = new Intent(context, BaseH5Activity.class);
                                intent.putExtra(BaseH5Activity.EXTRA_URL, url);
                                intent.putExtra(BaseH5Activity.EXTRA_SHOW_TITLE, true);
                                startActivity(intent);
                            }
                        }
                    } else {
                        quickConsultDialog.show();
                    }
                }

            }
        });
        //设置刷新的监听
        refresh_Layout.setLayoutRefreshListener(new HybRefreshLayout.LayoutRefreshListener() {
            @Override
            public void onAutoRefresh() {
                loadActiveLinks(1);
            }
        });


        // Set before any reply arrives, so the flag means the view and its listeners exist, not
        // that data has loaded.
        dataLoaded = true;

        // Index 0 means the reply or the error calls dismissProgressDialog. The three requests run
        // independently and their replies can arrive in any order.
        loadActiveLinks(0);
        loadHospitalTools();

        loadGoods();

    }


    @Override
    protected void loadData() {

    }

    /**
     * index decides how the pending state is cleared: handleRefreshState runs on both the response
     * and the error path, so the progress dialog or the refresh indicator is released either way.
     */
    private void loadActiveLinks(final int index) {
        String url = HttpRequest.apiUrl("api/v1/user/activelink_new");
        HashMap<String, String> params1 = new HashMap<String, String>();
        params1.put("accesstoken", UserPrefs.getString(context, "user_accesstoken", ""));
        params1.put("user_id", UserPrefs.getString(context, "user_id", ""));
        HttpRequest.request(HaoYunYiYuanFeed.class, context, url, params1, "", true, new HttpListener<HaoYunYiYuanFeed>() {
            @Override
            public void onResponse(HaoYunYiYuanFeed response) {
                // The block runs only when success is 1 and either norms.links_1 is non-empty or
                // both recommand_advice and carousel are non-empty. Example: a reply with only
                // links_1 filled passes, yet neither the carousel nor the images change and only
                // ll_goods is shown.
                if (response != null && response.success == 1
                        && ((response.norms != null && !CommonUtils.isEmpty(response.norms.links_1)) || (response.links != null && !CommonUtils.isEmpty(response.links.recommand_advice) && !CommonUtils.isEmpty(response.links.carousel)))) {

                    //轮播
                    if (response.links != null && !CommonUtils.isEmpty(response.links.carousel)) {
                        setupCarousel(response.links.carousel);
                    }
                    //推荐
                    if (response.links != null && !CommonUtils.isEmpty(response.links.recommand_advice)) {
                        setupLinkImages(response.links.recommand_advice);
                    }
                    // This is the only code here that makes ll_goods visible; loadGoods fills the
                    // pager inside it without touching its visibility.
                    if (!ll_goods.isShown()) {
                        ll_goods.setVisibility(View.VISIBLE);
                    }

                }
                handleRefreshState(index);
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                handleRefreshState(index);
            }
        });
    }

    /**
     * Any index other than 0 or 1 leaves both the progress dialog and the refresh layout as they
     * are.
     */
    private void handleRefreshState(final int index) {
        switch (index) {
            case 0:
                dismissProgressDialog();

                break;
            case 1:
                refresh_Layout.finishRefresh();
                break;
        }
    }

    /**
     * A failed request, a success other than 1 or an empty optionList leaves the previous grid
     * contents in place. The error callback does nothing.
     */
    final void loadHospitalTools() {
        String url = HttpRequest.apiUrl("api/v1/user/hospital/tools");
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", UserPrefs.getString(context, "user_accesstoken", ""));
        params.put("version", "1");
        HttpRequest.request(YiYuanOptionFeed.class, context, url, params, "", true, new HttpListener<YiYuanOptionFeed>() {
            @Override
            public void onResponse(YiYuanOptionFeed response) {
                if (response != null && response.success == 1) {
                    if (response != null && !CommonUtils.isEmpty(response.optionList)) {
                        // Clearing before addAll replaces the grid items instead of appending a
                        // second copy on each load.
                        optionList.clear();
                        optionList.addAll(response.optionList);
                        hospitalAdapter.setData(optionList);
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
    }

    GoodsViewPageAdapter goodsAdapter;

    /**
     * Only the response is handled. A failed, unsuccessful or empty reply keeps whatever adapter
     * the goods pager already has.
     */
    final void loadGoods() {
        String url = UrlUtils.buildUrl(context, "goods/mark/list");
        HashMap<String, String> params = new HashMap<>();
        params.put("mark_id", "");
        HttpRequest.request(GoodsFeed.class, context, url, params, new HttpListener<GoodsFeed>() {
            @Override
            public void onResponse(GoodsFeed response) {
                if (response != null && response.success == 1) {
                    if (response.data != null && !CommonUtils.isEmpty(response.data)) {
                        // Built on this page's child fragment manager, so the goods pages belong
                        // to this page wherever it is nested. The adapter is replaced only when
                        // data is non-empty.
                        goodsAdapter = new GoodsViewPageAdapter(getChildFragmentManager(), response);
                        vp_goods.setAdapter(goodsAdapter);
                        // The tabs are attached after the adapter is set, so they are built from
                        // the new pages.
                        mt_goods.setViewPager(vp_goods);
                    }
                }
            }
        });
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    public void onActivityCreated(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Points the inherited context at the host activity. The request calls, dialogs, toasts
        // and intents in this class use this field, except showTransferDialog, which calls
        // getActivity directly.
        context = getActivity();
    }

    @Override
    protected View getTargetView() {

        return null;
    }

    @Override
    protected void handleEvent(HaoEvent event) {

    }

    @Override
    public void onViewCreated(View view, @android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @OnClick({R.id.iv_title_left, R.id.iv_title_right})
    public void onViewClick(View v) {
        // Unlike the grid, these buttons use isLoggedIn. When it returns false nothing happens in
        // this method.
        switch (v.getId()) {
            case R.id.iv_title_left:
                if (LoginChecker.isLoggedIn(context)) {
                    startActivity(new Intent(context, NewCaptureActivity.class));
                }
                break;
            case R.id.iv_title_right:
                if (LoginChecker.isLoggedIn(context)) {
                    startActivity(new Intent(context, MyServiceActivity.class));
                }
                break;
        }
    }

    /**
     * Only the first three entries are used, by position: 0 goes to iv_left, 1 to iv_right_top and
     * 2 to iv_right_bottom; later entries are skipped. With fewer than three, the remaining views
     * keep their previous image and listener. An entry with an empty img still gets a click
     * listener.
     */
    private void setupLinkImages(final List<LinkBean> recommands) {
        if (!CommonUtils.isEmpty(recommands)) {
            for (int j = 0; j < recommands.size(); j++) {
                // Captured once per iteration, so each listener opens its own entry rather than
                // the last one in the list.
                final LinkBean bean = recommands.get(j);
                switch (j) {
                    case 0:
                        if (!TextUtils.isEmpty(recommands.get(j).img)) {
                            iv_left.setImageURI(Uri.parse(recommands.get(j).img));
                        }
                        iv_left.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                handleLinkClick(bean);
                            }
                        });
                        break;
                    case 1:
                        if (!TextUtils.isEmpty(recommands.get(j).img)) {
                            iv_right_top.setImageURI(Uri.parse(recommands.get(j).img));
                        }
                        iv_right_top.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                handleLinkClick(bean);
                            }
                        });
                        break;
                    case 2:
                        if (!TextUtils.isEmpty(recommands.get(j).img)) {
                            iv_right_bottom.setImageURI(Uri.parse(recommands.get(j).img));
                        }
                        iv_right_bottom.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                handleLinkClick(bean);
                            }
                        });
                        break;
                }
            }
        }
    }

    /**
     * The markers are tested in a fixed order, so a link holding several goes to the first match:
     * topic article, then free QA, then surgery, then guanyinmiao, then the shareable web page. An
     * empty link does nothing.
     */
    private void handleLinkClick(LinkBean bean) {
        if (!TextUtils.isEmpty(bean.link)) {
            String link = bean.link;
            int t_index = link.indexOf("OtopicO");
            int wenzhen_index = link.indexOf("OfreeqaO");
            int shoushu_index = link.indexOf("OsurgeryO");
            int guangyinmiao_index = link.indexOf("guanyinmiao");
            if (t_index > -1) {//社区文章
                // Example: for xOtopicO123 the marker is found at 1, adding its length 7 gives 8,
                // and the article id is 123. The id runs to the end of the link, so any text after
                // it is included.
                t_index = t_index + "OtopicO".length();
                String article_id = link.substring(t_index, link.length());
                Intent intent = new Intent(context, GroupArticalActivity.class);
                intent.putExtra("article_id", article_id);
                context.startActivity(intent);
            } else if (wenzhen_index > -1) {
                Intent intent = new Intent(context, YiZhenActivity.class);
                context.startActivity(intent);
            } else if (shoushu_index > -1) {//名医手术
                Intent intent = new Intent(context, MingYiShouShuActivity.class);
                context.startActivity(intent);
            } else if (guangyinmiao_index > -1) {
                // Same web page as the fallback, but without the share extras.
                Intent intent = new Intent(context, BaseH5Activity.class);
                intent.putExtra(BaseH5Activity.EXTRA_URL, link);
                intent.putExtra(BaseH5Activity.EXTRA_SHOW_TITLE, true);
                context.startActivity(intent);
            } else {
                // The fallback page also turns sharing on and passes the entry's img and title as
                // the share image and title.
                Intent intent = new Intent(context, BaseH5Activity.class);
                intent.putExtra(BaseH5Activity.EXTRA_URL, link);
                intent.putExtra(BaseH5Activity.EXTRA_SHOW_TITLE, true);
                intent.putExtra(BaseH5Activity.EXTRA_SHARE, true);
                intent.putExtra(BaseH5Activity.EXTRA_SHARE_IMAGE, bean.img);
                intent.putExtra(BaseH5Activity.EXTRA_SHARE_TITLE, bean.title);
                context.startActivity(intent);
            }
        }
    }


    /**
     * A new adapter is built on every call, so each passing active-link reply replaces the
     * carousel pages. The indicator is attached after the adapter so it reflects the new pages. An
     * empty list leaves the old carousel running.
     */
    private void setupCarousel(List<LinkBean> carouselItems) {
        if (!CommonUtils.isEmpty(carouselItems)) {
            CarouselPagerAdapter pagerAdapter = new CarouselPagerAdapter(context);
            pagerAdapter.setData(carouselItems);
            zixun_viewpager.setAdapter(pagerAdapter);
            zixun_viewpager.setAutoScrollTime(3000);
            zixun_viewpager.setIntercept(true);
            zixun_viewpager.startAutoScroll();
            zixun_viewpager_dian_viewGroup.setViewPager(zixun_viewpager);
        }
    }

    /**
     * 临床添加记录
     */
    final void checkBingli() {
        // The progress dialog is dismissed on both reply and error. On success the only visible
        // effect is a toast when data or mark_id is missing; the reply is used for nothing else
        // here.
        showProgressDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", UserPrefs.getString(context, "user_accesstoken", ""));
        HttpRequest.request(AddBingliFeed.class, context, HttpRequest.apiUrl("api/new/app/check_bingli"), params, new HttpListener<AddBingliFeed>() {
            @Override
            public void onResponse(AddBingliFeed response) {
                dismissProgressDialog();
                if (response != null && response.success == 1) {
                    if (response.data == null || TextUtils.isEmpty(response.data.mark_id)) {
                        Toast.makeText(context, "获取数据失败,请重新点击", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissProgressDialog();
            }
        });
    }

    /**
     * The null check covers calls made after onDestroyView has unbound the views. Zero or a
     * negative number hides the badge; a positive one is shown as plain text, so 5 shows 5.
     */
    public void setRedNumber(int number) {
        if (hyhospital_red_number != null) {
            if (number > 0) {
                hyhospital_red_number.setVisibility(View.VISIBLE);
                hyhospital_red_number.setText(number + "");
            } else {
                hyhospital_red_number.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reloads active links only after initView has run. Index 0 means the reply or error calls
     * dismissProgressDialog.
     */
    public void onFirstHide() {
        if (dataLoaded)
            loadActiveLinks(0);
    }

    /**
     * Sums every entry from RedDotReader, so counts of 2, 0 and 3 give 5. A null or empty array
     * leaves the badge unchanged instead of hiding it.
     */
    private void updateUnreadCount() {
        int[] counts = RedDotReader.readCounts(context);
        if (counts != null && counts.length > 0) {
            int redCount = 0;
            for (int i = 0; i < counts.length; i++) {
                redCount += counts[i];
            }
            setRedNumber(redCount);
        }
    }

    /**
     * 医生提醒
     */
    public void loadDoctorAlert() {
        // Called on every onResume, so the transfer dialog can appear again each time the page
        // returns while the server still sends change_doctor_advice. No error callback is
        // overridden here.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("accesstoken", UserPrefs.getString(context, "user_accesstoken", ""));
        params.put("uid", UserPrefs.getString(context, "user_id", ""));
        HttpRequest.request(AlerDianNewFeed.class, context, UrlUtils.buildUrl(context, "api/v1/doctor/advice/alert"), params, new HttpListener<AlerDianNewFeed>() {
            @Override
            public void onResponse(AlerDianNewFeed response) {
                if (response != null && response.success == 1) {
                    if (!TextUtils.isEmpty(response.change_doctor_advice)) {
                        showTransferDialog(response.change_doctor_advice, response.parent_id);
                    }
                }
            }
        });

    }

    /**
     * Replaced by a new dialog on each showTransferDialog call.
     */
    ConfirmDialog transferDialog;

    private void showTransferDialog(String text, final String parent_id) {//更换医生
        if (!TextUtils.isEmpty(text)) {
            // Both buttons dismiss first, then pass parent_id on: confirm calls changeDoctor and
            // cancel calls requestWaitDoctor.
            transferDialog = new ConfirmDialog(getActivity()) {
                @Override
                public void onConfirmClick() {
                    dismiss();
                    changeDoctor(parent_id);
                }

                @Override
                public void onCancelClick() {
                    dismiss();
                    requestWaitDoctor(parent_id);
                }
            };
            transferDialog.setShowCancel(true);
            transferDialog.setTitleText(text);
            transferDialog.setConfirmText("转给其他医生");
            transferDialog.setCancelText("继续等待");
            transferDialog.show();
        }
    }

    /**
     * 转给其他医生
     */
    private void changeDoctor(final String doctor_id) {
        // The same id is sent as both parent_id and chat_id. Success shows a fixed toast, any
        // other status shows the server message when there is one, and a null reply shows nothing.
        // The progress dialog is closed on both reply and error.
        showProgressDialog();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("accesstoken", UserPrefs.getString(context, "user_accesstoken", ""));
        params.put("parent_id", doctor_id);
        params.put("chat_id", doctor_id);
        HttpRequest.request(BaseFeed.class, context, UrlUtils.buildUrl(context, "api/v1/user/doctor/change"), params, new HttpListener<BaseFeed>() {
            @Override
            public void onResponse(BaseFeed baseFeed) {
                dismissProgressDialog();
                if (baseFeed != null) {
                    if (baseFeed.success == 1) {
                        Toast.makeText(context, "已通知当值医生，请耐心等待", Toast.LENGTH_SHORT).show();
                    } else {
                        if (!TextUtils.isEmpty(baseFeed.message)) {
                            Toast.makeText(context, baseFeed.message, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissProgressDialog();
            }
        });
    }

    /**
     * 继续等待
     *
     * @param doctor_id
     */
    private void requestWaitDoctor(final String doctor_id) {
        // Same request shape as changeDoctor, sent to the wait endpoint. The reply is not read;
        // both callbacks only close the progress dialog.
        showProgressDialog();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("accesstoken", UserPrefs.getString(context, "user_accesstoken", ""));
        params.put("parent_id", doctor_id);
        params.put("chat_id", doctor_id);
        HttpRequest.request(BaseFeed.class, context, UrlUtils.buildUrl(context, "api/v1/user/doctor/wait"), params, new HttpListener<BaseFeed>() {
            @Override
            public void onResponse(BaseFeed baseFeed) {
                dismissProgressDialog();
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check covers a resume before binding has filled the pager. The page also
        // records itself as home tab 0 and opens an analytics page span that onPause closes under
        // the same name.
        if (zixun_viewpager != null) {
            zixun_viewpager.startAutoScroll();
        }
        updateUnreadCount();
        loadDoctorAlert();
        AppConfig.homeTabIndex = 0;
        MobclickAgent.onPageStart("AdvisoryFragment");
    }

    @Override
    public void onPause() {
        // The analytics end and the scroll stop happen before super.onPause, the reverse of the
        // order in onResume.
        MobclickAgent.onPageEnd("AdvisoryFragment");
        if (zixun_viewpager != null) {
            zixun_viewpager.stopAutoScroll();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Passes the host activity as both arguments to HttpRequest.cancelRequests once the page
        // stops.
        HttpRequest.cancelRequests(getActivity(), getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this every bound view field is null until the view is bound again; setRedNumber
        // and scrollToTop test their view for null.
        ButterKnife.unbind(this);
    }

    public void scrollToTop() {
        if (sv_main != null)
            sv_main.scrollTo(0, 0);
    }

    /**
     * Both full-scroll helpers do nothing until initView has set dataLoaded.
     */
    public void fullScrollDown() {
        if (dataLoaded)
            sv_main.fullScroll(View.FOCUS_DOWN);
    }

    public void fullScrollUp() {
        if (dataLoaded)
            sv_main.fullScroll(View.FOCUS_UP);
    }

}
