/*
 * Builds the home screen header: a horizontal strip of at most three doctors, a tab bar of topic
 * pages, a stage-dependent header panel and a set of shortcut buttons. initData sets up the doctor
 * strip, requests the home feed and shows the stage header. The feed's success callback refills
 * the shared doctors list and rebuilds the tabs from the adverts. The stage header is swapped into
 * fl_state by a child fragment transaction, and this happens again on a stage event or on resume.
 * Every shortcut click ends in onViewClicked, which opens an activity, web page or mini program
 * and logs an analytics event.
 */
package cn.velrenex.ui.fragment.home;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.common.ui.adapter.UniversalVPAdapter;
import cn.velrenex.common.ui.fragment.BaseHaoFragment;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.dao.HomeSpecialBean;
import cn.velrenex.dao.event.StageSelectEvent;
import cn.velrenex.feed.HomeSpecialFeed;
import cn.velrenex.ui.activity.advisory.DiseaseAssessmentActivity;
import cn.velrenex.ui.activity.advisory.HaoHospitalActivity;
import cn.velrenex.ui.activity.advisory.YiShengXiangQingActivity;
import cn.velrenex.ui.activity.group.HaoyunDiaryActivity;
import cn.velrenex.ui.activity.home.CourseDetailActivity;
import cn.velrenex.ui.activity.home.HomeToolActivity;
import cn.velrenex.ui.activity.home.KepuActivity;
import cn.velrenex.ui.activity.home.TianJiaBingChengActivity;
import cn.velrenex.ui.activity.home.UserCourseActivity;
import cn.velrenex.ui.activity.web.BaseH5Activity;
import cn.velrenex.ui.adapter.AssistedDoctorAdapter;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.util.UserUtil;
import cn.velrenex.util.WeChatHelper;
import cn.velrenex.util.AppUtil;
import cn.velrenex.view.BabyHeaderView;
import cn.velrenex.view.RecommendHeaderView;
import cn.velrenex.view.TubeperiodHeaderView;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HybNewHomeHeaderFragment extends BaseHaoFragment {
    /**
     * TAG is also the request tag passed to RequestManager in doLoadData.
     */
    private static final String TAG = "HybNewHomeHeaderFragment";


    /**
     * These four view fields are filled by the ViewBinder and set to null on unbind, so they are
     * only valid while the fragment's view exists.
     */
    @Bind(R.id.fl_state)
    FrameLayout fl_state;
    @Bind(R.id.tl_special)
    TabLayout tlSpecial;
    @Bind(R.id.vp_main)
    ViewPager vpMain;
    @Bind(R.id.rv_main)
    RecyclerView rvMain;
    /**
     * fragments and titles are parallel lists: entry i of titles labels the page at entry i of
     * fragments, and setupTabs clears and refills both together.
     */
    private ArrayList<Fragment> fragments;
    private ArrayList<String> titles;
    private AssistedDoctorAdapter headAdapter;
    /**
     * The adapter is given this same list, so clearing and refilling it in place and then calling
     * notifyDataSetChanged updates the strip without a new adapter.
     */
    private ArrayList<HomeSpecialBean> doctors = new ArrayList<>();
    /**
     * Holds the stage last applied by showStateHeader; onResume reads it to decide whether to
     * rebuild the header.
     */
    private int stateType;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_new_home_header;
    }

    @Override
    protected void initData() {
        titles=new ArrayList<>();
        fragments=new ArrayList<>();
        // A horizontal, non-reversed layout, so doctors run left to right in feed order.
        rvMain.setLayoutManager(new LinearLayoutManager(activity,LinearLayoutManager.HORIZONTAL,false));
        rvMain.setHasFixedSize(true);
        // The adapter is created around the still empty doctors list, so rows appear only after
        // the feed callback fills it.
        headAdapter=new AssistedDoctorAdapter(R.layout.item_home_head_assisted, doctors);
        headAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Returns early when doctors has no entries, so get(position) is never reached on
                // an empty list.
                if (AppUtil.isEmpty(doctors)) return;

                Intent intent=new Intent(activity,YiShengXiangQingActivity.class);
                // The adapter position indexes doctors directly, which holds because the adapter
                // shows this same list in the same order.
                intent.putExtra(YiShengXiangQingActivity.EXTRA_DOCTOR_ID,doctors.get(position).getId());
                startActivity(intent);
                // The event label joins a fixed prefix with the doctor's name, so clicks are
                // counted per doctor.
                StatisticsUtil.onEvent(activity,"home_toolbtn_click","生殖医生助孕_"+ doctors.get(position).getDoctorName());
            }
        });
        headAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the ask button inside a row is handled; it opens the same mini program page
                // as ll_home_ask whatever the row, and other child clicks do nothing.
                switch (view.getId()) {
                    case R.id.tv_askdoc:
                        WeChatHelper.openMiniProgram(activity,
                                "YOUR_ASK_DOCTOR_MINI_PROGRAM_ID",
                                "pages/home/home?from=android_patient_home");
                        break;
                }
            }
        });
        // The adapter is attached before doLoadData because the success callback calls
        // headAdapter.notifyDataSetChanged; it also relies on titles and fragments created above.
        rvMain.setAdapter(headAdapter);
        doLoadData();
        showStateHeader();
    }


    /**
     * 是否使用EventBus
     */
    @Override
    protected boolean isEventBusEnabled() {
        // Returning true lets the refresh and stage events handled below reach this fragment.
        return true;
    }

    @Override
    protected void onHaoEvent(HaoEvent event) {
        super.onHaoEvent(event);
        // Only "isRefresh" is handled: it reloads the feed, which replaces the doctors and
        // rebuilds the tabs. Other event types go only to the base class.
        switch (event.getEventType()){
            case "isRefresh"://刷新页面
                doLoadData();
                break;
        }
    }

    /**
     * 加载首页医生与专题数据
     */
    public void doLoadData() {
        // An asynchronous request whose response is parsed as HomeSpecialFeed; results reach the
        // fragment only through this callback.
        RequestManager.request(HomeSpecialFeed.class, activity,
                "https://cloud.app.example/forum/other/patient/index", TAG, new ResponseCallback() {
                    // Errors and failures are ignored, so the doctor strip and tabs keep whatever
                    // they showed before.
                    @Override
                    public void onError(VolleyError error) {
                    }

                    @Override
                    public <T extends BaseFeed> void onFail(T feed) {
                    }

                    @Override
                    public <T extends BaseFeed> void onSuccess(T feed) {
                        HomeSpecialFeed s= (HomeSpecialFeed) feed;
                        if(s==null) return;
                        doctors.clear();
                        // Copies at most three doctors because the loop stops once i exceeds 2: a
                        // feed of 5 doctors gives indices 0, 1 and 2, and a feed of 2 gives both.
                        for(int i=0;i<s.doctors.size();i++){
                            if(i>2) break;
                            doctors.add(s.doctors.get(i));
                        }
                        headAdapter.notifyDataSetChanged();
                        // The tabs are rebuilt from the adverts list on every successful load.
                        setupTabs(s.adverts);
                    }
                });
    }

    public void setupTabs(List<HomeSpecialBean> lists){
        // Both lists are cleared first, so a repeated load replaces the pages instead of appending
        // to them.
        titles.clear();
        fragments.clear();
        for (int i=0;i<lists.size();i++){
            titles.add(lists.get(i).getTitle());
            fragments.add(HybHomeHeaderSpecialTabFragment.newInstance(lists.get(i)));
        }
        // Binds the pager and the tab bar to the new titles and fragments; the loop below reads
        // getTabCount after this call, so it covers the tabs that exist once binding is done.
        UniversalVPAdapter.with(this)
                .setTitles(titles)
                .setFragments(fragments)
                .bind(vpMain, tlSpecial);
        // The offscreen limit equals the page count so that no page is torn down while swiping:
        // with 4 adverts the pager keeps all 4 pages alive.
        vpMain.setOffscreenPageLimit(fragments.size());
        for (int i = 0; i < tlSpecial.getTabCount(); i++) {
            TabLayout.Tab tab = tlSpecial.getTabAt(i);
            // Each tab gets an inflated title view; the null check covers getTabAt returning no
            // tab for an index.
            if (tab != null) tab.setCustomView(createTabView(i));
        }
        // A selected tab's text becomes 19sp pink and an unselected one 14sp dark; this styling
        // applies only when the custom view itself is a TextView.
        tlSpecial.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting a tab also moves the pager, so tab clicks and pages stay in step.
                vpMain.setCurrentItem(tab.getPosition());
                View view = tab.getCustomView();
                if (view == null) return;
                if (view instanceof TextView) {
                    ((TextView) view).setTextSize(19);
                    ((TextView) view).setTextColor(getResources().getColor(R.color.pink2));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view == null) return;
                if (view instanceof TextView) {
                    ((TextView) view).setTextSize(14);
                    ((TextView) view).setTextColor(getResources().getColor(R.color.font_black_33));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
    /**
     * 创建标签视图，第一个标签默认高亮
     */
    private View createTabView(int position) {
        // Inflated with no parent; the TabLayout later takes it as the tab's custom view.
        View tabView = LayoutInflater.from(activity).inflate(R.layout.layout_tab, null);
        TextView tvTitle = (TextView) tabView.findViewById(R.id.tab_item_text);
        tvTitle.setText(titles.get(position));
        // Only the colour is set for the first tab here; its text size stays at the layout's value
        // until a selection event resizes it.
        if (position == 0) {
            tvTitle.setTextColor(getResources().getColor(R.color.pink2));
        }

        return tabView;
    }
    /**
     * 按用户阶段显示对应的头部视图
     */
    private void showStateHeader() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // The stage is read again on every call, so the header follows the latest stored stage.
        stateType = UserPrefs2.getUserStage(activity);
        // Stage 3 shows TubeperiodHeaderView, stage 5 shows BabyHeaderView, and every other value,
        // including an unknown one, shows RecommendHeaderView.
        switch (stateType) {
            case 3:
                TubeperiodHeaderView tubeFragment = TubeperiodHeaderView.newInstance();
                // replace removes whatever fragment fl_state held, so repeated calls swap the
                // header rather than stacking fragments.
                transaction.replace(fl_state.getId(), tubeFragment);
                break;
            case 5:
                BabyHeaderView babyFragment = BabyHeaderView.newInstance();
                transaction.replace(fl_state.getId(), babyFragment);
                break;
            default:
                RecommendHeaderView recommendFragment = RecommendHeaderView.newInstance();
                transaction.replace(fl_state.getId(), recommendFragment);
                break;
        }
        // commitAllowingStateLoss lets the swap go through even after the fragment's state has
        // been saved, for example when an event arrives in the background; the cost is that this
        // change may be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 更新当前身份
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventComin(StageSelectEvent event) {
        // Only event type 1 rebuilds the header; other types are ignored.
        switch (event.getType()) {
            case 1:
                showStateHeader();
                break;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // 是否更换阶段状态
        if (stateType != 3 && stateType != 5)
            showStateHeader();
    }
    @OnClick({R.id.iv_home_temple, R.id.iv_home_manual, R.id.iv_home_treasure, R.id.iv_home_polycystic, R.id.ll_home_zhenliao, R.id.tv_home_ask_more, R.id.ll_home_treasure,
            R.id.ll_home_diary, R.id.ll_home_qun, R.id.ll_home_shopping, R.id.ll_home_test, R.id.ll_home_assistant, R.id.tv_home_more,
            R.id.ll_home_ask, R.id.ll_home_daka, R.id.ll_home_tools, R.id.iv_home_fast_ask_doct,R.id.iv_home_charm})
    public void onViewClicked(View view) {
        Intent intent;
        // Some ids share a branch through fallthrough: ll_home_ask and iv_home_fast_ask_doct both
        // open the ask mini program, and ll_home_daka and tv_home_more both open
        // UserCourseActivity. Each branch navigates first and then logs its event.
        switch (view.getId()) {
            case R.id.ll_home_ask:// 问医生
            case R.id.iv_home_fast_ask_doct:// 快速提问
                WeChatHelper.openMiniProgram(activity,
                        "YOUR_ASK_DOCTOR_MINI_PROGRAM_ID",
                        "pages/home/home?from=android_patient_home");
                StatisticsUtil.onEvent(activity, "home_toolbtn_click", "问医生");
                break;
            case R.id.ll_home_treasure:// 好孕宝典
                startActivity(new Intent(activity, KepuActivity.class));
                StatisticsUtil.onEvent(activity, "home_toolbtn_click", "好孕宝典");
                break;
            case R.id.ll_home_assistant:// 试管助手
                // Only this page and the temple page set EXTRA_ENABLED to true; the group page
                // opens BaseH5Activity with the URL alone.
                intent = new Intent(activity, BaseH5Activity.class);
                intent.putExtra(BaseH5Activity.EXTRA_URL, "https://m.app.example/ztzh/success_rate");
                intent.putExtra(BaseH5Activity.EXTRA_ENABLED, true);
                activity.startActivity(intent);
                StatisticsUtil.onEvent(activity, "home_toolbtn_click", "试管助手");
                break;
            case R.id.ll_home_diary:// 好运日记
                MobclickAgent.onEvent(activity, "click_quan_diary");
                intent = new Intent(activity, HaoyunDiaryActivity.class);
                activity.startActivity(intent);
                StatisticsUtil.onEvent(activity, "home_toolbtn_click", "好运日记");
                break;
            case R.id.ll_home_qun:// 加群
                intent = new Intent(activity, BaseH5Activity.class);
                intent.putExtra(BaseH5Activity.EXTRA_URL, "https://m.app.example/pull_group");
                startActivity(intent);
                StatisticsUtil.onEvent(activity, "home_toolbtn_click", "好孕加群");
                break;
            case R.id.ll_home_shopping:// 好孕商城
                WeChatHelper.openMiniProgram(activity,
                        "YOUR_SHOP_MINI_PROGRAM_ID", "");
                StatisticsUtil.onEvent(activity, "home_toolbtn_click", "好孕商城");
                // This branch logs both a plain event and a track call with its own last argument;
                // the tools and temple branches do the same with their own codes.
                StatisticsUtil.track(activity, "flow_home", "click", "", "", "", "youzan");
                break;
            case R.id.ll_home_test:// 备孕必测
                intent = new Intent(activity, DiseaseAssessmentActivity.class);
                startActivity(intent);
                StatisticsUtil.onEvent(activity, "home_toolbtn_click", "备孕必测");
                break;
            case R.id.ll_home_daka:// 好运打卡
            case R.id.tv_home_more:// 查看更多
                MobclickAgent.onEvent(activity, "pregnant_punch");
                intent = new Intent(activity, UserCourseActivity.class);
                startActivity(intent);
                StatisticsUtil.onEvent(activity, "home_toolbtn_click", "好运打卡");
                break;
            case R.id.ll_home_zhenliao:// 诊疗记录
                MobclickAgent.onEvent(activity, "click_bingcheng");
                intent = new Intent(activity, TianJiaBingChengActivity.class);
                startActivity(intent);
                StatisticsUtil.onEvent(activity, "home_toolbtn_click", "诊疗记录");
                break;
            case R.id.ll_home_tools:// 更多工具
                // Tools need a login: when requireLogin returns false, the branch ends without
                // opening HomeToolActivity or logging anything.
                if(!UserUtil.requireLogin(activity)){
                    break;
                }
                intent = new Intent(activity, HomeToolActivity.class);
                activity.startActivity(intent);
                StatisticsUtil.onEvent(activity, "home_toolbtn_click", "更多工具");
                StatisticsUtil.track(activity, "flow_home", "click", "", "", "", "tools");
                break;
            case R.id.tv_home_ask_more:// 找医生
                intent = new Intent(activity, HaoHospitalActivity.class);
                startActivity(intent);
                StatisticsUtil.onEvent(activity, "hos_function_click", "找医生");
                break;
            case R.id.iv_home_polycystic:// 多囊卵巢基础知识
                // The three course branches differ only in the course id, course name and event
                // label they pass to CourseDetailActivity.
                intent = new Intent(activity, CourseDetailActivity.class);
                intent.putExtra("course_id", "59cb5afc0cf2c5aa25f38623");
                intent.putExtra("course_name", "多囊卵巢基础知识");
                startActivity(intent);
                StatisticsUtil.onEvent(activity, "home_toolbtn_click", "多囊卵巢基础知识");
                break;

            case R.id.iv_home_manual:// 膳食营养手册
                intent = new Intent(activity, CourseDetailActivity.class);
                intent.putExtra("course_id", "599db88f0cf25f9d041d149f");
                intent.putExtra("course_name", "《膳食营养手册》之备孕篇");
                startActivity(intent);
                StatisticsUtil.onEvent(activity, "home_toolbtn_click", "膳食营养手册");
                break;

            case R.id.iv_home_treasure:// 轻松备孕宝典--21天进阶备孕达人
                intent = new Intent(activity, CourseDetailActivity.class);
                intent.putExtra("course_id", "599bc9330cf25f9d041d048c");
                intent.putExtra("course_name", "轻松备孕宝典--21天进阶备孕达人");
                startActivity(intent);
                StatisticsUtil.onEvent(activity, "home_toolbtn_click", "轻松备孕宝典");
                break;
            case R.id.iv_home_temple://送子庙
                intent = new Intent(activity, BaseH5Activity.class);
                intent.putExtra(BaseH5Activity.EXTRA_URL, "https://m.app.example/songzimiao?from=app");
                intent.putExtra(BaseH5Activity.EXTRA_ENABLED, true);
                activity.startActivity(intent);
                StatisticsUtil.onEvent(activity, "home_toolbtn_click", "送子庙");
                StatisticsUtil.track(activity, "flow_home", "click", "", "", "", "szgy");

                break;
            case R.id.iv_home_charm://好孕锦鲤
                WeChatHelper.openMiniProgram(activity, "YOUR_KOI_MINI_PROGRAM_ID", "pages/koi_fish/koi_fish");
                StatisticsUtil.onEvent(activity, "home_toolbtn_click", "好孕锦鲤");
                break;

        }
    }
}
