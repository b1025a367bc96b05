/*
 * Builds the group home screen: a carousel at the top, the user's list (lv_my), the recommended
 * list (lv_tuijian), and shortcut tiles that open other screens. initView creates both adapters
 * over their backing lists, sets the refresh listener, and starts the list and carousel requests.
 * Responses arrive through callback objects, which reach the private display methods through the
 * static access helpers. onResume and onPause start and stop carousel scrolling, and each resume
 * reloads the list.
 */
package cn.velrenex.ui.fragment.group;

import android.content.Intent;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.dao.LinkBean;
import cn.velrenex.dao.QuanZiAllBean;
import cn.velrenex.dao.QuanZiBean;
import cn.velrenex.feed.LunBoTuFeed;
import cn.velrenex.feed.QuanZiXuanZeFeed;
import cn.velrenex.ui.activity.group.DiaryTabActivity;
import cn.velrenex.ui.activity.group.DoctorSayActivity;
import cn.velrenex.ui.activity.group.GroupSearchActivity;
import cn.velrenex.ui.activity.group.HaoYunBaiKeActivity;
import cn.velrenex.ui.activity.group.HuoDongActivity;
import cn.velrenex.ui.activity.group.QuanZiXuanZeActivity;
import cn.velrenex.ui.activity.web.BaseH5Activity;
import cn.velrenex.ui.adapter.CarouselPagerAdapter;
import cn.velrenex.ui.adapter.GroupAdapter;
import cn.velrenex.common.ui.fragment.BaseHaoFragment;
import cn.velrenex.util.CommonUtils;
import cn.velrenex.util.UserPrefs;
import cn.velrenex.util.http.HttpRequest;
import cn.velrenex.view.gridview.HaoListView;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.widget.viewpager.InfiniteViewPager;
import cn.velrenex.widget.viewpager.indicator.CirclePageIndicator;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 圈子模块
 */
public class GroupTagFragment extends BaseHaoFragment {
    @Bind(R.id.vp_lunbo)
    InfiniteViewPager vp_lunbo; //轮播
    @Bind(R.id.vg_lunbo)
    CirclePageIndicator vg_lunbo; //轮播标记
    @Bind(R.id.lv_my)
    HaoListView lv_my; //我的圈子
    @Bind(R.id.lv_tuijian)
    HaoListView lv_tuijian; //推荐圈子
    @Bind(R.id.refresh_Layout)
    HybRefreshLayout refresh_Layout; //控制刷新加载的view


    /**
     * Created in onFirstHide over myQuanZi and tuijianQuanZi, so those lists must be changed in
     * place with clear and addAll rather than replaced.
     */
    private GroupAdapter myAdapter, tuijianAdapter;

    private List<QuanZiBean> myQuanZi = new ArrayList<QuanZiBean>();
    private List<QuanZiBean> tuijianQuanZi = new ArrayList<QuanZiBean>();

    /**
     * Lets other classes in the package run the private loadQuanZiList with a mode, for example 1
     * for a pull-to-refresh.
     */
    static void access$5600(GroupTagFragment fragment, int mode) {
        fragment.loadQuanZiList(mode);
    }

    /**
     * Lets other classes in the package pass a response to the private showQuanZiData.
     */
    static void access$6400(GroupTagFragment fragment, QuanZiAllBean allBean) {
        fragment.showQuanZiData(allBean);
    }

    /**
     * Lets other classes in the package pass carousel links to the private showCarousel.
     */
    static void access$6600(GroupTagFragment fragment, List list) {
        fragment.showCarousel(list);
    }

    /**
     * Returns a plain instance with no arguments; all setup happens once the view is built.
     */
    public static GroupTagFragment onFirstShow() {
        GroupTagFragment fragment = new GroupTagFragment();

        return fragment;
    }

    @Override
    protected void loadData() {

    }

    /**
     * Runs onFirstHide, which needs the bound views lv_my, lv_tuijian and refresh_Layout to be
     * non-null.
     */
    @Override
    protected void initView() {
        onFirstHide();
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_quanzi_main;
    }

    @Override
    protected View getTargetView() {
        return null;
    }

