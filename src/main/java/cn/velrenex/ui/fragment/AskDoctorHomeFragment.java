/*
 * Builds the ask-doctor home screen. loadHomeData fetches a tag feed, and on success setupTabs
 * turns it into one feed page per tag behind a leading 全部 page, bound to a ViewPager and TabLayout
 * inside a ScrollableLayout. initData must run first, because it creates the lists that setupTabs
 * clears and it starts the first load; pull-to-refresh and the error view's retry both call
 * loadHomeData again. A scroll listener records in atTop whether the layout is at its maximum
 * scroll, and that flag both shows the floating buttons and decides whether a newly selected page
 * is reset to its top. Clicks on every bound view go through onViewClicked, which opens activities
 * or deep links using the URLs kept from the last successful load.
 */
package cn.velrenex.ui.fragment;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback2;
import cn.velrenex.common.ui.adapter.UniversalVPAdapter;
import cn.velrenex.common.ui.fragment.BaseHaoFragment;
import cn.velrenex.common.ui.fragment.BaseScrollableFragment;
import cn.velrenex.common.ui.view.layout.ScrollLayout;
import cn.velrenex.common.ui.view.layout.ScrollableLayout;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.common.ui.widget.refresh.RefreshListener2;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.dao.TubabyAskHomeTagBean;
import cn.velrenex.feed.TubabyAskHomeTagFeed;
import cn.velrenex.ui.activity.advisory.FindHospitalActivity;
import cn.velrenex.ui.activity.advisory.HaoHospitalActivity;
import cn.velrenex.ui.activity.advisory.HospitalTabActivity;
import cn.velrenex.ui.activity.group.ForumListActivity;
import cn.velrenex.ui.activity.home.HomeSearchActivity;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.banner.DeepLinkUtil;

import com.android.volley.VolleyError;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 问医生首页
 */
public class AskDoctorHomeFragment extends BaseHaoFragment {

    /**
     * Also passed to RequestManager.sendRequest as the request's tag.
     */
    public static final String TAG = "TubabyAskDoctorFragment";

    @Bind(R.id.mt_title)
    TabLayout mtTitle;
    @Bind(R.id.vp_main)
    ViewPager vp_main;
    @Bind(R.id.sl_root)
    ScrollableLayout slRoot;

