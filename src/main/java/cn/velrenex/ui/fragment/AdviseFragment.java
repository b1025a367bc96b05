/*
 * Builds the consultation home tab. One tools request is split: three types (pre_check, guwen,
 * surgery) go to header images and the rest go to a grid padded to full rows of five. It also
 * loads recommended-goods child fragments and a tabbed goods pager. Grid taps, header taps and
 * title taps open the matching screens, some only after a login check. The quick-ask entry runs a
 * chain of requests: score check, then a record check, then a screen. On each resume it polls for
 * a consultation alert and offers to switch or keep waiting for the doctor. Fields bound in the
 * view binder become null after onDestroyView, which is why the scroll helpers test sv_main.
 */
package cn.velrenex.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chatdao.ChatList;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.net.request.FeedCallback;
import cn.velrenex.common.net.http.HttpCallback;
import cn.velrenex.common.net.http.HttpClient;
import cn.velrenex.common.http.client.ContextApiCallback;
import cn.velrenex.common.ui.adapter.UniversalAdapter;
import cn.velrenex.common.ui.adapter.ViewHolder;
import cn.velrenex.common.ui.fragment.BaseHaoFragment;
import cn.velrenex.common.ui.view.NoScrollGridView;
import cn.velrenex.common.ui.view.dialog.ConfirmDialog;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.common.ui.widget.refresh.RefreshListener;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.commonhyb.ApiUrl;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.util.AppConfig;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.dao.AdviseGoodsBean;
import cn.velrenex.dao.BingChengXuanXiangBean;
import cn.velrenex.feed.AddBingliFeed;
import cn.velrenex.feed.AdvseGoodsFeed;
import cn.velrenex.feed.GoodsFeed;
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
import cn.velrenex.ui.fragment.advisory.AdviseGoodsHomeFragment;
import cn.velrenex.util.LogUtils;
import cn.velrenex.util.AppPrefs;
import cn.velrenex.util.LoginUtil;
import cn.velrenex.util.CommonUtil;