    @Override
    protected void handleEvent(HaoEvent event) {

    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    /**
     * The adapters are set before loadQuanZiList so that a response has lists to fill. Mode 0
     * passes isPro true, and handleRefreshState later matches that mode by dismissing the progress
     * dialog.
     */
    private void onFirstHide() {
        myAdapter = new GroupAdapter(getActivity(), myQuanZi, "我的圈子", true, adapterListener);
        tuijianAdapter = new GroupAdapter(getActivity(), tuijianQuanZi, "推荐圈子", false, adapterListener);
        lv_my.setAdapter(myAdapter);
        lv_tuijian.setAdapter(tuijianAdapter);
        refresh_Layout.setLayoutRefreshListener(new RefreshListener(this));
        loadQuanZiList(0);
        loadCarousel();
    }

    /**
     * Mode 0 is the initial load with isPro true. Mode 1 is a pull-to-refresh: when there is no
     * network it ends the refresh animation, shows a toast and returns. Any other mode, such as 3,
     * requests with isPro false. QuanZiCallback gets the same mode so the matching indicator can
     * be ended.
     */
    private void loadQuanZiList(int mode) {
        boolean isPro = false;
        switch (mode) {
            case 0:
                isPro = true;
                break;
            case 1:
                if (!CommonUtils.isNetworkAvailable(context)) {
                    refresh_Layout.finishRefresh();
                    showToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                break;
        }
        // type is sent empty, and the token falls back to an empty string when none is stored, so
        // the request is still sent without a logged-in user.
        String url = HttpRequest.buildUrl("api/v1/quanzi/list");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("type", "");
        hashMap.put("accesstoken", UserPrefs.getString(context, "user_accesstoken", ""));
        HttpRequest.requestCached(QuanZiXuanZeFeed.class,
                context, url, hashMap, "", isPro, new QuanZiCallback(this, mode));
    }

    /**
     * Ends the indicator that the mode started: 0 and 3 close the progress dialog, and 1 stops the
     * pull-to-refresh animation. Any other value does nothing.
     */
    final void handleRefreshState(int mode) {
        switch (mode) {
            case 0:
                dismissProgressDialog();
                break;
            case 1:
                refresh_Layout.finishRefresh();
                break;
            case 3:
                dismissProgressDialog();
                break;
        }
    }


    /**
     * A single listener instance is shared by both adapters, so clicks from either list reach the
     * same handler.
     */
    GroupAdapter.GroupCallback adapterListener = new GroupTagAdapterListener(this);


    /**
     * Each list is refilled only when its part of the response passes the non-empty check.
     * Otherwise its view is hidden and the old items stay in the backing list. allBean itself must
     * be non-null.
     */
    private void showQuanZiData(QuanZiAllBean allBean) {
        if (CommonUtils.isNotEmpty(allBean.my_quanzi)) {
            myQuanZi.clear();
            myQuanZi.addAll(allBean.my_quanzi);
            myAdapter.notifyDataSetChanged();
            lv_my.setVisibility(View.VISIBLE);
        } else {
            lv_my.setVisibility(View.GONE);
        }
        if (CommonUtils.isNotEmpty(allBean.tuijian_quanzi)) {
            tuijianQuanZi.clear();
            tuijianQuanZi.addAll(allBean.tuijian_quanzi);
            tuijianAdapter.notifyDataSetChanged();
            lv_tuijian.setVisibility(View.VISIBLE);
        } else {
            lv_tuijian.setVisibility(View.GONE);
        }
    }

    /**
     * Each tile opens its own screen. Most log an analytics event first, but the search tile and
     * the more-groups button log none.
     */
    @OnClick({R.id.ll_diary, R.id.ll_doctor_say, R.id.ll_huodong, R.id.ll_songzimiao, R.id.ll_baike, R.id.btn_allGroup,
            R.id.ll_sousuo})
    public void viewOnClick(View view) {
        switch (view.getId()) {

            case R.id.ll_diary://怀孕日记
                MobclickAgent.onEvent(context, "click_quan_riji");
                Intent intent = new Intent(context, DiaryTabActivity.class);
                context.startActivity(intent);
                break;
            case R.id.ll_sousuo://搜索跳转
                Intent intent1 = new Intent(context, GroupSearchActivity.class);
                context.startActivity(intent1);
                break;
            case R.id.ll_huodong://活动
                MobclickAgent.onEvent(context, "click_quan_active");
                Intent intent2 = new Intent(context, HuoDongActivity.class);
                context.startActivity(intent2);
                break;
            case R.id.ll_baike://百科
                MobclickAgent.onEvent(context, "click_quan_baike");
                Intent intent3 = new Intent(context, HaoYunBaiKeActivity.class);
                context.startActivity(intent3);
                break;
            case R.id.ll_doctor_say://医生说
                MobclickAgent.onEvent(context, "click_quan_mingyi");
                Intent intent4 = new Intent(context, DoctorSayActivity.class);
                context.startActivity(intent4);
                break;
            // Unlike the other cases, this one starts the activity through the fragment rather
            // than through context. It opens a web page with EXTRA_FLAG set to true.
            case R.id.ll_songzimiao://送子庙
                MobclickAgent.onEvent(context, "click_quan_songzi");
                Intent intent5 = new Intent(context, BaseH5Activity.class);
                intent5.putExtra(BaseH5Activity.EXTRA_URL, "http://app.example/activity/guanyinmiao.html");
                intent5.putExtra(BaseH5Activity.EXTRA_FLAG, true);
                startActivity(intent5);
                break;
            case R.id.btn_allGroup://更多圈子
                Intent intent6 = new Intent(context, QuanZiXuanZeActivity.class);
                context.startActivity(intent6);
                break;
        }
    }


    /**
     * Requests the carousel links with type user_topic. The same string is passed as the fifth
     * argument of requestCached, where the group-list request passes an empty string.
     */
    final void loadCarousel() {
        String url = HttpRequest.buildUrl("api/follow/user/zixun/activelink");
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("type", "user_topic");
        HttpRequest.requestCached(LunBoTuFeed.class, context, url, map, "user_topic", true, new LunBoCallback(this));
    }

    /**
     * An empty list leaves the pager unchanged. Otherwise a new adapter replaces any earlier one,
     * the pager auto-scrolls every 3000 ms, and the indicator is attached once the adapter is set.
     */
    private void showCarousel(List<LinkBean> list) {
        if (!CommonUtils.isEmpty(list)) {
            CarouselPagerAdapter adapter = new CarouselPagerAdapter(context);
            adapter.setData(list);
            vp_lunbo.setAdapter(adapter);
            vp_lunbo.setAutoScrollTime(3000L);
            vp_lunbo.startAutoScroll();
            vg_lunbo.setViewPager(vp_lunbo);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Scrolling restarts on every resume and onPause stops it, so it does not run while the
        // screen is hidden.
        if (vp_lunbo != null) {
            vp_lunbo.startAutoScroll();
        }
        // Keeps both lists from taking focus, then reloads the group list with mode 0 on every
        // resume.
        lv_my.setFocusable(false);
        lv_tuijian.setFocusable(false);
        loadQuanZiList(0);
        MobclickAgent.onPageStart("GroupTagFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        if (vp_lunbo != null) {
            vp_lunbo.stopAutoScroll();
        }
        MobclickAgent.onPageEnd("GroupTagFragment");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