    private ArrayList<BaseScrollableFragment> fragments;
    private ArrayList<String> titles;
    /**
     * Replaced in full by each successful load that has at least one tag. It is left as is when
     * the feed's tag list is empty or the request fails.
     */
    public ArrayList<TubabyAskHomeTagBean> tags = new ArrayList<>();
    /**
     * Set by the scroll listener in setupTabs to currentY == maxY and read by onPageSelected. It
     * stays false until the first scroll callback.
     */
    private boolean atTop;
    @Bind(R.id.iv_ask_suspension_doc)
    ImageView ivAskSuspensionDoc;
    @Bind(R.id.iv_ask_suspension_unscramble)
    ImageView ivAskSuspensionUnscramble;
    @Bind(R.id.rl_fresh)
    HybRefreshLayout rlFresh;
    /**
     * reportUrl and helpUrl come from the feed's xcxInfo and stay null until a load succeeds with
     * a non-empty tag list.
     */
    private String reportUrl;
    private String helpUrl;
    /**
     * Loaded once in initData and started on both floating buttons each time the layout reports it
     * is at its maximum scroll.
     */
    private Animation gradientAnim;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_fast_ask_doctor;
    }

    @Override
    protected void initData() {
        // The lists are created before loadHomeData because setupTabs clears and refills them
        // rather than allocating new ones.
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        loadHomeData();
        gradientAnim = AnimationUtils.loadAnimation(activity, R.anim.ask_home_jianbian);
        rlFresh.setLayoutRefreshListener(new RefreshListener2() {
            @Override
            public void onRefresh() {
                loadHomeData();
            }
        });

    }

    /**
     * Rebuilds both lists in step so that index i of titles labels index i of fragments. A feed
     * with three tags gives four entries: 全部, built with newInstance(true), at index 0, and the
     * tags at 1 to 3, each built with its name and tag list.
     */
    private void setupTabs(TubabyAskHomeTagFeed feed) {
        fragments.clear();
        titles.clear();
        titles.add("全部");
        fragments.add(AskDoctorFeedFragment.newInstance(true));
        for (int i = 0; i < feed.tags.size(); i++) {
            titles.add(feed.tags.get(i).getName());
            fragments.add(AskDoctorFeedFragment.newInstanceWithTags(feed.tags.get(i).getTags(), feed.tags.get(i).getName(), false));
        }
        UniversalVPAdapter.with(this).setTitles(titles).setFragments(fragments).bind(vp_main, mtTitle);
        vp_main.setOffscreenPageLimit(2);
        if (fragments.size() > 0) {
            slRoot.getHelper().setCurrentScrollableChild(fragments.get(0));
        } else {
            slRoot.setNoStick(true);
        }
        // Each selected page becomes the ScrollableLayout's current scrollable child, so vertical
        // scrolling is handed to the visible feed.
        vp_main.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Returns early when the list is empty or the position is beyond it, for example
                // position 4 with only four fragments.
                if (!AppUtil.isNotEmpty(fragments) || position >= fragments.size())
                    return;
                slRoot.getHelper().setCurrentScrollableChild((ScrollLayout.ScrollableChild) fragments.get(position));
                // When the layout is not at its maximum scroll, the newly selected feed is
                // scrolled back to its top.
                if (!atTop) {
                    BaseScrollableFragment fragment = fragments.get(position);
                    if (fragment instanceof AskDoctorFeedFragment) {
                        //问医生流
                        ((AskDoctorFeedFragment) fragment).scrollToTop();
                    } else if (fragment instanceof AskDoctorFeedFragment) {
                        ((AskDoctorFeedFragment) fragment).scrollToTop();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        if (fragments.size() > 0) {
            slRoot.getHelper().setCurrentScrollableChild(fragments.get(0));
        }
        // Replaces the limit of 2 set above with the page count, so with four pages the pager
        // keeps every page alive.
        vp_main.setOffscreenPageLimit(fragments.size());
        slRoot.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                // Exact equality is needed: currentY 300 with maxY 300 shows and animates both
                // floating buttons, while 299 hides them.
                atTop = currentY == maxY;
                if (atTop) {
                    ivAskSuspensionDoc.setVisibility(View.VISIBLE);
                    ivAskSuspensionDoc.startAnimation(gradientAnim);
                    ivAskSuspensionUnscramble.setVisibility(View.VISIBLE);
                    ivAskSuspensionUnscramble.startAnimation(gradientAnim);
                } else {
                    ivAskSuspensionDoc.setVisibility(View.GONE);
                    ivAskSuspensionUnscramble.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Shows a loading dialog that every outcome below dismisses. The refresh layout is also
     * finished on each path while it is still bound.
     */
    private void loadHomeData() {
        showLoadingDialog();
        String url = "https://hospital.example/hsyc/patient/home?from=app";
        RequestManager.sendRequest(TubabyAskHomeTagFeed.class, activity, url, TAG,
                new ResponseCallback2() {
                    @Override
                    public <T> void onSuccess(T response) {
                        TubabyAskHomeTagFeed feed = (TubabyAskHomeTagFeed) response;
                        // An empty tag list only shows a toast and ends the refresh, leaving the
                        // tabs, tags and URLs from the previous load untouched.
                        if (AppUtil.isEmpty(feed.tags)) {
                            ToastUtil.showTitleToast(activity, "数据是空的哦,请重新尝试一下~");
                            dismissLoadingDialog();
                            if (rlFresh != null){
                                rlFresh.finishRefresh();
                            }
                            return;
                        }
                        helpUrl = feed.xcxInfo.getHelp();
                        reportUrl = feed.xcxInfo.getReport();
                        tags.clear();
                        tags.addAll(feed.tags);
                        // rlFresh is null once the view is unbound, so tabs are only rebuilt while
                        // the fragment's views exist; the data fields above are still updated
                        // either way.
                        if (rlFresh != null){
                            setupTabs(feed);
                        }
                        dismissLoadingDialog();
                        if (rlFresh != null){
                            rlFresh.finishRefresh();
                        }
                    }

                    // A failure leaves the current tabs in place and switches the refresh layout
                    // to its error view while it is still bound.
                    @Override
                    public <T> void onFailure(T response) {
                        dismissLoadingDialog();
                        if (rlFresh != null){
                            rlFresh.finishRefresh();
                            rlFresh.showError(new View.OnClickListener() {
                                // The retry starts a new load, hides the error state and posts two
                                // HaoEvent messages to the default EventBus for any subscribers to
                                // those keys.
                                @Override
                                public void onClick(View v) {
                                    loadHomeData();
                                    rlFresh.hideLoad();
                                    EventBus.getDefault().post(new HaoEvent("askRlfresh"));
                                    EventBus.getDefault().post(new HaoEvent("askliveRlfresh"));
                                }
                            });
                        }

                    }

                    // Handles a transport error the same way as onFailure, with the same retry
                    // behaviour.
                    @Override
                    public void onError(VolleyError error) {
                        dismissLoadingDialog();
                        if (rlFresh != null){
                            rlFresh.finishRefresh();
                            rlFresh.showError(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadHomeData();
                                    rlFresh.hideLoad();
                                    EventBus.getDefault().post(new HaoEvent("askRlfresh"));
                                    EventBus.getDefault().post(new HaoEvent("askliveRlfresh"));

                                }
                            });
                        }
                    }
                });
    }

   /**
    * Every id in the annotation lands here. Each floating button shares a case with its header
    * counterpart, and most cases also log a click event through StatisticsUtil.
    */
   @OnClick({R.id.et_search, R.id.iv_ask_banner, R.id.iv_fast_ask_doc, R.id.iv_ask_unscramble, R.id.ll_ask_expert, R.id.ll_ask_zhenliao, R.id.ll_ask_hospital, R.id.tv_ask_tubaby_zhibo_more, R.id.iv_ask_suspension_unscramble, R.id.iv_ask_suspension_doc})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_search:
                Intent intent = new Intent(activity, HomeSearchActivity.class);
                intent.putExtra("search_type",1);
                startActivity(intent);
                StatisticsUtil.onEvent(activity, "askdoctor_toolbtn_click", "搜索");
                break;
            // The banner id is bound to this method, but its case does nothing.
            case R.id.iv_ask_banner:
                break;
            // helpUrl is opened with a ?from=android argument, while reportUrl below gets empty
            // strings for both extra arguments.
            case R.id.iv_fast_ask_doc:
            case R.id.iv_ask_suspension_doc:
                //快速问医生
                DeepLinkUtil.open(activity, helpUrl, "?from=android", "");
                StatisticsUtil.onEvent(activity, "askdoctor_toolbtn_click", "快速问医生");
                break;
            case R.id.iv_ask_unscramble:
            case R.id.iv_ask_suspension_unscramble:
                //报告解读
                DeepLinkUtil.open(activity, reportUrl, "", "");
                StatisticsUtil.onEvent(activity, "askdoctor_toolbtn_click", "报告解读");
                break;
            case R.id.ll_ask_expert:
                //优质专家
                startActivity(new Intent(activity, HaoHospitalActivity.class));
                StatisticsUtil.onEvent(activity, "askdoctor_toolbtn_click", "优质专家");
                break;
            case R.id.ll_ask_zhenliao:
                //诊疗服务
                startActivity(new Intent(activity, HospitalTabActivity.class));
                StatisticsUtil.onEvent(activity, "askdoctor_toolbtn_click", "诊疗服务");
                break;
            case R.id.ll_ask_hospital:
                //口碑医院
                startActivity(new Intent(activity, FindHospitalActivity.class));
                StatisticsUtil.onEvent(activity, "askdoctor_toolbtn_click", "口碑医院");
                break;
            case R.id.tv_ask_tubaby_zhibo_more:
                //进入直播间页
                startActivity(new Intent(activity, ForumListActivity.class));
                StatisticsUtil.onEvent(activity, "group_topbtn_click", "直播间");
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }
}