import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdviseFragment extends BaseHaoFragment {
    @Bind(R.id.gv_xiangmu)
    NoScrollGridView gv_xiangmu;  //项目gridview布局
    @Bind(R.id.sv_main)
    ScrollView sv_main;
    /**
     * Holds only the non-header options and is shared with optionAdapter. Indexes at or beyond its
     * size are padding cells in the grid.
     */
    private List<BingChengXuanXiangBean> options = new ArrayList<>();
    private UniversalAdapter<BingChengXuanXiangBean> optionAdapter;  //功能选项
    private ConfirmDialog scoreDialog;
    /**
     * Set at the end of initView, just before the first loads start. scrollToBottom checks it.
     */
    private boolean ready=false;    //是否初始化完毕
    ConfirmDialog alertDialog;
    @Bind(R.id.refresh_Layout)
    HybRefreshLayout refresh_Layout;
    @Bind(R.id.iv_right_top)
    SimpleDraweeView iv_right_top;
    @Bind(R.id.iv_right_bottom)
    SimpleDraweeView iv_right_bottom;
    @Bind(R.id.sv_left_img)
    SimpleDraweeView sv_left_img;
//    推荐商品
    @Bind(R.id.ll_goods)
    LinearLayout ll_goods;
    @Bind(R.id.mt_goods)
    SmartTabLayout mt_goods;
    @Bind(R.id.ll_recom_goods)
    LinearLayout ll_recom_goods;
    @Bind(R.id.vp_goods)
    ViewPager vp_goods;
    private GoodsViewPageAdapter goodsPageAdapter;
    private List<AdviseGoodsHomeFragment> goodsFragments=new ArrayList<>();

    public static AdviseFragment newInstance() {
        return new AdviseFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_advisory_new;
    }

    @Override
    protected void initView() {
        sv_main.setFocusable(false);
        sv_main.setFocusableInTouchMode(false);
        sv_main.requestFocus();
        vp_goods.setFocusable(false);
        vp_goods.setFocusableInTouchMode(false);
        vp_goods.requestFocus();


        // Shown when the user's score is under 100 on quick-ask. The left button opens the score
        // task screen; the right button opens an H5 page with share info. Both dismiss the dialog.
        scoreDialog=new ConfirmDialog(activity) {
            @Override
            public void onLeftClick() {
                Intent intent=new Intent(mContext, ScoreTaskActivity.class);
                AdviseFragment.this.startActivity(intent);
                scoreDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                Intent intent=new Intent(mContext, BaseH5Activity.class);
                intent.putExtra(BaseH5Activity.EXTRA_URL,"http://mall.example/hmall/goodscategories/56a07b8b0cf2ce422347f9c7?type=doctor-service");
                intent.putExtra(BaseH5Activity.EXTRA_FLAG,true);
                intent.putExtra(BaseH5Activity.EXTRA_SHARE, CommonUtil.buildShareInfo("12","http://mall.example/hmall/goodscategories/56a07b8b0cf2ce422347f9c7?type=doctor-service","备孕顾问"));
                AdviseFragment.this.startActivity(intent);
                scoreDialog.dismiss();
            }
        };
        scoreDialog.setTitleText("您的好孕棒不足100,无法使用快速咨询功能");
        scoreDialog.setContentText("您可做任务赚取好孕棒，也可购买私人顾问进行无限次快速咨询");
        scoreDialog.setLeftText("赚好孕棒");
        scoreDialog.setRightText("私人顾问");
        optionAdapter=new UniversalAdapter<BingChengXuanXiangBean>(activity,options,R.layout.item_advise_option) {
            @Override
            public void convert(ViewHolder holder, BingChengXuanXiangBean item, int position) {
                bindOption(holder,item,position);
            }

            public void bindOption(ViewHolder holder, BingChengXuanXiangBean bean,int position) {
                // Padding positions produced by getCount hide ll_main so the last row looks empty.
                // An option whose is_valid is 0 gets the lighter gray text color.
                if(position<options.size()){
                    holder
                        .setVisible(R.id.ll_main,true)
                        .setImageUrl(R.id.iv_img,bean.getObj_img())
                        .setText(R.id.tv_text,bean.getObj_name())
                        .setTextColorRes(R.id.tv_text,bean.getIs_valid()==0? R.color.font_lighter_gray:R.color.light_notes_color);
                }else {
                    holder.setVisible(R.id.ll_main,false);
                }
            }

            @Override
            public int getCount() {
                // Rounds the count up to a multiple of five so that every grid row is full.
                // Example: 7 items gives 7%5=2, so 3 padding cells are added for a count of 10.
                // Exactly 10 items stays at 10, and 0 stays at 0.
                int size=mDatas.size();
                return (size%5>0 ? 5-size%5:0)+size;
            }
        };
        gv_xiangmu.setAdapter(optionAdapter);
        gv_xiangmu.setOnItemClickListener(this::onOptionClick);
        // A pull-to-refresh reloads all three sources. It passes 1 so that the options callback
        // ends the refresh animation instead of the loading overlay.
        refresh_Layout.setLayoutRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                loadOptions(1);
                loadActiveLinks();
                loadGoodsMarks();
            }
        });

        ready=true;
        // The first load passes 0, so finishing it dismisses this loading overlay. loadActiveLinks
        // also dismisses the overlay on success or failure, and whichever finishes first hides it.
        showLoading();
        loadOptions(0);
        loadActiveLinks();
        loadGoodsMarks();
    }

    /**
     * 项目点击事件处理
     */
    final void onOptionClick(AdapterView<?> parent,View view,final int position, long id) {
        // Taps on padding cells fall outside options and are ignored. Then checks run in a fixed
        // order: an empty type does nothing, a non-empty name is reported as an analytics event,
        // an invalid entry shows a coming-soon toast, and a URL opens the H5 screen before any
        // type routing.
        if (position<options.size()){
            BingChengXuanXiangBean bean=options.get(position);
            if(TextUtils.isEmpty(bean.getType())){
                return;
            }
            String obj_name = bean.getObj_name();
            if (!TextUtils.isEmpty(obj_name)) {
                HashMap<String, String> map = new HashMap<>();
                map.put("type", obj_name);
                MobclickAgent.onEvent(activity, "click_hospi_func", map);
            }
            if(bean.getIs_valid()==0){
                LogUtils.showToast(activity, "敬请期待");
                return;
            }
            if(!TextUtils.isEmpty(bean.getUrl())){
                Intent intent = new Intent(activity, BaseH5Activity.class);
                intent.putExtra(BaseH5Activity.EXTRA_URL,bean.getUrl());
                intent.putExtra(BaseH5Activity.EXTRA_FLAG, true);
                activity.startActivity(intent);
                return;
            }
            // Types not listed here do nothing. Only guwen and qa require login. pre_check
            // forwards the bean's category_id only when it is non-empty. The two shiguan cases
            // differ only in the type extra, 0 or 1.
            switch (bean.getType()){
                case "guwen":  //私人顾问
                    if(LoginUtil.checkLogin(activity)){
                        Intent intent=new Intent(activity, AdviserActivity.class);
                        startActivity(intent);
                    }
                    break;
                case "hospital":   //找医院
                    Intent intent=new Intent(activity, FindHospitalActivity.class);
                    startActivity(intent);
                    break;
                case "doctor": //找名医
                    intent=new Intent(activity,HaoHospitalActivity.class);
                    startActivity(intent);
                    break;
                case "qa":      //快速咨询
                    if(LoginUtil.checkLogin(activity)){
                        checkScoreForQuickAsk();
                    }
                    break;
                case "freeqa":   //免费问
                    openActivity(YiZhenActivity.class);
                    break;
                case "pre_jiahao":  //加号
                    openActivity(PlusListActivity.class);
                    break;
                case "pre_check":  //产检
                    intent=new Intent(activity, ExamineTabActivity.class);
                    if(!TextUtils.isEmpty(bean.getCategory_id())){
                        intent.putExtra("category_id",bean.getCategory_id());
                    }
                    startActivity(intent);
                    break;
                case "mianzhen":  //面诊
                    openActivity(FaceObserveActivity.class);
                    break;
                case "surgery":   //生育手术
                    openActivity(SurgeryTabActivity.class);
                    break;
                case "guonei_shiguan":  //国内试管
                    intent=new Intent(activity,ShiGuanActivity.class);
                    intent.putExtra(ShiGuanActivity.typeKey,0);
                    intent.putExtra(ShiGuanActivity.categoryIdKey,bean.getCategory_id());
                    startActivity(intent);
                    break;
                case "haiwai_shiguan": //海外试管
                    intent=new Intent(activity,ShiGuanActivity.class);
                    intent.putExtra(ShiGuanActivity.typeKey,1);
                    intent.putExtra(ShiGuanActivity.categoryIdKey,bean.getCategory_id());
                    startActivity(intent);
                    break;
            }
        }
    }

    /**
     * 获取活动链接
     */
    private void loadActiveLinks() {
        String url= UrlBuilder.build("/other/hos_goods_activelink");
        HashMap<String,String> param=new HashMap<>();
        param.put("accesstoken",AppPrefs.getString(activity,"user_accesstoken",""));
        // Success rebuilds or refreshes the goods child fragments only when data is non-empty.
        // Both outcomes dismiss the loading overlay.
        HttpClient.fetch(AdvseGoodsFeed.class, url, param, new ContextApiCallback(activity) {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                AdvseGoodsFeed feed = (AdvseGoodsFeed) response;
                if(CommonUtil.isNotEmpty(feed.data)){
                    bindGoodsFragments(feed.data);
                }
                dismissLoading();
            }

            @Override
            public <T extends BaseFeed> boolean onFail(T response, boolean iscache) {
                dismissLoading();
                return true;
            }
        });
    }

    private void bindGoodsFragments(List<AdviseGoodsBean> list) {
        // When the count is unchanged, each existing child fragment is refreshed in place by
        // index, so list order must match fragment order. Otherwise every old fragment is removed
        // and the container cleared. A fresh set is then added in one transaction. That
        // transaction uses commitAllowingStateLoss, so it does not throw if state was already
        // saved.
        if(goodsFragments.size()==list.size()){
            for (int i=0;i<goodsFragments.size();i++){
                    goodsFragments.get(i).refreshData(list.get(i));
            }
        }else {
            for (int i=goodsFragments.size()-1;i>=0;i--){
                getChildFragmentManager().beginTransaction().remove(goodsFragments.get(i)).commit();
            }
            ll_recom_goods.removeAllViews();
            goodsFragments=new ArrayList<>();
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            for (int i=0;i<list.size();i++){
                AdviseGoodsHomeFragment adviseGoodsHomeFragment = AdviseGoodsHomeFragment.newInstance(list.get(i));
                fragmentTransaction.add(R.id.ll_recom_goods,adviseGoodsHomeFragment);
                goodsFragments.add(adviseGoodsHomeFragment);
            }
            fragmentTransaction.commitAllowingStateLoss();
        }


    }

    /**
     * Ends whichever progress indicator started the request: 0 dismisses the loading overlay, 1
     * finishes pull-to-refresh. Any other value does nothing.
     */
    private void handleRefreshAction(int aciton){
        switch (aciton){
            case 0:
                dismissLoading();
                break;
            case 1:
                if(refresh_Layout!=null){
                    refresh_Layout.finishRefresh();
                }
                break;
        }
    }

    /**
     * 获取选项数据
     */
    private void loadOptions(int refreshType){
        String url= ApiUrl.getUrl("api/v1/user/hospital/toolsnew");
        String accesstoken = AppPrefs.getString(activity,"user_accesstoken","");
        HashMap<String,String> param=new HashMap<>();
        param.put("accesstoken",accesstoken);
        param.put("version","v2");
        HttpClient.requestWithCache(YiYuanOptionFeed.class, activity, url, param, "", true, new FeedCallback() {
            @Override
            public <T extends BaseFeed> boolean onCache(T response) {
                // The cached feed is split and shown the same way as a live response. The method
                // returns true only when there is no network, after it has shown a toast and ended
                // the progress indicator.
                boolean result = false;
                YiYuanOptionFeed dataFeed= (YiYuanOptionFeed) response;
                List<BingChengXuanXiangBean> bodyData = new ArrayList<>();
                List<BingChengXuanXiangBean> headerData = new ArrayList<>();
                if(null != dataFeed && !CommonUtil.isEmpty(dataFeed.data)){
                    for (int i = 0; i < dataFeed.data.size(); i++) {
                        // String.valueOf turns a null type into the text "null", so the switch
                        // does not throw. Such an entry matches no header case and falls into
                        // bodyData in the second pass.
                        switch (String.valueOf(dataFeed.data.get(i).getType()))
                        {
                            case "pre_check"://备孕产检
                                headerData.add(dataFeed.data.get(i));
                                break;
                            case "guwen"://备孕顾问
                                headerData.add(dataFeed.data.get(i));
                                break;
                            case "surgery"://生育手术
                                headerData.add(dataFeed.data.get(i));
                                break;
                        }
                    }

                    for (int i = 0; i < dataFeed.data.size(); i++) {
                        switch (String.valueOf(dataFeed.data.get(i).getType())) {
                            case "pre_check"://备孕产检
                            case "guwen"://备孕顾问
                            case "surgery"://生育手术
                                break;
                            default:
                                bodyData.add(dataFeed.data.get(i));
                                break;
                        }
                    }
                    // headerData only ever holds the three header types, so loadOptionImages never
                    // switches on a null type.
                    loadOptionImages(headerData);
                    options.clear();
                    options.addAll(bodyData);
                    optionAdapter.notifyDataSetChanged();
                }
                if(!CommonUtil.isNetworkConnected(activity)){
                    showToast(activity.getResources().getString(R.string.no_net_connet));
                    handleRefreshAction(refreshType);
                    result = true;
                }
                return result;
            }

            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                // The progress indicator ends before parsing, so a response with empty data still
                // stops the spinner. The lists then stay unchanged.
                handleRefreshAction(refreshType);
                YiYuanOptionFeed dataFeed= (YiYuanOptionFeed) response;
                List<BingChengXuanXiangBean> bodyData = new ArrayList<>();
                List<BingChengXuanXiangBean> headerData = new ArrayList<>();
                if(null != dataFeed && !CommonUtil.isEmpty(dataFeed.data)){
                    for (int i = 0; i < dataFeed.data.size(); i++) {
                        switch (String.valueOf(dataFeed.data.get(i).getType()))
                        {
                            case "pre_check"://备孕产检
                                headerData.add(dataFeed.data.get(i));
                                break;
                            case "guwen"://备孕顾问
                                headerData.add(dataFeed.data.get(i));
                                break;
                            case "surgery"://生育手术
                                headerData.add(dataFeed.data.get(i));
                                break;
                        }
                    }

                    for (int i = 0; i < dataFeed.data.size(); i++) {
                        switch (String.valueOf(dataFeed.data.get(i).getType())) {
                            case "pre_check"://备孕产检
                            case "guwen"://备孕顾问
                            case "surgery"://生育手术
                                break;
                            default:
                                bodyData.add(dataFeed.data.get(i));
                                break;
                        }
                    }
                    loadOptionImages(headerData);
                    options.clear();
                    options.addAll(bodyData);
                    optionAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public <T extends BaseFeed> void onFail(T response) {
                handleRefreshAction(refreshType);
            }

            @Override
            public void onError(VolleyError error) {
                handleRefreshAction(refreshType);
            }
        });
    }

    private void loadOptionImages(List<BingChengXuanXiangBean> data) {
        for (int i=0;i<data.size();i++){
            // Each header type sets one image: pre_check goes to iv_right_bottom, guwen to
            // iv_right_top, surgery to sv_left_img. If a type appears twice, the later entry's
            // image is the one left showing.
            switch (data.get(i).getType()){
                case "pre_check":
                    ImageLoader.display(iv_right_bottom,data.get(i).getObj_img());
                    break;
                case "guwen":
                    ImageLoader.display(iv_right_top,data.get(i).getObj_img());
                    break;
                case "surgery":
                    ImageLoader.display(sv_left_img,data.get(i).getObj_img());
                    break;
            }
        }
    }

    /**
     * 获取推荐商品
     */
    private void loadGoodsMarks(){
        String url= ApiUrl.getUrl("goods/mark/list");
        HashMap<String,String> param=new HashMap<>();
        param.put("mark_id","");
        HttpClient.request(GoodsFeed.class, activity, url, param, new HttpCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                GoodsFeed feed= (GoodsFeed) response;
                // The goods section stays in whatever visibility the layout gives it until a
                // non-empty mark list arrives. Only then are the pager, tabs and container set up.
                // Failures and errors are silently ignored.
                if(!CommonUtil.isEmpty(feed.mark_list)){
                    goodsPageAdapter = new GoodsViewPageAdapter(getChildFragmentManager(),feed);
                    vp_goods.setAdapter(goodsPageAdapter);
                    // Keeps up to three pages on each side of the current one alive, so switching
                    // tabs does not recreate their fragments.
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

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @OnClick({R.id.iv_right_top,R.id.iv_title_left,R.id.ll_search,R.id.iv_right_bottom,R.id.sv_left_img})
    public void onViewClick(View view){
        // The scan, search and adviser actions require login. The header images for pre_check and
        // surgery open their screens directly. The pre_check image passes a fixed category_id,
        // unlike the grid entry, which uses the bean's value.
        switch (view.getId()){
            case R.id.iv_right_top: //私人顾问
                if(LoginUtil.checkLogin(activity)){
                    Intent intent=new Intent(activity,AdviserActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.iv_title_left://扫一扫
                if(LoginUtil.checkLogin(activity)){
                    Intent intent=new Intent(activity, NewCaptureActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_search:  //搜索
                if(LoginUtil.checkLogin(activity)){
                    StatisticsUtil.onEvent(activity,"hos_top_search");
                    Intent intent=new Intent(activity, HyDocSearchActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.iv_right_bottom:  //产检
                Intent intent=new Intent(activity,ExamineTabActivity.class);
                intent.putExtra("category_id","56a07ad00cf2ce422347f9c6");
                startActivity(intent);
                break;
            case R.id.sv_left_img:  //生育手术
                openActivity(SurgeryTabActivity.class);
                break;
        }
    }

    private void checkBingli(){
        HashMap<String, String> map = new HashMap<>();
        map.put("accesstoken", AppPrefs.getString(activity, "user_accesstoken", ""));
        // Final step of quick-ask. A data value of 1 opens the new advisory screen. Any other
        // value, a failure or an error opens the record screen with bl_from_flag 3. Every path
        // dismisses the loading overlay started in checkScoreForQuickAsk.
        HttpClient.request(AddBingliFeed.class, activity, ApiUrl.getUrl("api/new/app/check_bingli"), map, new HttpCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                dismissLoading();
                AddBingliFeed feed = (AddBingliFeed)response;
                if (feed.data == 1) {
                    Intent intent = new Intent(activity, NewAdvisoryActivity.class);
                    startActivity(intent);
                } else {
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

    private void checkScoreForQuickAsk(){
        showLoading();
        HashMap<String, String> param = new HashMap<>();
        param.put("accesstoken", AppPrefs.getString(activity,"user_accesstoken", ""));
        HttpClient.request(MineLevelFeed.class, activity, ApiUrl.getUrl("api/v1/user/base_info"), param, new HttpCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                MineLevelFeed feed= (MineLevelFeed) response;
                // Only a known score under 100 stops the flow with scoreDialog. Missing data, a
                // failure or an error all continue to checkBingli.
                if(feed.getData()!=null && feed.getData().getScore()<100){
                    scoreDialog.show();
                    dismissLoading();
                }else {
                    checkBingli();
                }
            }

            @Override
            public <T extends BaseFeed> void onFail(T response) {
                checkBingli();
            }

            @Override
            public void onError(VolleyError error) {
                checkBingli();
            }
        });
    }

    /**
     * 检查咨询提醒
     */
    public void checkAlert(){
        String url= ApiUrl.getUrl("api/v1/doctor/advice/alert");
        HashMap<String,String> param=new HashMap<>();
        param.put("accesstoken", AppPrefs.getString(activity,"user_accesstoken",""));
        param.put("uid",AppPrefs.getString(activity,"user_id",""));
        HttpClient.fetch(AlerDianNewFeed.class, url, param, new ContextApiCallback(activity) {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                AlerDianNewFeed feed= (AlerDianNewFeed) response;
                if(feed !=null && feed.data!=null){
                    ChatList chatList=feed.data;
                    // A non-empty has_alert text opens the alert, unless an alert dialog is
                    // already showing. This stops repeated resumes from stacking dialogs.
                    if(!TextUtils.isEmpty(chatList.getHas_alert()) && (alertDialog==null || !alertDialog.isShowing())){
                        showAlert(chatList.getHas_alert(),chatList.getChat_id());
                    }
                }
            }

            @Override
            public <T extends BaseFeed> boolean onFail(T response, boolean iscache) {
                return true;
            }
        });
    }

    private void showAlert(String content,final String chatId){
        if(!TextUtils.isEmpty(content)){
            // A new dialog replaces alertDialog each time. Its left button switches doctors and
            // its right button keeps waiting, both for the same chatId.
            alertDialog = new ConfirmDialog(getActivity()) {
                @Override
                public void onLeftClick() {
                    changeDoctor(chatId);
                }

                @Override
                public void onRightClick() {
                    waitForDoctor(chatId);
                }
            };
            alertDialog.setTitleOnly(true);
            alertDialog.setTitleText(content);
            alertDialog.setLeftText("转给其他医生");
            alertDialog.setRightText("继续等待");
            alertDialog.show();
        }
    }
    /**
     * 执行转医生操作
     */
    private void changeDoctor(String chatId){
        showLoading();
        String url=ApiUrl.getUrl("api/v1/user/doctor/change");
        HashMap<String,String> param=new HashMap<>();
        param.put("accesstoken", AppPrefs.getString(activity,"user_accesstoken",""));
        // The chat id is sent as both parent_id and chat_id.
        param.put("parent_id", chatId);
        param.put("chat_id", chatId);
        HttpClient.request(BaseFeed.class, activity, url, param, new HttpCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                dismissLoading();
                // A status of 1 means success. Any other status shows the failure toast and closes
                // the alert.
                if(response.status==1){
                    showToast("转换成功,请耐心等待医生回答");
                    if(alertDialog!=null) alertDialog.dismiss();
                }else{
                    showToast("转换失败,请稍后");
                    alertDialog.dismiss();
                }
            }

            @Override
            public <T extends BaseFeed> void onFail(T response) {
                dismissLoading();
                if(alertDialog!=null) alertDialog.dismiss();
                // A response that still reports status 1 on this path is treated as success.
                if(response !=null && response.status==1){
                    showToast("转换成功,请耐心等待医生回答");
                }else {
                    showToast("转换失败,请稍后");
                    alertDialog.dismiss();
                }
            }

            @Override
            public void onError(VolleyError error) {
                dismissLoading();
                showToast(context.getString(R.string.post_fail));
                if(alertDialog!=null) alertDialog.dismiss();
            }
        });
    }

    /**
     * 继续等待
     */
    private void waitForDoctor(String chatId){
        showLoading();
        String url=ApiUrl.getUrl("api/v1/user/doctor/wait");
        HashMap<String,String> param=new HashMap<>();
        param.put("accesstoken", AppPrefs.getString(activity,"user_accesstoken",""));
        param.put("parent_id", chatId);
        param.put("chat_id", chatId);
        HttpClient.request(BaseFeed.class, activity, url, param, new HttpCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                dismissLoading();
                if(alertDialog!=null) alertDialog.dismiss();
                // The alert closes on every outcome. The wait toast appears only when the response
                // reports status 1.
                if(response !=null && response.status==1){
                    showToast("请耐心等待");
                }
            }

            @Override
            public <T extends BaseFeed> void onFail(T response) {
                dismissLoading();
                if(alertDialog!=null) alertDialog.dismiss();
                if(response !=null && response.status==1){
                    showToast("请耐心等待");
                    if(alertDialog!=null) alertDialog.dismiss();
                }

            }

            @Override
            public void onError(VolleyError error) {
                dismissLoading();
                showToast(context.getString(R.string.post_fail));
                if(alertDialog!=null) alertDialog.dismiss();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Polls for an alert on every resume. It also resets the shared click counter that
        // scrollToTop relies on.
        checkAlert();
        AppConfig.clickCount=0;
        MobclickAgent.onPageStart("AdvisoryFragmentOld");
    }

    @Override
    public void onPause() {

        MobclickAgent.onPageEnd("AdvisoryFragmentOld");
        super.onPause();
    }

    @Override
    protected boolean usesLazyLoad() {
        return false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels pending HttpClient requests keyed to the host activity, so their callbacks do
        // not run while the fragment is stopped.
        HttpClient.cancelRequests(getActivity(), getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    public void scrollToTop(int clickCount) {
        // Scrolls only when clickCount is exactly 1, and only while the view is bound.
        if(sv_main!=null&& clickCount ==1){
            sv_main.scrollTo(0,0);
        }
    }

    public void scrollToBottom() {
        // Needs both the finished initView and a still-bound view. Before initView, or after
        // unbind, the call does nothing.
        if(ready && sv_main!=null){
            sv_main.fullScroll(ScrollView.FOCUS_DOWN);
        }
    }
}
